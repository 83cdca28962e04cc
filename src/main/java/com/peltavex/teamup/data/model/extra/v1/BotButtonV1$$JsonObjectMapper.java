/*
 * Converts BotButtonV1 to and from a flat JSON object with the string keys text, type and url,
 * using Jackson's streaming API. parse steps through the object key by key and lets parseField
 * fill the matching field, ignoring other keys. serialize writes only the fields that are not
 * null.
 */
package com.peltavex.teamup.data.model.extra.v1;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class BotButtonV1$$JsonObjectMapper extends JsonMapper<BotButtonV1> {

  @Override public BotButtonV1 parse(JsonParser jsonParser) throws IOException {
    BotButtonV1 object = new BotButtonV1();
    // A fresh parser has no current token, so it is advanced once; a parser that an outer mapper
    // has already positioned stays put.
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
      parseField(object, fieldName, jsonParser);
      // If an unknown key held a nested object or array, this skips to its end so the loop resumes
      // at the next key; for scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override public void parseField(BotButtonV1 object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("text".equals(fieldName)) {
      object.text = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      object.type = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      object.url = jsonParser.getValueAsString(null);
    }
  }

  @Override public void serialize(BotButtonV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    String lText = object.text;
    if (lText != null) {
       JsonGenerator gen = jsonGenerator;
       gen.writeFieldName("text");
       gen.writeString(lText);
    }
    String lType = object.type;
    if (lType != null) {
       JsonGenerator gen = jsonGenerator;
       gen.writeFieldName("type");
       gen.writeString(lType);
    }
    String lUrl = object.url;
    if (lUrl != null) {
       JsonGenerator gen = jsonGenerator;
       gen.writeFieldName("url");
       gen.writeString(lUrl);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
