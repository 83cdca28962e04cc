/*
 * Reads and writes EdgeConfig as a flat JSON object, matching each snake_case key to one field.
 * parse walks the object's tokens and hands each value to parseField, which fills the matching
 * field. serialize always writes the six int fields and writes the two string fields only when
 * they are non-null. The key strings here must stay in step with the @JsonField names on
 * EdgeConfig.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class EdgeConfig$$JsonObjectMapper extends JsonMapper<EdgeConfig> {

  @Override
  public EdgeConfig parse(JsonParser jp) throws IOException {
    EdgeConfig instance = new EdgeConfig();
    // A parser that has not been advanced yet has no current token, so one step moves it onto the
    // first token of the value.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Anything other than an object, such as JSON null, an array or a scalar, is skipped whole and
    // yields null rather than an empty instance.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      // Moves from the field name onto its value so that parseField reads the value token.
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // When parseField ignores an unknown key whose value is an object or array, this skips that
      // nested content so the loop resumes at the next key; for a scalar value it does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EdgeConfig instance, String fieldName, JsonParser jp) throws IOException {
    // Unknown keys fall through with no effect; ints are read with getIntValue, and strings with
    // getValueAsString(null), which gives null for a JSON null, object or array.
    if ("feed_group_max_usercount".equals(fieldName)) {
      instance.feedGroupMaxUsercount = jp.getIntValue();
    } else if ("note_max_usercount".equals(fieldName)) {
      instance.noteMaxUsercount = jp.getIntValue();
    } else if ("room_placeholder".equals(fieldName)) {
      instance.roomPlaceholder = jp.getValueAsString(null);
    } else if ("room_max_usercount".equals(fieldName)) {
      instance.roomMaxUsercount = jp.getIntValue();
    } else if ("room_name_usercount".equals(fieldName)) {
      instance.roomNameUsercount = jp.getIntValue();
    } else if ("schedule_max_usercount".equals(fieldName)) {
      instance.scheduleMaxUsercount = jp.getIntValue();
    } else if ("todo_max_usercount".equals(fieldName)) {
      instance.todoMaxUsercount = jp.getIntValue();
    } else if ("version".equals(fieldName)) {
      instance.version = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(EdgeConfig object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    int lmfeedGroupMaxUsercount = object.feedGroupMaxUsercount;
    jgen.writeFieldName("feed_group_max_usercount");
    jgen.writeNumber(lmfeedGroupMaxUsercount);
    int lmnoteMaxUsercount = object.noteMaxUsercount;
    jgen.writeFieldName("note_max_usercount");
    jgen.writeNumber(lmnoteMaxUsercount);
    // A null string is omitted rather than written as JSON null, so parsing the output leaves that
    // field null again.
    if (object.roomPlaceholder != null) {
    jgen.writeFieldName("room_placeholder");
    jgen.writeString(object.roomPlaceholder);
    }
    int lmroomMaxUsercount = object.roomMaxUsercount;
    jgen.writeFieldName("room_max_usercount");
    jgen.writeNumber(lmroomMaxUsercount);
    int lmroomNameUsercount = object.roomNameUsercount;
    jgen.writeFieldName("room_name_usercount");
    jgen.writeNumber(lmroomNameUsercount);
    int lmscheduleMaxUsercount = object.scheduleMaxUsercount;
    jgen.writeFieldName("schedule_max_usercount");
    jgen.writeNumber(lmscheduleMaxUsercount);
    int lmtodoMaxUsercount = object.todoMaxUsercount;
    jgen.writeFieldName("todo_max_usercount");
    jgen.writeNumber(lmtodoMaxUsercount);
    if (object.version != null) {
    jgen.writeFieldName("version");
    jgen.writeString(object.version);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
