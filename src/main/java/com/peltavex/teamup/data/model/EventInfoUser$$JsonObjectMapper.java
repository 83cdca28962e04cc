/*
 * Converts EventInfoUser to and from a JSON object holding a team id, a user id and a users array
 * of ids. parse loops over the keys and parseField fills each field. serialize always writes both
 * ids and writes the array only when the list is non-null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class EventInfoUser$$JsonObjectMapper extends JsonMapper<EventInfoUser> {

  @Override
  public EventInfoUser parse(JsonParser jp) throws IOException {
    EventInfoUser instance = new EventInfoUser();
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
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EventInfoUser instance, String fieldName, JsonParser jp) throws IOException {
    if ("team".equals(fieldName)) {
      // getLongValue reads the numeric value; a non-numeric token such as a string makes Jackson
      // throw.
      instance.teamId = jp.getLongValue();
    } else if ("user".equals(fieldName)) {
      instance.userId = jp.getLongValue();
    } else if ("users".equals(fieldName)) {
      // A JSON array becomes a fresh list that replaces the default empty list. Any non-array
      // value, including JSON null, sets userIds to null.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        while (jp.nextToken() != JsonToken.END_ARRAY)  {
          Long item1;

          // JSON null elements are kept as null entries, so [1,null,3] parses to a list of size 3.
          if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
            item1 = null;
          } else {
            item1 = jp.getLongValue();
          }

          collection1.add(item1);
        }
        instance.userIds = collection1;
      } else {
        instance.userIds = null;
      }
    }
  }

  @Override
  public void serialize(EventInfoUser object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    long lmteamId = object.teamId;
    jgen.writeFieldName("team");
    jgen.writeNumber(lmteamId);
    long lmuserId = object.userId;
    jgen.writeFieldName("user");
    jgen.writeNumber(lmuserId);
    java.util.List<Long> lmuserIds = object.userIds;
    if (lmuserIds != null) {
      jgen.writeFieldName("users");
      jgen.writeStartArray();

      for (Long item1 : lmuserIds) {
        // Null entries are dropped on output, so the list [1,null,3] is written as [1,3].
        if (item1 != null) {
          jgen.writeNumber(item1);
        }
      }

      jgen.writeEndArray();
    }

    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
