package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.JsonStreamParser;
import unnamed.JsonTokenType;
import unnamed.JsonStreamParserBase;
import unnamed.JsonStreamGenerator;

/**
 * Maps Like to a JSON object with the long keys "user" and "created".
 */
public final class Like$$JsonObjectMapper extends JsonMapper<Like> {

  @Override
  public Like parse(JsonStreamParser jsonParser) throws IOException {
    Like object = new Like();
    // Advance onto the first token if none has been read.
    if (((JsonStreamParserBase) jsonParser).currentToken == null) {
      jsonParser.nextToken();
    }
    // Anything but an object is skipped and yields null.
    if (((JsonStreamParserBase) jsonParser).currentToken != JsonTokenType.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // After each value, skipChildren skips any nested structure that parseField left unread.
    while (jsonParser.nextToken() != JsonTokenType.END_OBJECT) {
      String fieldName = jsonParser.currentFieldName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Like object, String fieldName, JsonStreamParser jsonParser) throws IOException {
    // Unknown keys are ignored, and absent ones stay 0.
    if ("created".equals(fieldName)) {
      object.createdAt = jsonParser.valueAsLong();
    } else if ("user".equals(fieldName)) {
      object.userId = jsonParser.valueAsLong();
    }
  }

  @Override
  public void serialize(Like object, JsonStreamGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	long valueToWrite;

    // Both fields are always written, even when 0.
    valueToWrite = object.createdAt;
    jsonGenerator.writeFieldName("created");
    jsonGenerator.writeLong(valueToWrite);

    valueToWrite = object.userId;
    jsonGenerator.writeFieldName("user");
    jsonGenerator.writeLong(valueToWrite);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
