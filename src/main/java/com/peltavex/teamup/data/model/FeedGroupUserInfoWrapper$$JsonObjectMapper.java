/*
 * Reads and writes a FeedGroupUserInfoWrapper as a JSON object whose only known key, "users",
 * holds an array of user entries. parse walks the object's keys, and parseField turns the array
 * into a list by calling the FeedGroupUserInfo mapper held in the static field once per element.
 * serialize opens the array through StringUtils.startArrayField and writes each non-null entry as
 * its own object. It then closes the array itself.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import unnamed.StringUtils;

public final class FeedGroupUserInfoWrapper$$JsonObjectMapper extends JsonMapper<FeedGroupUserInfoWrapper> {
	public static final JsonMapper<FeedGroupUserInfo> COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPUSERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedGroupUserInfo.class);
  @Override
  public FeedGroupUserInfoWrapper parse(JsonParser jp) throws IOException {
    FeedGroupUserInfoWrapper object = new FeedGroupUserInfoWrapper();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(FeedGroupUserInfoWrapper object, String fieldName, JsonParser jp) throws IOException {
    if ("users".equals(fieldName)) {
      // A value that is not an array, such as null or an object, sets users to null, while an
      // empty array gives an empty list. A null element, as in [{"user":3},null], is kept as a
      // null entry.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<FeedGroupUserInfo> collection = new ArrayList<FeedGroupUserInfo>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          FeedGroupUserInfo item;
          item = COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPUSERINFO__JSONOBJECTMAPPER.parse(jp);
            collection.add(item);
        }
        object.users = collection;
      } else {
        object.users = null;
      }
    }
  }

  @Override
  public void serialize(FeedGroupUserInfoWrapper object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    List<FeedGroupUserInfo> lusers = object.users;
    if (lusers != null) {
      // Starts the "users" array field and returns an iterator over the list.
      Iterator iterator = StringUtils.startArrayField(jgen, "users", lusers);
      while (iterator.hasNext()) {
        FeedGroupUserInfo _item = (FeedGroupUserInfo) iterator.next();
        if (_item != null) {
          COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPUSERINFO__JSONOBJECTMAPPER.serialize(_item, jgen, true);
        }
      }
      // This end-array call pairs with the array start made in startArrayField. Null entries were
      // skipped, so the list above is written back with one element.
      jgen.writeEndArray();
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
