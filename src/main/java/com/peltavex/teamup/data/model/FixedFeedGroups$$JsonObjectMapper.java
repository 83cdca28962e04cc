/*
 * Reads and writes FixedFeedGroups as a JSON object with one "feedgroups" array of numbers. parse
 * walks the object's fields and skips unknown ones, and parseField turns the array into a list of
 * Long. serialize writes the list back when it is non-null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;
import unnamed.StringUtils;

/**
 * JsonObjectMapper for {@link FixedFeedGroups}
 */
public final class FixedFeedGroups$$JsonObjectMapper extends JsonMapper<FixedFeedGroups> {
  @Override
  public FixedFeedGroups parse(JsonParser jsonParser) throws IOException {
    FixedFeedGroups instance = new FixedFeedGroups();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FixedFeedGroups instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("feedgroups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        Long _item;
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element is kept as a null Long, so [1, null, 2] parses to three entries.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            _item = null;
          } else {
            _item = jsonParser.getLongValue();
          }
          collection1.add(_item);
        }
        instance.feedGroups = collection1;
      } else {
        // Non-array values such as JSON null set the list to null.
        instance.feedGroups = null;
      }
    }
  }

  @Override
  public void serialize(FixedFeedGroups object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list writes no "feedgroups" key at all.
    java.util.List<Long> lelist = object.feedGroups;
    if (lelist != null) {
      Iterator<Long> it1 = StringUtils.startArrayField(jsonGenerator, "feedgroups", lelist);
      while (it1.hasNext()) {
        Long _item = it1.next();
        // Null entries are skipped on write, so a list parsed from [1, null, 2] goes back out as
        // [1, 2].
        if (_item != null) {
          jsonGenerator.writeNumber(_item);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
