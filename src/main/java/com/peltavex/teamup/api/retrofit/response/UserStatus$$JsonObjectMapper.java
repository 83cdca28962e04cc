/*
 * Converts UserStatus to and from a JSON object with the keys index, name and seq, for
 * LoganSquare. parse returns null unless the input is an object; parseField fills the matching
 * field for each key, and skipChildren passes over unknown keys and any nested value. serialize
 * writes index, name and seq in that order, leaving out each one that is null.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class UserStatus$$JsonObjectMapper extends JsonMapper<UserStatus> {
  @Override
  public UserStatus parse(JsonParser jsonParser) throws IOException {
    UserStatus instance = new UserStatus();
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
      // This keeps the loop on keys when a value is an object or an array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserStatus instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("index".equals(fieldName)) {
      // An explicit null keeps index null; index and seq both read through getValueAsInt, so 2.5
      // gives 2.
      instance.index = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("seq".equals(fieldName)) {
      instance.seq = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(UserStatus object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each of the three keys is written only when its field is non-null, so an empty instance
    // gives {}.
    if (object.index != null) {
      int index = object.index;
      jsonGenerator.writeFieldName("index");
      jsonGenerator.writeNumber(index);
    }
    if (object.name != null) {
      jsonGenerator.writeFieldName("name");
      jsonGenerator.writeString(object.name);
    }
    if (object.seq != null) {
      int seq = object.seq;
      jsonGenerator.writeFieldName("seq");
      jsonGenerator.writeNumber(seq);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
