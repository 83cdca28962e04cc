package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.JsonGenerator;
import unnamed.JsonParser;
import unnamed.JsonToken;
import unnamed.i10;

public final class FeedGroupPin$$JsonObjectMapper extends JsonMapper<FeedGroupPin> {
  @Override
  public FeedGroupPin parse(JsonParser jp) throws IOException {
    FeedGroupPin object = new FeedGroupPin();
    if (((i10) jp).e == null) {
      jp.X();
    }
    // Any value that is not a JSON object yields null. FeedGroupInfo's pins parsing still adds
    // that null to its list.
    if (((i10) jp).e != JsonToken.START_OBJECT) {
      jp.Y();
      return null;
    }
    while (jp.X() != JsonToken.END_OBJECT) {
      String fieldName = jp.o();
      jp.X();
      parseField(object, fieldName, jp);
      jp.Y();
    }
    return object;
  }

  @Override
  public void parseField(FeedGroupPin object, String fieldName, JsonParser jp) throws IOException {
    if ("content".equals(fieldName)) {
      object.content = jp.V(null);
    } else if ("feed".equals(fieldName)) {
      object.feedId = jp.S();
    }
  }

  @Override
  public void serialize(FeedGroupPin object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.V();
    }
    // Null content is left out, but feedId is always written, including 0.
    if (object.content != null) {
      String value = object.content;
      jgen.u("content");
      jgen.W(value);
    }
    {
      long lvalue = object.feedId;
      jgen.u("feed");
      jgen.P(lvalue);
    }
    if (writeStartAndEnd) {
      jgen.s();
    }
  }
}
