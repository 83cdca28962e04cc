/*
 * Reads and writes a quoted chat message with Jackson tokens. parse loops over the object's fields
 * and parseField sets the field that matches each key, while serialize writes them back. The vote
 * is handed to the SimpleVote mapper both ways. A key that is absent or unknown leaves the
 * constructor's default in place, so available stays true when it is not sent.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.vote.SimpleVote;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Maps ParentMessage to the keys "msg", "user", "content", "vote" and "available".
 */
public final class ParentMessage$$JsonObjectMapper extends JsonMapper<ParentMessage> {
  private static final JsonMapper<SimpleVote> SIMPLE_VOTE_MAPPER = LoganSquare.mapperFor(SimpleVote.class);

  @Override
  public ParentMessage parse(JsonParser jsonParser) throws IOException {
    ParentMessage object = new ParentMessage();
    // A parser that has not started has no current token, so advance once to reach the opening
    // brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, JSON null included, is skipped and gives null rather than an
    // empty message.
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
  public void parseField(ParentMessage object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("msg".equals(fieldName)) {
      // getValueAsLong turns a numeric string such as "42" into 42, and gives 0 for JSON null or
      // text that is not a number.
      object.messageId = jsonParser.getValueAsLong();
    } else if ("user".equals(fieldName)) {
      object.user = jsonParser.getValueAsLong();
    } else if ("content".equals(fieldName)) {
      // JSON null gives null content, while a number or boolean is kept as its text, e.g. 7
      // becomes "7".
      object.content = jsonParser.getValueAsString((String) null);
    } else if ("vote".equals(fieldName)) {
      object.vote = SIMPLE_VOTE_MAPPER.parse(jsonParser);
    } else if ("available".equals(fieldName)) {
      // True only for JSON true, a nonzero integer or the string "true", so an explicit null here
      // overrides the default true with false.
      object.available = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(ParentMessage object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // messageId and user are always written, even when 0, while content and vote are left out when
    // null.
    jsonGenerator.writeNumberField("msg", object.messageId);
    jsonGenerator.writeNumberField("user", object.user);
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    if (object.vote != null) {
      jsonGenerator.writeFieldName("vote");
      SIMPLE_VOTE_MAPPER.serialize(object.vote, jsonGenerator, true);
    }
    jsonGenerator.writeBooleanField("available", object.available);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
