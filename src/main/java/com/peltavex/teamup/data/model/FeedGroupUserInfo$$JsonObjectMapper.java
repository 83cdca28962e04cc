/*
 * Converts a FeedGroupUserInfo to and from a JSON object with the keys "user" and "membertype".
 * parse loops over the object's keys, handing each value to parseField and skipping the nested
 * value of any other key. serialize always writes both numbers. FeedGroupUserInfoWrapper's mapper
 * calls parse for each element of its "users" array.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedGroupUserInfo$$JsonObjectMapper extends JsonMapper<FeedGroupUserInfo> {
  @Override
  public FeedGroupUserInfo parse(JsonParser jp) throws IOException {
    FeedGroupUserInfo object = new FeedGroupUserInfo();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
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
  public void parseField(FeedGroupUserInfo object, String fieldName, JsonParser jp) throws IOException {
    if ("membertype".equals(fieldName)) {
      // A missing "membertype" key keeps the field's initializer of 1, but an explicit JSON null
      // sets it to 0, because getValueAsInt returns 0 for null.
      object.memberType = jp.getValueAsInt();
    } else if ("user".equals(fieldName)) {
      object.userId = jp.getValueAsLong();
    }
  }

  @Override
  public void serialize(FeedGroupUserInfo object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    {
      int lvalue = object.memberType;
      jgen.writeFieldName("membertype");
      jgen.writeNumber(lvalue);
    }
    {
      long lvalue = object.userId;
      jgen.writeFieldName("user");
      jgen.writeNumber(lvalue);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
