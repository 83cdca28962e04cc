/*
 * Converts a FeedGroupPin to and from a JSON object with a "feed" number and a "content" string.
 * parse checks that it has an object, then loops over its keys, passing each to parseField and
 * skipping the nested value of any other key. serialize writes "feed" on every call but writes
 * "content" only when it is non-null. FeedGroupInfo's mapper calls parse once for each element of
 * its "pins" array.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedGroupPin$$JsonObjectMapper extends JsonMapper<FeedGroupPin> {
  @Override
  public FeedGroupPin parse(JsonParser jp) throws IOException {
    FeedGroupPin object = new FeedGroupPin();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A JSON null array element lands here and returns null, and the caller adds that null to its
    // list as it is.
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
  public void parseField(FeedGroupPin object, String fieldName, JsonParser jp) throws IOException {
    if ("content".equals(fieldName)) {
      object.content = jp.getValueAsString(null);
    } else if ("feed".equals(fieldName)) {
      // A missing key leaves feedId at 0, and a JSON null also gives 0.
      object.feedId = jp.getValueAsLong();
    }
  }

  @Override
  public void serialize(FeedGroupPin object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.content != null) {
      String value = object.content;
      jgen.writeFieldName("content");
      jgen.writeString(value);
    }
    {
      long lvalue = object.feedId;
      jgen.writeFieldName("feed");
      jgen.writeNumber(lvalue);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
