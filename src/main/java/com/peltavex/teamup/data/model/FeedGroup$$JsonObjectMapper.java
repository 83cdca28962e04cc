/*
 * Converts a FeedGroup to and from a JSON object with one numeric key, "feedgroup", using a
 * streaming Jackson parser and generator. parse walks the object's keys and hands each to
 * parseField, which fills the nullable id; serialize writes the key back only when the id is set.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedGroup$$JsonObjectMapper extends JsonMapper<FeedGroup> {
  @Override
  public FeedGroup parse(JsonParser jp) throws IOException {
    FeedGroup object = new FeedGroup();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Any value other than an object, such as a JSON null or a number, is skipped and yields null
    // rather than an empty FeedGroup.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(FeedGroup object, String fieldName, JsonParser jp) throws IOException {
    if ("feedgroup".equals(fieldName)) {
      // A JSON null keeps the id null, while a number or numeric string becomes a Long, e.g. "12"
      // gives 12.
      object.feedGroupId = jp.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jp.getValueAsLong()) : null;
    }
  }

  @Override
  public void serialize(FeedGroup object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // A null id writes no key, so {"feedgroup":null} parsed and written back becomes {}.
    if (object.feedGroupId != null) {
      long lvalue = object.feedGroupId;
      jgen.writeFieldName("feedgroup");
      jgen.writeNumber(lvalue);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
