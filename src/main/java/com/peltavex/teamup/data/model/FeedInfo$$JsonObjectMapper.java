/*
 * Converts FeedInfo to and from a JSON object. Nested files, likes, reads, replies and the vote go
 * through their own mappers, held in static fields. parse checks that it starts on an object, then
 * loops over the keys; parseField assigns each recognised key to its FeedInfo field and ignores
 * the rest. serialize always writes every numeric field, and writes each string, list or vote only
 * when it is non-null. It uses the same alphabetical key order that parseField checks, and the 28
 * keys it can write match the 28 that parseField reads.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.vote.Vote;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;
import unnamed.StringUtils;

public final class FeedInfo$$JsonObjectMapper extends JsonMapper<FeedInfo> {
  /**
   * Each nested mapper is looked up once, when the class loads, and every call shares it.
   */
  public static final JsonMapper<FeedReplyInfo> COM_RNC_TEAMUP_DATA_MODEL_FEEDREPLYINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedReplyInfo.class);
  public static final JsonMapper<Like> COM_RNC_TEAMUP_DATA_MODEL_LIKE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Like.class);
  public static final JsonMapper<Read> COM_RNC_TEAMUP_DATA_MODEL_READ__JSONOBJECTMAPPER = LoganSquare.mapperFor(Read.class);
  public static final JsonMapper<FileInfo> COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FileInfo.class);
  public static final JsonMapper<Vote> COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Vote.class);

  @Override
  public FeedInfo parse(JsonParser jsonParser) throws IOException {
    FeedInfo instance = new FeedInfo();
    // An unadvanced parser has no current token yet, so it moves to the first one before the type
    // check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or any other non-object value is skipped and produces null, not an empty
    // FeedInfo.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Passes over nested values that parseField did not consume, such as an object under an
      // unknown key. Arrays that were read to END_ARRAY need no skipping.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FeedInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Scalars use Jackson's getValueAs conversions: a numeric string such as "42" becomes 42,
    // while a JSON null or non-numeric text gives 0 rather than an error.
    if ("bookmark".equals(fieldName)) {
      instance.bookmarkId = jsonParser.getValueAsLong();
    }
    else if ("content".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, object or array. An explicit null
      // therefore replaces the "" that content starts with, while a missing key keeps it.
      instance.content = jsonParser.getValueAsString(null);
    }
    else if ("created".equals(fieldName)) {
      instance.createdTime = jsonParser.getValueAsLong();
    }
    else if ("feed".equals(fieldName)) {
      instance.feedId = jsonParser.getValueAsLong();
    }
    else if ("feedgroup".equals(fieldName)) {
      instance.feedGroupId = jsonParser.getValueAsLong();
    }
    else if ("filecount".equals(fieldName)) {
      // fileCount is stored as sent and is never compared with the size of the files array.
      instance.fileCount = jsonParser.getValueAsInt();
    }
    else if ("files".equals(fieldName)) {
      // The FileInfo mapper parses each element from that element's own start token. A non-array
      // value such as null sets files to null, whereas a missing key keeps the empty list FeedInfo
      // starts with.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FileInfo> collection10 = new ArrayList<FileInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          FileInfo item11;
          item11 = COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.parse(jsonParser);
          collection10.add(item11);
        }
        instance.files = collection10;
      } else  {
        instance.files = null;
      }
    }
    else if ("groupname".equals(fieldName)) {
      instance.groupName = jsonParser.getValueAsString(null);
    }
    else if ("inform".equals(fieldName)) {
      instance.inform = jsonParser.getValueAsInt();
    }
    else if ("len".equals(fieldName)) {
      instance.len = jsonParser.getValueAsInt();
    }
    else if ("likecount".equals(fieldName)) {
      instance.likeCount = jsonParser.getValueAsInt();
    }
    else if ("liked".equals(fieldName)) {
      instance.liked = jsonParser.getValueAsInt();
    }
    else if ("likes".equals(fieldName)) {
      // Same array handling as files. The list is built as an ArrayList because the likes field is
      // declared with that type.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Like> collection12 = new ArrayList<Like>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Like item13;
          item13 = COM_RNC_TEAMUP_DATA_MODEL_LIKE__JSONOBJECTMAPPER.parse(jsonParser);
          collection12.add(item13);
        }
        instance.likes = collection12;
      } else  {
        instance.likes = null;
      }
    }
    else if ("mediacount".equals(fieldName)) {
      instance.mediaCount = jsonParser.getValueAsInt();
    }
    else if ("parent".equals(fieldName)) {
      instance.parentId = jsonParser.getValueAsLong();
    }
    else if ("push".equals(fieldName)) {
      instance.push = jsonParser.getValueAsInt();
    }
    else if ("readcount".equals(fieldName)) {
      // Unlike the other counts, readCount is read as a long.
      instance.readCount = jsonParser.getValueAsLong();
    }
    else if ("reads".equals(fieldName)) {
      // reads starts as null, so a missing key and a JSON null both leave it null; only an array,
      // even an empty one, gives a list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Read> collection14 = new ArrayList<Read>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Read item15;
          item15 = COM_RNC_TEAMUP_DATA_MODEL_READ__JSONOBJECTMAPPER.parse(jsonParser);
          collection14.add(item15);
        }
        instance.reads = collection14;
      } else  {
        instance.reads = null;
      }
    }
    else if ("removable".equals(fieldName)) {
      instance.removable = jsonParser.getValueAsInt();
    }
    else if ("replies".equals(fieldName)) {
      // Replies use the same array rule. A non-array value sets the field to null even though
      // FeedInfo starts it as an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FeedReplyInfo> collection16 = new ArrayList<FeedReplyInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          FeedReplyInfo item17;
          item17 = COM_RNC_TEAMUP_DATA_MODEL_FEEDREPLYINFO__JSONOBJECTMAPPER.parse(jsonParser);
          collection16.add(item17);
        }
        instance.replies = collection16;
      } else  {
        instance.replies = null;
      }
    }
    else if ("reply".equals(fieldName)) {
      instance.replyId = jsonParser.getValueAsLong();
    }
    else if ("replycount".equals(fieldName)) {
      instance.replyCount = jsonParser.getValueAsInt();
    }
    else if ("tagfeeds".equals(fieldName)) {
      instance.tagFeeds = jsonParser.getValueAsString(null);
    }
    else if ("tagusers".equals(fieldName)) {
      instance.tagUsers = jsonParser.getValueAsString(null);
    }
    else if ("team".equals(fieldName)) {
      instance.teamId = jsonParser.getValueAsLong();
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsInt();
    }
    else if ("user".equals(fieldName)) {
      instance.userId = jsonParser.getValueAsLong();
    }
    else if ("vote".equals(fieldName)) {
      // The Vote mapper receives the parser on the value's first token. If the key is absent, vote
      // stays null.
      instance.vote = COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTE__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  /**
   * Writes the fields in alphabetical key order. A false writeStartAndEndObject leaves the
   * enclosing braces to the caller.
   */
  @Override
  public void serialize(FeedInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEndObject) throws IOException {
    if (writeStartAndEndObject) {
      jsonGenerator.writeStartObject();
    }
    // Primitive fields have no absent state, so they are always written; a default FeedInfo still
    // emits values such as "bookmark":0.
    long value10 = object.bookmarkId;
    jsonGenerator.writeFieldName("bookmark");
    jsonGenerator.writeNumber(value10);
    String value11 = object.content;
    // A null string writes no key at all. Parsing the output again then leaves content at its ""
    // default instead of null.
    if (value11 != null) {
      JsonGenerator jsonWriter = jsonGenerator;
      jsonWriter.writeFieldName("content");
      jsonWriter.writeString(value11);
    }
    long value13 = object.createdTime;
    jsonGenerator.writeFieldName("created");
    jsonGenerator.writeNumber(value13);
    long value14 = object.feedId;
    jsonGenerator.writeFieldName("feed");
    jsonGenerator.writeNumber(value14);
    long value15 = object.feedGroupId;
    jsonGenerator.writeFieldName("feedgroup");
    jsonGenerator.writeNumber(value15);
    int value16 = object.fileCount;
    jsonGenerator.writeFieldName("filecount");
    jsonGenerator.writeNumber(value16);
    java.util.List<FileInfo> lslist = object.files;
    if (lslist != null) {
      // The iterator from startArrayField drives the loop, and writeEndArray below closes the
      // array.
      Iterator<FileInfo> iterator17 = StringUtils.startArrayField(jsonGenerator, "files", lslist);
      while (iterator17.hasNext()) {
        FileInfo lslistItem = iterator17.next();
        // Null files are skipped, so the written array can be shorter than the list.
        if (lslistItem != null) {
          COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    String value23 = object.groupName;
    if (value23 != null) {
      JsonGenerator jsonWriter = jsonGenerator;
      jsonWriter.writeFieldName("groupname");
      jsonWriter.writeString(value23);
    }
    int value24 = object.inform;
    jsonGenerator.writeFieldName("inform");
    jsonGenerator.writeNumber(value24);
    int value25 = object.len;
    jsonGenerator.writeFieldName("len");
    jsonGenerator.writeNumber(value25);
    int value26 = object.likeCount;
    jsonGenerator.writeFieldName("likecount");
    jsonGenerator.writeNumber(value26);
    int value27 = object.liked;
    jsonGenerator.writeFieldName("liked");
    jsonGenerator.writeNumber(value27);
    java.util.List<Like> likeList = object.likes;
    // The field name and array start are written directly here instead of through startArrayField.
    // Skipping null elements and closing the array work the same way as for the other lists.
    if (likeList != null) {
      jsonGenerator.writeFieldName("likes");
      jsonGenerator.writeStartArray();
      for (Like lslistItem : likeList) {
        if (lslistItem != null) {
          COM_RNC_TEAMUP_DATA_MODEL_LIKE__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    int value34 = object.mediaCount;
    jsonGenerator.writeFieldName("mediacount");
    jsonGenerator.writeNumber(value34);
    long value35 = object.parentId;
    jsonGenerator.writeFieldName("parent");
    jsonGenerator.writeNumber(value35);
    int value36 = object.push;
    jsonGenerator.writeFieldName("push");
    jsonGenerator.writeNumber(value36);
    long value37 = object.readCount;
    jsonGenerator.writeFieldName("readcount");
    jsonGenerator.writeNumber(value37);
    // reads is often null because FeedInfo starts it that way, and in that case the key is left
    // out.
    java.util.List<Read> readList = object.reads;
    if (readList != null) {
      Iterator<Read> iterator38 = StringUtils.startArrayField(jsonGenerator, "reads", readList);
      while (iterator38.hasNext()) {
        Read lslistItem = iterator38.next();
        if (lslistItem != null) {
          COM_RNC_TEAMUP_DATA_MODEL_READ__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    int value39 = object.removable;
    jsonGenerator.writeFieldName("removable");
    jsonGenerator.writeNumber(value39);
    java.util.List<FeedReplyInfo> replyList = object.replies;
    if (replyList != null) {
      Iterator<FeedReplyInfo> iterator40 = StringUtils.startArrayField(jsonGenerator, "replies", replyList);
      while (iterator40.hasNext()) {
        FeedReplyInfo lslistItem = iterator40.next();
        if (lslistItem != null) {
          COM_RNC_TEAMUP_DATA_MODEL_FEEDREPLYINFO__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    long value41 = object.replyId;
    jsonGenerator.writeFieldName("reply");
    jsonGenerator.writeNumber(value41);
    int value42 = object.replyCount;
    jsonGenerator.writeFieldName("replycount");
    jsonGenerator.writeNumber(value42);
    String value43 = object.tagFeeds;
    if (value43 != null) {
      JsonGenerator jsonWriter = jsonGenerator;
      jsonWriter.writeFieldName("tagfeeds");
      jsonWriter.writeString(value43);
    }
    String value44 = object.tagUsers;
    if (value44 != null) {
      JsonGenerator jsonWriter = jsonGenerator;
      jsonWriter.writeFieldName("tagusers");
      jsonWriter.writeString(value44);
    }
    long value45 = object.teamId;
    jsonGenerator.writeFieldName("team");
    jsonGenerator.writeNumber(value45);
    int value46 = object.type;
    jsonGenerator.writeFieldName("type");
    jsonGenerator.writeNumber(value46);
    long value47 = object.userId;
    jsonGenerator.writeFieldName("user");
    jsonGenerator.writeNumber(value47);
    // The field name comes first, and then the Vote mapper writes a complete object, with its own
    // braces, as the value.
    if (object.vote != null) {
      jsonGenerator.writeFieldName("vote");
      COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTE__JSONOBJECTMAPPER.serialize(object.vote, jsonGenerator, true);
    }
    if (writeStartAndEndObject) {
      jsonGenerator.writeEndObject();
    }
  }
}
