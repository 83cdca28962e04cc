/*
 * Converts InformCount to and from a JSON object whose only key is cnt, for LoganSquare. parse
 * returns null unless the input is an object, and hands each key to parseField, which reads cnt
 * and ignores the rest.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class InformCount$$JsonObjectMapper extends JsonMapper<InformCount> {
  @Override
  public InformCount parse(JsonParser jsonParser) throws IOException {
    InformCount instance = new InformCount();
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
  public void parseField(InformCount instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("cnt".equals(fieldName)) {
      // No null check: count is a primitive int, and getValueAsInt turns JSON null into 0.
      instance.count = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(InformCount object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // cnt is written every time, even when it is 0, since an int field cannot be null.
    jsonGenerator.writeFieldName("cnt");
    jsonGenerator.writeNumber(object.count);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
