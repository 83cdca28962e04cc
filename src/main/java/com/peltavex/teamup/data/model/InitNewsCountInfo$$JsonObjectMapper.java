/*
 * Converts InitNewsCountInfo to and from JSON for LoganSquare. parse walks one JSON object token
 * by token and passes each key to parseField. parseField stores the seven known count keys into
 * int fields and ignores the rest. serialize always writes all seven counts, zeros included,
 * because an int field has no null state to omit.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class InitNewsCountInfo$$JsonObjectMapper extends JsonMapper<InitNewsCountInfo> {

  @Override
  public InitNewsCountInfo parse(JsonParser jsonParser) throws IOException {
    InitNewsCountInfo object = new InitNewsCountInfo();
    // A fresh parser has no current token yet, so it is moved once onto the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped and returns null instead of an all-zero object.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the key onto its value, which is where parseField expects the parser to be.
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Jumps past an object or array value that parseField did not consume, so the loop stays on
      // key boundaries.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(InitNewsCountInfo object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("chat".equals(fieldName)) {
      // getValueAsInt converts its input: the text "5" gives 5, and JSON null or non-numeric text
      // gives 0. A key absent from the input keeps the field's initial 0.
      object.chatCount = jsonParser.getValueAsInt();
    } else if ("informfeed".equals(fieldName)) {
      object.informFeedCount = jsonParser.getValueAsInt();
    } else if ("newsgroup".equals(fieldName)) {
      object.newsgroupCount = jsonParser.getValueAsInt();
    } else if ("note".equals(fieldName)) {
      object.noteCount = jsonParser.getValueAsInt();
    } else if ("schedule".equals(fieldName)) {
      object.scheduleCount = jsonParser.getValueAsInt();
    } else if ("todo".equals(fieldName)) {
      object.todoCount = jsonParser.getValueAsInt();
    } else if ("vote".equals(fieldName)) {
      object.voteCount = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(InitNewsCountInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	int valueToWrite;

    // Keys are written in alphabetical order rather than declaration order. Parsing the output
    // restores every count.
    valueToWrite = object.chatCount;
    jsonGenerator.writeFieldName("chat");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.informFeedCount;
    jsonGenerator.writeFieldName("informfeed");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.newsgroupCount;
    jsonGenerator.writeFieldName("newsgroup");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.noteCount;
    jsonGenerator.writeFieldName("note");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.scheduleCount;
    jsonGenerator.writeFieldName("schedule");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.todoCount;
    jsonGenerator.writeFieldName("todo");
    jsonGenerator.writeNumber(valueToWrite);

    valueToWrite = object.voteCount;
    jsonGenerator.writeFieldName("vote");
    jsonGenerator.writeNumber(valueToWrite);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
