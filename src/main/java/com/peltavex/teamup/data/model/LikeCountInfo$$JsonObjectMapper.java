/*
 * Converts LikeCountInfo to and from JSON for LoganSquare, mapping the key "cnt" to count and
 * "liked" to liked. parse loops over the keys of one object, sends each to parseField, and skips
 * any nested value that parseField does not read. serialize writes both ints every time.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class LikeCountInfo$$JsonObjectMapper extends JsonMapper<LikeCountInfo> {

  @Override
  public LikeCountInfo parse(JsonParser jsonParser) throws IOException {
    LikeCountInfo object = new LikeCountInfo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input returns null, so callers get null rather than a zeroed object.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(LikeCountInfo object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("cnt".equals(fieldName)) {
      // Text such as "12" is parsed to 12. JSON null or unparseable values give 0, as does an
      // absent key.
      object.count = jsonParser.getValueAsInt();
    } else if ("liked".equals(fieldName)) {
      object.liked = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(LikeCountInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	int valueToWrite;

    valueToWrite = object.count;
    jsonGenerator.writeFieldName("cnt");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.liked;
    jsonGenerator.writeFieldName("liked");
    jsonGenerator.writeNumber(valueToWrite);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
