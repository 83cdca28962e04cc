/*
 * Converts NoteEvent to and from JSON for LoganSquare, mapping "note", "team", "type" and "user"
 * to four long fields. parse reads one object key by key through parseField and skips any nested
 * value. serialize writes all four numbers every time, so a default object comes out with four
 * zeros.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class NoteEvent$$JsonObjectMapper extends JsonMapper<NoteEvent> {

  @Override
  public NoteEvent parse(JsonParser jsonParser) throws IOException {
    NoteEvent object = new NoteEvent();
    // A fresh parser has no current token yet, so it is moved once onto the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped and returns null rather than a zeroed NoteEvent.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Jumps past an unread object or array value so the loop stays on key boundaries.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(NoteEvent object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("note".equals(fieldName)) {
      object.noteId = jsonParser.getValueAsLong();
    } else if ("team".equals(fieldName)) {
      object.teamId = jsonParser.getValueAsLong();
    } else if ("type".equals(fieldName)) {
      // type is numeric here: the text "3" is converted to 3, and JSON null or non-numeric text
      // gives 0.
      object.type = jsonParser.getValueAsLong();
    } else if ("user".equals(fieldName)) {
      object.userId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(NoteEvent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	long valueToWrite;

    valueToWrite = object.noteId;
    jsonGenerator.writeFieldName("note");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.teamId;
    jsonGenerator.writeFieldName("team");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.type;
    jsonGenerator.writeFieldName("type");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.userId;
    jsonGenerator.writeFieldName("user");
    jsonGenerator.writeNumber(valueToWrite);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
