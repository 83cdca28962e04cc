/*
 * Converts FavoriteFeedGroups to and from a JSON object whose feedgroups key holds an array of
 * ids. parseField builds the list one element at a time. serialize gets an iterator from
 * StringUtils.startArrayField, writes each non-null id as a number, then closes the array.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import unnamed.StringUtils;

public final class FavoriteFeedGroups$$JsonObjectMapper extends JsonMapper<FavoriteFeedGroups> {

  @Override
  public FavoriteFeedGroups parse(JsonParser jp) throws IOException {
    FavoriteFeedGroups instance = new FavoriteFeedGroups();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    // Keys other than feedgroups are ignored, and the skipChildren after each one passes over any
    // nested value.
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FavoriteFeedGroups instance, String fieldName, JsonParser jp) throws IOException {
    if ("feedgroups".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        while (jp.nextToken() != JsonToken.END_ARRAY)  {
          Long item1;

          // Null array elements are kept as null entries, so the parsed list matches the array
          // length.
          if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
            item1 = null;
          } else {
            item1 = jp.getLongValue();
          }

          collection1.add(item1);
        }
        instance.feedGroupIds = collection1;
      } else {
        // Any non-array value, JSON null included, leaves feedGroupIds null.
        instance.feedGroupIds = null;
      }
    }
  }

  @Override
  public void serialize(FavoriteFeedGroups object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    java.util.List<Long> lmfeedGroupIds = object.feedGroupIds;
    if (lmfeedGroupIds != null) {
      Iterator<Long> iterator1 = StringUtils.startArrayField(jgen, "feedgroups", lmfeedGroupIds);

      while (iterator1.hasNext()) {
        Long item1 = iterator1.next();

        // Null ids are skipped, so the list [4,null] is written as [4].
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
