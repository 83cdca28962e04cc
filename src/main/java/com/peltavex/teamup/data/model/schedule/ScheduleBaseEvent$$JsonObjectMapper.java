/*
 * Converts ScheduleBaseEvent to and from JSON. parse walks the object's keys, and parseField
 * stores each known one, reading "logTypes" as an array of strings. serialize writes the same keys
 * back: every numeric field, even when 0, and strings only when not null. logTypeStrings starts as
 * an empty list on a new instance. It is replaced by a fresh list when the key holds an array, and
 * set to null when it holds anything else, which drops the key on output.
 */
package com.peltavex.teamup.data.model.schedule;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class ScheduleBaseEvent$$JsonObjectMapper extends JsonMapper<ScheduleBaseEvent> {

  @Override
  public ScheduleBaseEvent parse(JsonParser jp) throws IOException {
    ScheduleBaseEvent instance = new ScheduleBaseEvent();
    // An unread parser is advanced once so the object check sees the first token.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Input that is not an object yields null. skipChildren steps over an array.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Steps over a nested value under an unknown key. After "logTypes" the parser already sits
      // on END_ARRAY, so this does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleBaseEvent instance, String fieldName, JsonParser jp) throws IOException {
    if ("team".equals(fieldName)) {
      instance.teamId = jp.getValueAsLong();
    } else if ("user".equals(fieldName)) {
      instance.userId = jp.getValueAsLong();
    } else if ("schedule".equals(fieldName)) {
      instance.scheduleSeq = jp.getValueAsLong();
    } else if ("removedSchedule".equals(fieldName)) {
      instance.removedScheduleSeq = jp.getValueAsLong();
    } else if ("title".equals(fieldName)) {
      instance.title = jp.getValueAsString(null);
    } else if ("removedTitle".equals(fieldName)) {
      instance.removedTitle = jp.getValueAsString(null);
    } else if ("startDate".equals(fieldName)) {
      instance.startDate = jp.getValueAsString(null);
    } else if ("startTime".equals(fieldName)) {
      // The numeric reads give 0 for a JSON null or a value that is not a number.
      instance.startTime = jp.getValueAsLong();
    } else if ("remindTime".equals(fieldName)) {
      instance.remindTime = jp.getValueAsLong();
    } else if ("alert".equals(fieldName)) {
      instance.alert = jp.getValueAsLong();
    } else if ("answer".equals(fieldName)) {
      instance.answer = jp.getValueAsString(null);
    } else if ("contentView".equals(fieldName)) {
      instance.contentView = jp.getValueAsString(null);
    } else if ("logTypes".equals(fieldName)) {
      // A value that is not an array, such as "logTypes": null, sets the list to null instead of
      // keeping the empty default.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<>();
        // Reads elements until END_ARRAY. A null element is stored as a null entry, and a number
        // as its text.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          collection.add(jp.getValueAsString(null));
        }
        instance.logTypeStrings = collection;
      } else {
        instance.logTypeStrings = null;
      }
    }
  }

  @Override
  public void serialize(ScheduleBaseEvent object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    jgen.writeNumberField("team", object.teamId);
    jgen.writeNumberField("user", object.userId);
    // schedule and removedSchedule are both always written, as 0 when unset.
    jgen.writeNumberField("schedule", object.scheduleSeq);
    jgen.writeNumberField("removedSchedule", object.removedScheduleSeq);
    if (object.title != null) jgen.writeStringField("title", object.title);
    if (object.removedTitle != null) jgen.writeStringField("removedTitle", object.removedTitle);
    if (object.startDate != null) jgen.writeStringField("startDate", object.startDate);
    jgen.writeNumberField("startTime", object.startTime);
    jgen.writeNumberField("remindTime", object.remindTime);
    jgen.writeNumberField("alert", object.alert);
    if (object.answer != null) jgen.writeStringField("answer", object.answer);
    if (object.contentView != null) jgen.writeStringField("contentView", object.contentView);
    // A null list leaves the key out, while an empty list is written as [].
    if (object.logTypeStrings != null) {
      jgen.writeFieldName("logTypes");
      jgen.writeStartArray();
      for (String item : object.logTypeStrings) {
        // Null entries are left out, so a list of "a" and null is written as ["a"].
        if (item != null) {
          jgen.writeString(item);
        }
      }
      jgen.writeEndArray();
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
