/*
 * LoganSquare mapper between FeedReplyInfo and its JSON object, which uses its own keys (reply for
 * index, user for writerIndex, removable for deletable, keyword for keywordMatched). parse walks
 * the object's fields and hands each to parseField, which sets the matching field and ignores
 * unknown keys; the two tag strings are also passed to FeedReplyInfo.parseIds with userTags and
 * feedTags. serialize writes the same keys back, numbers always and strings and files only when
 * non-null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Maps FeedReplyInfo to and from its JSON object; files go through FileInfo's mapper.
 */
public final class FeedReplyInfo$$JsonObjectMapper extends JsonMapper<FeedReplyInfo> {
  /**
   * Looked up once and shared by parse and serialize for every file entry.
   */
  private static final JsonMapper<FileInfo> FILE_INFO_MAPPER = LoganSquare.mapperFor(FileInfo.class);

  @Override
  public FeedReplyInfo parse(JsonParser jsonParser) throws IOException {
    FeedReplyInfo object = new FeedReplyInfo();
    // A parser that has not been read yet has no current token, so it is moved to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // An array or a scalar such as JSON null is passed over and gives null rather than an empty
    // FeedReplyInfo.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each turn starts on a field name, steps onto its value and reads it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Skips an object or array value parseField did not read, such as one under an unknown key;
      // after a scalar or a read files array it does nothing.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(FeedReplyInfo object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("files".equals(fieldName)) {
      // A files value that is not an array, JSON null included, sets files to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FileInfo> files = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element goes to the FileInfo mapper until nextToken reaches the array's end.
          files.add(FILE_INFO_MAPPER.parse(jsonParser));
        }
        object.files = files;
      } else {
        object.files = null;
      }
    } else if ("reply".equals(fieldName)) {
      // getValueAsLong gives 0 for JSON null or text that is not a number.
      object.index = jsonParser.getValueAsLong();
    } else if ("parent".equals(fieldName)) {
      object.parentIndex = jsonParser.getValueAsLong();
    } else if ("feed".equals(fieldName)) {
      object.feedId = jsonParser.getValueAsLong();
    } else if ("team".equals(fieldName)) {
      object.teamId = jsonParser.getValueAsLong();
    } else if ("user".equals(fieldName)) {
      object.writerIndex = jsonParser.getValueAsLong();
    } else if ("content".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null and the text of a number.
      object.content = jsonParser.getValueAsString((String) null);
    } else if ("len".equals(fieldName)) {
      object.len = jsonParser.getValueAsInt();
    } else if ("created".equals(fieldName)) {
      object.createdAt = jsonParser.getValueAsLong();
    } else if ("groupname".equals(fieldName)) {
      object.groupName = jsonParser.getValueAsString((String) null);
    } else if ("likecount".equals(fieldName)) {
      object.likeCount = jsonParser.getValueAsInt();
    } else if ("liked".equals(fieldName)) {
      object.liked = jsonParser.getValueAsInt();
    } else if ("removable".equals(fieldName)) {
      object.deletable = jsonParser.getValueAsInt();
    } else if ("manageable".equals(fieldName)) {
      object.manageable = jsonParser.getValueAsInt();
    } else if ("keyword".equals(fieldName)) {
      object.keywordMatched = jsonParser.getValueAsInt();
    } else if ("new".equals(fieldName)) {
      object.newFlag = jsonParser.getValueAsLong();
    } else if ("datagroup".equals(fieldName)) {
      object.dataGroupIndex = jsonParser.getValueAsLong();
    } else if ("rawtext".equals(fieldName)) {
      object.rawText = jsonParser.getValueAsString((String) null);
    } else if ("rawdata".equals(fieldName)) {
      object.rawData = jsonParser.getValueAsString((String) null);
    } else if ("tagusers".equals(fieldName)) {
      object.tagUsers = jsonParser.getValueAsString((String) null);
      // The raw string is kept for serialize and also handed to parseIds with userTags.
      FeedReplyInfo.parseIds(object.tagUsers, object.userTags);
    } else if ("tagfeeds".equals(fieldName)) {
      object.tagFeeds = jsonParser.getValueAsString((String) null);
      FeedReplyInfo.parseIds(object.tagFeeds, object.feedTags);
    }
  }

  @Override
  public void serialize(FeedReplyInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false the fields go into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("reply", object.index);
    jsonGenerator.writeNumberField("parent", object.parentIndex);
    jsonGenerator.writeNumberField("feed", object.feedId);
    jsonGenerator.writeNumberField("team", object.teamId);
    jsonGenerator.writeNumberField("user", object.writerIndex);
    // Null strings are left out instead of written as JSON null; on parse an absent key leaves the
    // field as FeedReplyInfo sets it.
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    jsonGenerator.writeNumberField("len", object.len);
    jsonGenerator.writeNumberField("created", object.createdAt);
    if (object.groupName != null) {
      jsonGenerator.writeStringField("groupname", object.groupName);
    }
    jsonGenerator.writeNumberField("likecount", object.likeCount);
    jsonGenerator.writeNumberField("liked", object.liked);
    jsonGenerator.writeNumberField("removable", object.deletable);
    jsonGenerator.writeNumberField("manageable", object.manageable);
    jsonGenerator.writeNumberField("keyword", object.keywordMatched);
    jsonGenerator.writeNumberField("new", object.newFlag);
    jsonGenerator.writeNumberField("datagroup", object.dataGroupIndex);
    if (object.rawText != null) {
      jsonGenerator.writeStringField("rawtext", object.rawText);
    }
    if (object.rawData != null) {
      jsonGenerator.writeStringField("rawdata", object.rawData);
    }
    if (object.tagUsers != null) {
      jsonGenerator.writeStringField("tagusers", object.tagUsers);
    }
    if (object.tagFeeds != null) {
      jsonGenerator.writeStringField("tagfeeds", object.tagFeeds);
    }
    if (object.files != null) {
      jsonGenerator.writeFieldName("files");
      jsonGenerator.writeStartArray();
      for (FileInfo file : object.files) {
        // Null entries are dropped, so the written array can be shorter than the list.
        if (file != null) {
          FILE_INFO_MAPPER.serialize(file, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
