package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.JsonStreamParser;
import unnamed.JsonTokenType;
import unnamed.JsonStreamParserBase;
import unnamed.JsonStreamGenerator;

/**
 * Maps LikeCountInfo to the integer keys "cnt" and "liked".
 */
public final class LikeCountInfo$$JsonObjectMapper extends JsonMapper<LikeCountInfo> {

  @Override
  public LikeCountInfo parse(JsonStreamParser jsonParser) throws IOException {
    LikeCountInfo object = new LikeCountInfo();
    // Advance onto the first token if the parser has none yet.
    if (((JsonStreamParserBase) jsonParser).currentToken == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and null is returned.
    if (((JsonStreamParserBase) jsonParser).currentToken != JsonTokenType.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each field name is followed by its value; skipChildren clears any nested value parseField
    // did not consume.
    while (jsonParser.nextToken() != JsonTokenType.END_OBJECT) {
      String fieldName = jsonParser.currentFieldName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(LikeCountInfo object, String fieldName, JsonStreamParser jsonParser) throws IOException {
    // Other keys are ignored, and missing ones stay 0.
    if ("cnt".equals(fieldName)) {
      object.count = jsonParser.valueAsInt();
    } else if ("liked".equals(fieldName)) {
      object.liked = jsonParser.valueAsInt();
    }
  }

  @Override
  public void serialize(LikeCountInfo object, JsonStreamGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	int valueToWrite;

    // Both counts are written unconditionally, zeros included.
    valueToWrite = object.count;
    jsonGenerator.writeFieldName("cnt");
    jsonGenerator.writeInt(valueToWrite);

    valueToWrite = object.liked;
    jsonGenerator.writeFieldName("liked");
    jsonGenerator.writeInt(valueToWrite);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
