package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.JsonStreamParser;
import unnamed.JsonTokenType;
import unnamed.JsonStreamParserBase;
import unnamed.JsonStreamGenerator;

/**
 * Maps NoteEvent to a JSON object with four long keys: "note", "team", "type" and "user".
 */
public final class NoteEvent$$JsonObjectMapper extends JsonMapper<NoteEvent> {

  @Override
  public NoteEvent parse(JsonStreamParser jsonParser) throws IOException {
    NoteEvent object = new NoteEvent();
    // Advance onto the first token if the parser has not been moved yet.
    if (((JsonStreamParserBase) jsonParser).currentToken == null) {
      jsonParser.nextToken();
    }
    // Anything but an object is skipped and yields null.
    if (((JsonStreamParserBase) jsonParser).currentToken != JsonTokenType.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each value passes over nested structures that parseField leaves unread.
    while (jsonParser.nextToken() != JsonTokenType.END_OBJECT) {
      String fieldName = jsonParser.currentFieldName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(NoteEvent object, String fieldName, JsonStreamParser jsonParser) throws IOException {
    // Unknown keys are ignored, and absent keys keep the 0 default.
    if ("note".equals(fieldName)) {
      object.noteId = jsonParser.valueAsLong();
    } else if ("team".equals(fieldName)) {
      object.teamId = jsonParser.valueAsLong();
    } else if ("type".equals(fieldName)) {
      object.type = jsonParser.valueAsLong();
    } else if ("user".equals(fieldName)) {
      object.userId = jsonParser.valueAsLong();
    }
  }

  @Override
  public void serialize(NoteEvent object, JsonStreamGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false lets the caller write the surrounding braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	long valueToWrite;

    // All four longs are written every time, zeros included.
    valueToWrite = object.noteId;
    jsonGenerator.writeFieldName("note");
    jsonGenerator.writeLong(valueToWrite);

    valueToWrite = object.teamId;
    jsonGenerator.writeFieldName("team");
    jsonGenerator.writeLong(valueToWrite);

    valueToWrite = object.type;
    jsonGenerator.writeFieldName("type");
    jsonGenerator.writeLong(valueToWrite);

    valueToWrite = object.userId;
    jsonGenerator.writeFieldName("user");
    jsonGenerator.writeLong(valueToWrite);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
