package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.JsonGenerator;
import unnamed.JsonParser;
import unnamed.JsonToken;
import unnamed.i10;

public final class FeedGroup$$JsonObjectMapper extends JsonMapper<FeedGroup> {
  @Override
  public FeedGroup parse(JsonParser jp) throws IOException {
    FeedGroup object = new FeedGroup();
    if (((i10) jp).e == null) {
      jp.X();
    }
    // Any value that is not a JSON object yields null, not an empty FeedGroup.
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
  public void parseField(FeedGroup object, String fieldName, JsonParser jp) throws IOException {
    if ("feedgroup".equals(fieldName)) {
      // JSON null gives a null id; any other value is read as a long.
      object.feedGroupId = ((i10) jp).e != JsonToken.VALUE_NULL ? Long.valueOf(jp.S()) : null;
    }
  }

  @Override
  public void serialize(FeedGroup object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.V();
    }
    // A null id is left out entirely, so it reads back as an absent key rather than 0.
    if (object.feedGroupId != null) {
      long lvalue = object.feedGroupId;
      jgen.u("feedgroup");
      jgen.P(lvalue);
    }
    if (writeStartAndEnd) {
      jgen.s();
    }
  }
}
