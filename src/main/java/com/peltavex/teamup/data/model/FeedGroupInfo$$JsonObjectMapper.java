package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonGenerator;
import unnamed.JsonParser;
import unnamed.JsonToken;
import unnamed.i10;

/**
 * Maps FeedGroupInfo to and from JSON field by field. The thumbnail and pins use the nested
 * mappers held in the static fields, which are looked up once when this class is initialised.
 */
public final class FeedGroupInfo$$JsonObjectMapper extends JsonMapper<FeedGroupInfo> {
	public static final JsonMapper<ThumbnailInfo> COM_RNC_TEAMUP_DATA_MODEL_THUMBNAILINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ThumbnailInfo.class);
	public static final JsonMapper<FeedGroupPin> COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPPIN__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedGroupPin.class);
  @Override
  public FeedGroupInfo parse(JsonParser jp) throws IOException {
    FeedGroupInfo object = new FeedGroupInfo();
    if (((i10) jp).e == null) {
      jp.X();
    }
    // Any value that is not a JSON object yields null rather than a FeedGroupInfo filled with
    // defaults.
    if (((i10) jp).e != JsonToken.START_OBJECT) {
      jp.Y();
      return null;
    }
    // Each pass hands one field name to parseField. Names that parseField does not list are
    // ignored.
    while (jp.X() != JsonToken.END_OBJECT) {
      String fieldName = jp.o();
      jp.X();
      parseField(object, fieldName, jp);
      jp.Y();
    }
    return object;
  }

  @Override
  public void parseField(FeedGroupInfo object, String fieldName, JsonParser jp) throws IOException {
    // Keys missing from the input leave the field defaults in place, for example groupName "" and
    // feedCount 0.
    if ("alertfeed".equals(fieldName)) {
      object.alertFeed = jp.P();
    } else if ("alertreply".equals(fieldName)) {
      object.alertReply = jp.P();
    } else if ("alerttype".equals(fieldName)) {
      object.alertType = jp.P();
    } else if ("description".equals(fieldName)) {
      // A present "description" key replaces the "" default with whatever the parser returns here.
      object.description = jp.V(null);
    } else if ("feedcount".equals(fieldName)) {
      object.feedCount = jp.P();
    } else if ("feedgroup".equals(fieldName)) {
      object.feedGroupId = jp.S();
    } else if ("freeze".equals(fieldName)) {
      object.isFrozen = jp.P();
    } else if ("groupname".equals(fieldName)) {
      object.groupName = jp.V(null);
    } else if ("invite".equals(fieldName)) {
      object.canInvite = jp.P();
    } else if ("isgroupdeleted".equals(fieldName)) {
      object.isGroupDeleted = jp.P();
    } else if ("ispublic".equals(fieldName)) {
      object.isPublic = jp.P();
    } else if ("issubscribed".equals(fieldName)) {
      object.isSubscribed = jp.P();
    } else if ("membertype".equals(fieldName)) {
      object.memberType = jp.P();
    } else if ("newfeed".equals(fieldName)) {
      object.newFeedCount = jp.P();
    } else if ("pins".equals(fieldName)) {
      // A non-array value, such as JSON null, sets pins to null. An empty array gives an empty
      // list.
      if (((i10) jp).e == JsonToken.START_ARRAY) {
        ArrayList<FeedGroupPin> collection = new ArrayList<FeedGroupPin>();
        while (jp.X() != JsonToken.END_ARRAY) {
          FeedGroupPin item;
          // Items that the pin mapper returns as null are still added. serialize skips null items,
          // so they vanish on the next write.
          item = COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPPIN__JSONOBJECTMAPPER.parse(jp);
            collection.add(item);
        }
        object.pins = collection;
      } else {
        object.pins = null;
      }
    } else if ("remove".equals(fieldName)) {
      object.canRemove = jp.P();
    } else if ("replyremove".equals(fieldName)) {
      object.canReplyRemove = jp.P();
    } else if ("replywrite".equals(fieldName)) {
      object.canReplyWrite = jp.P();
    } else if ("star".equals(fieldName)) {
      object.starred = jp.P();
    } else if ("team".equals(fieldName)) {
      object.teamId = jp.S();
    } else if ("thumbnail".equals(fieldName)) {
      object.thumbnail = COM_RNC_TEAMUP_DATA_MODEL_THUMBNAILINFO__JSONOBJECTMAPPER.parse(jp);
    } else if ("usercount".equals(fieldName)) {
      object.userCount = jp.P();
    } else if ("watchfeed".equals(fieldName)) {
      object.watchFeed = jp.P();
    } else if ("writable".equals(fieldName)) {
      object.isWritable = jp.P();
    } else if ("write".equals(fieldName)) {
      object.canWrite = jp.P();
    }
  }

  @Override
  public void serialize(FeedGroupInfo object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.V();
    }
    {
      int lvalue = object.alertFeed;
      jgen.u("alertfeed");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.alertReply;
      jgen.u("alertreply");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.alertType;
      jgen.u("alerttype");
      jgen.M(lvalue);
    }
    if (object.description != null) {
      String value = object.description;
      jgen.u("description");
      jgen.W(value);
    }
    {
      int lvalue = object.feedCount;
      jgen.u("feedcount");
      jgen.M(lvalue);
    }
    {
      long lvalue = object.feedGroupId;
      jgen.u("feedgroup");
      jgen.P(lvalue);
    }
    {
      int lvalue = object.isFrozen;
      jgen.u("freeze");
      jgen.M(lvalue);
    }
    if (object.groupName != null) {
      String value = object.groupName;
      jgen.u("groupname");
      jgen.W(value);
    }
    {
      int lvalue = object.canInvite;
      jgen.u("invite");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.isGroupDeleted;
      jgen.u("isgroupdeleted");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.isPublic;
      jgen.u("ispublic");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.isSubscribed;
      jgen.u("issubscribed");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.memberType;
      jgen.u("membertype");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.newFeedCount;
      jgen.u("newfeed");
      jgen.M(lvalue);
    }
    // A null list writes no "pins" key at all. An empty list still writes the key with no items.
    List<FeedGroupPin> lpins = object.pins;
    if (lpins != null) {
      jgen.u("pins");
      jgen.U();
      for (FeedGroupPin _item : lpins) {
        if (_item != null) {
          COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPPIN__JSONOBJECTMAPPER.serialize(_item, jgen, true);
        }
      }
      jgen.o();
    }
    {
      int lvalue = object.canRemove;
      jgen.u("remove");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.canReplyRemove;
      jgen.u("replyremove");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.canReplyWrite;
      jgen.u("replywrite");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.starred;
      jgen.u("star");
      jgen.M(lvalue);
    }
    {
      long lvalue = object.teamId;
      jgen.u("team");
      jgen.P(lvalue);
    }
    if (object.thumbnail != null) {
      jgen.u("thumbnail");
      COM_RNC_TEAMUP_DATA_MODEL_THUMBNAILINFO__JSONOBJECTMAPPER.serialize(object.thumbnail, jgen, true);
    }
    {
      int lvalue = object.userCount;
      jgen.u("usercount");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.watchFeed;
      jgen.u("watchfeed");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.isWritable;
      jgen.u("writable");
      jgen.M(lvalue);
    }
    {
      int lvalue = object.canWrite;
      jgen.u("write");
      jgen.M(lvalue);
    }
    if (writeStartAndEnd) {
      jgen.s();
    }
  }
}
