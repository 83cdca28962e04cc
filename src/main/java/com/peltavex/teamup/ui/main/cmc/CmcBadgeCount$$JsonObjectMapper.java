/*
 * Reads and writes CmcBadgeCount through LoganSquare's streaming Jackson API. parse walks one JSON
 * object and hands each field value to parseField, which acts only on "data" and derives count
 * from it. serialize writes only data, so count is never emitted and is rebuilt from data on every
 * parse.
 */
package com.peltavex.teamup.ui.main.cmc;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class CmcBadgeCount$$JsonObjectMapper extends JsonMapper<CmcBadgeCount> {

  @Override
  public CmcBadgeCount parse(JsonParser jsonParser) throws IOException {
    CmcBadgeCount instance = new CmcBadgeCount();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, such as an array or a bare string, yields null; skipChildren moves
    // past an array's contents so the parser stays aligned for the caller.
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
  public void parseField(CmcBadgeCount instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // getValueAsString also turns numeric tokens into text, so both "data": 5 and "data": "5"
      // give count 5. A null or missing value leaves data unchanged. Integer.parseInt then throws
      // on null or on text like "abc", which sets count to 0.
      String tmpValue = jsonParser.getValueAsString(null);
      instance.data = tmpValue != null ? tmpValue : instance.data;
      try {
        instance.count = Integer.parseInt(tmpValue);
      } catch (NumberFormatException ex) {
        instance.count = 0;
      }
    }
  }

  @Override
  public void serialize(CmcBadgeCount object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.data != null) {
      JsonGenerator generator = jsonGenerator;
      generator.writeFieldName("data");
      generator.writeString(object.data);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
