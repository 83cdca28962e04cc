/*
 * Converts VoteBaseEvent to and from JSON with LoganSquare's streaming mapper. parse walks the
 * object's keys and parseField stores each known one; serialize writes the same keys back. The
 * "vote" key fills both voteSeq and voteId, but only voteSeq is written out. Numeric fields are
 * always written, while title, contentView and votedNames are left out when null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VoteBaseEvent$$JsonObjectMapper extends JsonMapper<VoteBaseEvent> {

  @Override
  public VoteBaseEvent parse(JsonParser jp) throws IOException {
    VoteBaseEvent instance = new VoteBaseEvent();
    // An unread parser has no current token, so it is advanced once before the object check.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Input that is not an object yields null. skipChildren steps over an array so the caller's
    // parser stays in step.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Steps over a nested value under an unknown key, so the loop keeps reading this object's
      // own keys.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VoteBaseEvent instance, String fieldName, JsonParser jp) throws IOException {
    if ("team".equals(fieldName)) {
      instance.teamId = jp.getValueAsLong();
    } else if ("user".equals(fieldName)) {
      instance.userId = jp.getValueAsLong();
    } else if ("vote".equals(fieldName)) {
      // voteId has no key of its own and is copied from voteSeq here. JSON without "vote"
      // therefore leaves both at 0.
      instance.voteSeq = jp.getValueAsLong();
      instance.voteId = instance.voteSeq;
    } else if ("title".equals(fieldName)) {
      instance.title = jp.getValueAsString(null);
    } else if ("contentView".equals(fieldName)) {
      instance.contentView = jp.getValueAsString(null);
    } else if ("remindTime".equals(fieldName)) {
      // The numeric reads give 0 for a JSON null or a value that is not a number.
      instance.remindTime = jp.getValueAsLong();
    } else if ("feed".equals(fieldName)) {
      instance.feedId = jp.getValueAsLong();
    } else if ("votedNames".equals(fieldName)) {
      instance.votedNames = jp.getValueAsString(null);
    } else if ("votedCount".equals(fieldName)) {
      instance.votedCount = jp.getValueAsInt();
    } else if ("votePercent".equals(fieldName)) {
      instance.votePercent = jp.getValueAsInt();
    }
  }

  @Override
  public void serialize(VoteBaseEvent object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    // Passing false writes the fields into an object the caller has already opened.
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    jgen.writeNumberField("team", object.teamId);
    jgen.writeNumberField("user", object.userId);
    jgen.writeNumberField("vote", object.voteSeq);
    if (object.title != null) jgen.writeStringField("title", object.title);
    if (object.contentView != null) jgen.writeStringField("contentView", object.contentView);
    jgen.writeNumberField("remindTime", object.remindTime);
    jgen.writeNumberField("feed", object.feedId);
    if (object.votedNames != null) jgen.writeStringField("votedNames", object.votedNames);
    jgen.writeNumberField("votedCount", object.votedCount);
    jgen.writeNumberField("votePercent", object.votePercent);
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
