/*
 * Reads and writes a FeedGroupInfo as a flat JSON object whose keys are the @JsonField names. The
 * nested "thumbnail" object and each "pins" element go to the ThumbnailInfo and FeedGroupPin
 * mappers held in the two static fields. parse steps through the keys and passes each to
 * parseField with the parser resting on its value. serialize writes every numeric field on each
 * call, but writes strings, pins and the thumbnail only when they are non-null, so the output's
 * shape depends on which references are set.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedGroupInfo$$JsonObjectMapper extends JsonMapper<FeedGroupInfo> {
	/**
	 * Both nested mappers are looked up once when this class loads, and every parse and serialize
	 * call shares them.
	 */
	public static final JsonMapper<ThumbnailInfo> COM_RNC_TEAMUP_DATA_MODEL_THUMBNAILINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ThumbnailInfo.class);
	public static final JsonMapper<FeedGroupPin> COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPPIN__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedGroupPin.class);
  @Override
  public FeedGroupInfo parse(JsonParser jp) throws IOException {
    FeedGroupInfo object = new FeedGroupInfo();
    // A parser that has not started reading has no current token, so it is advanced once; when
    // parse is called for a nested value, the parser already sits on that value.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A value that is not an object, such as JSON null, returns null instead of an object, and
    // skipChildren consumes it if it is an array.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      // After parseField, the current token is either a scalar it read or the closing token of a
      // structure it consumed, so this does nothing. It is an opening token only for an unhandled
      // key, and then its whole nested value is skipped.
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(FeedGroupInfo object, String fieldName, JsonParser jp) throws IOException {
    // A key missing from the JSON leaves its field at the initializer, so groupName and
    // description stay "" and the ints stay 0. getValueAsInt yields 0 for JSON null, so
    // "freeze":"2" gives 2 and "freeze":null gives 0.
    if ("alertfeed".equals(fieldName)) {
      object.alertFeed = jp.getValueAsInt();
    } else if ("alertreply".equals(fieldName)) {
      object.alertReply = jp.getValueAsInt();
    } else if ("alerttype".equals(fieldName)) {
      object.alertType = jp.getValueAsInt();
    } else if ("description".equals(fieldName)) {
      // Unlike the int fields, a JSON null here sets description to null, which replaces its ""
      // default.
      object.description = jp.getValueAsString(null);
    } else if ("feedcount".equals(fieldName)) {
      object.feedCount = jp.getValueAsInt();
    } else if ("feedgroup".equals(fieldName)) {
      object.feedGroupId = jp.getValueAsLong();
    } else if ("freeze".equals(fieldName)) {
      object.isFrozen = jp.getValueAsInt();
    } else if ("groupname".equals(fieldName)) {
      object.groupName = jp.getValueAsString(null);
    } else if ("invite".equals(fieldName)) {
      object.canInvite = jp.getValueAsInt();
    } else if ("isgroupdeleted".equals(fieldName)) {
      object.isGroupDeleted = jp.getValueAsInt();
    } else if ("ispublic".equals(fieldName)) {
      object.isPublic = jp.getValueAsInt();
    } else if ("issubscribed".equals(fieldName)) {
      object.isSubscribed = jp.getValueAsInt();
    } else if ("membertype".equals(fieldName)) {
      object.memberType = jp.getValueAsInt();
    } else if ("newfeed".equals(fieldName)) {
      object.newFeedCount = jp.getValueAsInt();
    } else if ("pins".equals(fieldName)) {
      // The FeedGroupPin mapper returns null for a non-object, so a JSON null element adds a null
      // entry: [{"feed":5},null] yields a two-element list. A value that is not an array,
      // including null, sets pins to null.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FeedGroupPin> collection = new ArrayList<FeedGroupPin>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          FeedGroupPin item;
          item = COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPPIN__JSONOBJECTMAPPER.parse(jp);
            collection.add(item);
        }
        object.pins = collection;
      } else {
        object.pins = null;
      }
    } else if ("remove".equals(fieldName)) {
      object.canRemove = jp.getValueAsInt();
    } else if ("replyremove".equals(fieldName)) {
      object.canReplyRemove = jp.getValueAsInt();
    } else if ("replywrite".equals(fieldName)) {
      object.canReplyWrite = jp.getValueAsInt();
    } else if ("star".equals(fieldName)) {
      object.starred = jp.getValueAsInt();
    } else if ("team".equals(fieldName)) {
      object.teamId = jp.getValueAsLong();
    } else if ("thumbnail".equals(fieldName)) {
      object.thumbnail = COM_RNC_TEAMUP_DATA_MODEL_THUMBNAILINFO__JSONOBJECTMAPPER.parse(jp);
    } else if ("usercount".equals(fieldName)) {
      object.userCount = jp.getValueAsInt();
    } else if ("watchfeed".equals(fieldName)) {
      object.watchFeed = jp.getValueAsInt();
    } else if ("writable".equals(fieldName)) {
      object.isWritable = jp.getValueAsInt();
    } else if ("write".equals(fieldName)) {
      object.canWrite = jp.getValueAsInt();
    }
  }

  @Override
  public void serialize(FeedGroupInfo object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    {
      // Primitive fields are written even when they are 0, so a freshly built FeedGroupInfo still
      // produces all its numeric keys.
      int lvalue = object.alertFeed;
      jgen.writeFieldName("alertfeed");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.alertReply;
      jgen.writeFieldName("alertreply");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.alertType;
      jgen.writeFieldName("alerttype");
      jgen.writeNumber(lvalue);
    }
    // A null string writes no key, so reading the output back leaves the field at its ""
    // initializer rather than null.
    if (object.description != null) {
      String value = object.description;
      jgen.writeFieldName("description");
      jgen.writeString(value);
    }
    {
      int lvalue = object.feedCount;
      jgen.writeFieldName("feedcount");
      jgen.writeNumber(lvalue);
    }
    {
      long lvalue = object.feedGroupId;
      jgen.writeFieldName("feedgroup");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.isFrozen;
      jgen.writeFieldName("freeze");
      jgen.writeNumber(lvalue);
    }
    if (object.groupName != null) {
      String value = object.groupName;
      jgen.writeFieldName("groupname");
      jgen.writeString(value);
    }
    {
      int lvalue = object.canInvite;
      jgen.writeFieldName("invite");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.isGroupDeleted;
      jgen.writeFieldName("isgroupdeleted");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.isPublic;
      jgen.writeFieldName("ispublic");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.isSubscribed;
      jgen.writeFieldName("issubscribed");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.memberType;
      jgen.writeFieldName("membertype");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.newFeedCount;
      jgen.writeFieldName("newfeed");
      jgen.writeNumber(lvalue);
    }
    // A null list writes no "pins" key, and null entries are dropped, so the two-element list
    // above is written back with one element.
    List<FeedGroupPin> lpins = object.pins;
    if (lpins != null) {
      jgen.writeFieldName("pins");
      jgen.writeStartArray();
      for (FeedGroupPin _item : lpins) {
        if (_item != null) {
          COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPPIN__JSONOBJECTMAPPER.serialize(_item, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    {
      int lvalue = object.canRemove;
      jgen.writeFieldName("remove");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.canReplyRemove;
      jgen.writeFieldName("replyremove");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.canReplyWrite;
      jgen.writeFieldName("replywrite");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.starred;
      jgen.writeFieldName("star");
      jgen.writeNumber(lvalue);
    }
    {
      long lvalue = object.teamId;
      jgen.writeFieldName("team");
      jgen.writeNumber(lvalue);
    }
    if (object.thumbnail != null) {
      jgen.writeFieldName("thumbnail");
      COM_RNC_TEAMUP_DATA_MODEL_THUMBNAILINFO__JSONOBJECTMAPPER.serialize(object.thumbnail, jgen, true);
    }
    {
      int lvalue = object.userCount;
      jgen.writeFieldName("usercount");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.watchFeed;
      jgen.writeFieldName("watchfeed");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.isWritable;
      jgen.writeFieldName("writable");
      jgen.writeNumber(lvalue);
    }
    {
      int lvalue = object.canWrite;
      jgen.writeFieldName("write");
      jgen.writeNumber(lvalue);
    }
    // reserved, extraCount and extraText have no key, so this mapper never writes or reads them.
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
