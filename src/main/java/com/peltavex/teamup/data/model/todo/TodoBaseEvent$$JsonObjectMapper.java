package com.peltavex.teamup.data.model.todo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class TodoBaseEvent$$JsonObjectMapper extends JsonMapper<TodoBaseEvent> {

  @Override
  public TodoBaseEvent parse(JsonParser jp) throws IOException {
    TodoBaseEvent instance = new TodoBaseEvent();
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
      // Steps over a nested value under an unknown key. After either array key the parser already
      // sits on END_ARRAY, so this does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TodoBaseEvent instance, String fieldName, JsonParser jp) throws IOException {
    if ("team".equals(fieldName)) {
      instance.teamId = jp.getValueAsLong();
    } else if ("user".equals(fieldName)) {
      instance.userId = jp.getValueAsLong();
    } else if ("todo".equals(fieldName)) {
      instance.todoId = jp.getValueAsLong();
    } else if ("title".equals(fieldName)) {
      instance.title = jp.getValueAsString(null);
    } else if ("endTime".equals(fieldName)) {
      // The numeric reads give 0 for a JSON null or a value that is not a number.
      instance.endTime = jp.getValueAsLong();
    } else if ("contentView".equals(fieldName)) {
      instance.contentView = jp.getValueAsString(null);
    } else if ("created".equals(fieldName)) {
      instance.created = jp.getValueAsLong();
    } else if ("feedSeq".equals(fieldName)) {
      instance.feedSeq = jp.getValueAsLong();
    } else if ("remindYn".equals(fieldName)) {
      instance.remindYn = jp.getValueAsString(null);
    } else if ("remindTime".equals(fieldName)) {
      instance.remindTime = jp.getValueAsLong();
    } else if ("removedSeqs".equals(fieldName)) {
      // A fresh list is made for each "removedSeqs" key. A value that is not an array, such as
      // null, gives an empty list rather than null.
      ArrayList<Long> removed = new ArrayList<>();
      // Each element is read with getValueAsLong, so a null element is stored as 0. For example,
      // [5, null] becomes [5, 0].
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) while (jp.nextToken() != JsonToken.END_ARRAY) removed.add(jp.getValueAsLong());
      instance.removedSeqs = removed;
    } else if ("logTypes".equals(fieldName)) {
      // Unlike removedSeqs, a value here that is not an array sets the field to null, so
      // "logTypes" is then left out on output.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // A null element is stored as a null entry, and a number as its text.
          collection.add(jp.getValueAsString(null));
        }
        instance.logTypeStrings = collection;
      } else {
        instance.logTypeStrings = null;
      }
    }
  }

  @Override
  public void serialize(TodoBaseEvent object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    jgen.writeNumberField("team", object.teamId);
    jgen.writeNumberField("user", object.userId);
    jgen.writeNumberField("todo", object.todoId);
    if (object.title != null) jgen.writeStringField("title", object.title);
    jgen.writeNumberField("endTime", object.endTime);
    if (object.contentView != null) jgen.writeStringField("contentView", object.contentView);
    jgen.writeNumberField("created", object.created);
    jgen.writeNumberField("feedSeq", object.feedSeq);
    if (object.remindYn != null) jgen.writeStringField("remindYn", object.remindYn);
    jgen.writeNumberField("remindTime", object.remindTime);
    // A null list leaves the key out, while an empty list is written as [].
    if (object.removedSeqs != null) {
      jgen.writeFieldName("removedSeqs");
      jgen.writeStartArray();
      for (Long item : object.removedSeqs) {
        // Null elements are skipped when writing. Parsing never puts one into removedSeqs, because
        // each read yields a primitive long.
        if (item != null) {
          jgen.writeNumber(item);
        }
      }
      jgen.writeEndArray();
    }
    if (object.logTypeStrings != null) {
      jgen.writeFieldName("logTypes");
      jgen.writeStartArray();
      for (String item : object.logTypeStrings) {
        // Null entries in logTypeStrings, such as those from a JSON null element, are left out of
        // the written array.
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
