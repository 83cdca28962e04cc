/*
 * Converts a Like to and from a JSON object with the keys "created" and "user", both longs. The
 * Likes mapper looks this mapper up through LoganSquare.mapperFor for each element of its users
 * array.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class Like$$JsonObjectMapper extends JsonMapper<Like> {

  @Override
  public Like parse(JsonParser jsonParser) throws IOException {
    Like object = new Like();
    // When this is called for an array element, the parser already sits on START_OBJECT, so no
    // token is consumed here.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A null or non-object element returns null, and the Likes mapper still adds that null to
      // its list.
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
  public void parseField(Like object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("created".equals(fieldName)) {
      // An absent key leaves the field at 0. JSON null or non-numeric text also gives 0.
      object.createdAt = jsonParser.getValueAsLong();
    } else if ("user".equals(fieldName)) {
      object.userId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(Like object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	long valueToWrite;

    valueToWrite = object.createdAt;
    // Both longs are always written, so a default Like serializes as created 0 and user 0.
    jsonGenerator.writeFieldName("created");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.userId;
    jsonGenerator.writeFieldName("user");
    jsonGenerator.writeNumber(valueToWrite);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
