/*
 * Reads and writes FeedGroups as a JSON object whose only recognised key, feedgroups, holds an
 * array of FeedGroupInfo objects. parse checks that the parser is on an object, walks its keys and
 * hands each one to parseField, which builds the list by passing every element to the shared
 * FeedGroupInfo mapper. serialize does the reverse and writes the array only when the list is
 * non-null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;
import unnamed.StringUtils;

public final class FeedGroups$$JsonObjectMapper extends JsonMapper<FeedGroups> {
  public static final JsonMapper<FeedGroupInfo> COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedGroupInfo.class);

  @Override
  public FeedGroups parse(JsonParser jsonParser) throws IOException {
    FeedGroups instance = new FeedGroups();
    // A parser that has not been advanced yet has no current token, so it takes one step before
    // the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, a JSON null included, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array that parseField left unread, such as an unknown key's
      // value. After a fully read array the parser is on END_ARRAY, so nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FeedGroups instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("feedgroups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FeedGroupInfo> collection2 = new ArrayList<FeedGroupInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          FeedGroupInfo item3;
          item3 = COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPINFO__JSONOBJECTMAPPER.parse(jsonParser);
          collection2.add(item3);
        }
        instance.feedGroups = collection2;
      } else  {
        instance.feedGroups = null;
      }
    }
  }

  @Override
  public void serialize(FeedGroups object, JsonGenerator jsonGenerator, boolean writeStartAndEndObject) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEndObject) {
      jsonGenerator.writeStartObject();
    }
    java.util.List<FeedGroupInfo> lslist = object.feedGroups;
    if (lslist != null) {
      Iterator<FeedGroupInfo> iterator1 = StringUtils.startArrayField(jsonGenerator, "feedgroups", lslist);
      while (iterator1.hasNext()) {
        FeedGroupInfo lslistItem = iterator1.next();
        // Null entries are dropped, so a list [a, null, b] is written as a two-element array.
        if (lslistItem != null) {
          COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPINFO__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEndObject) {
      jsonGenerator.writeEndObject();
    }
  }
}
