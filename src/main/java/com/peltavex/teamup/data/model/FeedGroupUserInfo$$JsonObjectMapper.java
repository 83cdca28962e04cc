package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.JsonGenerator;
import unnamed.JsonParser;
import unnamed.JsonToken;
import unnamed.i10;

public final class FeedGroupUserInfo$$JsonObjectMapper extends JsonMapper<FeedGroupUserInfo> {
  @Override
  public FeedGroupUserInfo parse(JsonParser jp) throws IOException {
    FeedGroupUserInfo object = new FeedGroupUserInfo();
    if (((i10) jp).e == null) {
      jp.X();
    }
    // Any value that is not a JSON object yields null, not a user with memberType 1.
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
  public void parseField(FeedGroupUserInfo object, String fieldName, JsonParser jp) throws IOException {
    if ("membertype".equals(fieldName)) {
      object.memberType = jp.P();
    } else if ("user".equals(fieldName)) {
      object.userId = jp.S();
    }
  }

  /**
   * Both keys are always written, so a default user goes out as memberType 1 and user 0.
   */
  @Override
  public void serialize(FeedGroupUserInfo object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.V();
    }
    {
      int lvalue = object.memberType;
      jgen.u("membertype");
      jgen.M(lvalue);
    }
    {
      long lvalue = object.userId;
      jgen.u("user");
      jgen.P(lvalue);
    }
    if (writeStartAndEnd) {
      jgen.s();
    }
  }
}
