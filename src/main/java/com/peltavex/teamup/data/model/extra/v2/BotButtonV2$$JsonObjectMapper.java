/*
 * Converts BotButtonV2 to and from a flat JSON object with five string keys: button_text, id,
 * response_text, type and url. parse moves through the object, and parseField copies each known
 * key's value, ignoring any other key. serialize writes the non-null fields in that fixed order,
 * optionally inside its own braces.
 */
package com.peltavex.teamup.data.model.extra.v2;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class BotButtonV2$$JsonObjectMapper extends JsonMapper<BotButtonV2> {

  @Override public BotButtonV2 parse(JsonParser jsonParser) throws IOException {
    BotButtonV2 object = new BotButtonV2();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as a JSON null inside a buttons array, is skipped whole
    // and yields null rather than an empty button.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Skips the body of an unrecognized nested value, so the next nextToken reaches a key rather
      // than something inside that value.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override public void parseField(BotButtonV2 object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("button_text".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null and the text form of a number or
      // boolean, so a button_text of 5 becomes "5".
      object.buttonText = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      object.id = jsonParser.getValueAsString(null);
    } else if ("response_text".equals(fieldName)) {
      object.responseText = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      object.type = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      object.url = jsonParser.getValueAsString(null);
    }
  }

  @Override public void serialize(BotButtonV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, the fields go into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    String lButtonText = object.buttonText;
    if (lButtonText != null) {
       JsonGenerator gen = jsonGenerator;
       gen.writeFieldName("button_text");
       gen.writeString(lButtonText);
    }
    String lId = object.id;
    if (lId != null) {
       JsonGenerator gen = jsonGenerator;
       gen.writeFieldName("id");
       gen.writeString(lId);
    }
    String lResponseText = object.responseText;
    if (lResponseText != null) {
       JsonGenerator gen = jsonGenerator;
       gen.writeFieldName("response_text");
       gen.writeString(lResponseText);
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
