/*
 * Reads and writes Token objects as JSON with Jackson's streaming parser and generator. parse
 * walks one JSON object and passes each key with its value to parseField, which sets the matching
 * Token field and ignores unknown keys; serialize writes the fields back out. The static converter
 * handles error_description in both directions.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.ErrorDescriptionConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Token$$JsonObjectMapper extends JsonMapper<Token> {
  public static final ErrorDescriptionConverter COM_RNC_TEAMUP_DATA_MODEL_ERROR_ERRORDESCRIPTIONCONVERTER = new ErrorDescriptionConverter();

  @Override
  public Token parse(JsonParser jsonParser) throws IOException {
    Token instance = new Token();
    // Starts a fresh parser; a parser already on the opening brace is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as an array is skipped whole, and null is returned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren jumps over an object or array that parseField left unread, such as the value of
    // an unknown key, so the next step lands on a field name or on the closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Token instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("access_token".equals(fieldName)) {
      instance.accessToken = jsonParser.getValueAsString(null);
    } else if ("error".equals(fieldName)) {
      instance.error = jsonParser.getValueAsString(null);
    } else if ("error_description".equals(fieldName)) {
      instance.errorDescription = COM_RNC_TEAMUP_DATA_MODEL_ERROR_ERRORDESCRIPTIONCONVERTER.parse(jsonParser);
    } else if ("exception".equals(fieldName)) {
      instance.exception = jsonParser.getValueAsString(null);
    } else if ("expires_in".equals(fieldName)) {
      // A value that can't be read as a number, JSON null included, gives 0.
      instance.expiresIn = jsonParser.getValueAsLong();
    } else if ("refresh_token".equals(fieldName)) {
      instance.refreshToken = jsonParser.getValueAsString(null);
    } else if ("token_type".equals(fieldName)) {
      instance.tokenType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Token object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are left out, but expires_in is always written, even when it is 0.
    if (object.accessToken != null) {
      jsonGenerator.writeFieldName("access_token");
      jsonGenerator.writeString(object.accessToken);
    }
    if (object.error != null) {
      jsonGenerator.writeFieldName("error");
      jsonGenerator.writeString(object.error);
    }
    // The converter is given the key name and writes it itself, so no writeFieldName call comes
    // before this one.
    COM_RNC_TEAMUP_DATA_MODEL_ERROR_ERRORDESCRIPTIONCONVERTER.serialize(object.errorDescription, "error_description", true, jsonGenerator);
    if (object.exception != null) {
      jsonGenerator.writeFieldName("exception");
      jsonGenerator.writeString(object.exception);
    }
    jsonGenerator.writeFieldName("expires_in");
    jsonGenerator.writeNumber(object.expiresIn);
    if (object.refreshToken != null) {
      jsonGenerator.writeFieldName("refresh_token");
      jsonGenerator.writeString(object.refreshToken);
    }
    if (object.tokenType != null) {
      jsonGenerator.writeFieldName("token_type");
      jsonGenerator.writeString(object.tokenType);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
