package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.JsonStreamParser;
import unnamed.JsonTokenType;
import unnamed.JsonStreamParserBase;
import unnamed.JsonStreamGenerator;

/**
 * Maps InitNewsCountInfo to a JSON object of seven integer counts.
 */
public final class InitNewsCountInfo$$JsonObjectMapper extends JsonMapper<InitNewsCountInfo> {

  @Override
  public InitNewsCountInfo parse(JsonStreamParser jsonParser) throws IOException {
    InitNewsCountInfo object = new InitNewsCountInfo();
    // Step onto the first token if the parser has not been advanced yet.
    if (((JsonStreamParserBase) jsonParser).currentToken == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as JSON null, is skipped and the result is null.
    if (((JsonStreamParserBase) jsonParser).currentToken != JsonTokenType.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Moves from each field name to its value. skipChildren passes over nested values that
    // parseField leaves unread.
    while (jsonParser.nextToken() != JsonTokenType.END_OBJECT) {
      String fieldName = jsonParser.currentFieldName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(InitNewsCountInfo object, String fieldName, JsonStreamParser jsonParser) throws IOException {
    // An unknown key is ignored, and a missing key keeps its default of 0.
    if ("chat".equals(fieldName)) {
      object.chatCount = jsonParser.valueAsInt();
    } else if ("informfeed".equals(fieldName)) {
      object.informFeedCount = jsonParser.valueAsInt();
    } else if ("newsgroup".equals(fieldName)) {
      object.newsgroupCount = jsonParser.valueAsInt();
    } else if ("note".equals(fieldName)) {
      object.noteCount = jsonParser.valueAsInt();
    } else if ("schedule".equals(fieldName)) {
      object.scheduleCount = jsonParser.valueAsInt();
    } else if ("todo".equals(fieldName)) {
      object.todoCount = jsonParser.valueAsInt();
    } else if ("vote".equals(fieldName)) {
      object.voteCount = jsonParser.valueAsInt();
    }
  }

  @Override
  public void serialize(InitNewsCountInfo object, JsonStreamGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false lets the caller supply the enclosing braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	int valueToWrite;

    // All seven counts are always written, zeros included, in the order below.
    valueToWrite = object.chatCount;
    jsonGenerator.writeFieldName("chat");
    jsonGenerator.writeInt(valueToWrite);

    valueToWrite = object.informFeedCount;
    jsonGenerator.writeFieldName("informfeed");
    jsonGenerator.writeInt(valueToWrite);

    valueToWrite = object.newsgroupCount;
    jsonGenerator.writeFieldName("newsgroup");
    jsonGenerator.writeInt(valueToWrite);

    valueToWrite = object.noteCount;
    jsonGenerator.writeFieldName("note");
    jsonGenerator.writeInt(valueToWrite);

    valueToWrite = object.scheduleCount;
    jsonGenerator.writeFieldName("schedule");
    jsonGenerator.writeInt(valueToWrite);

    valueToWrite = object.todoCount;
    jsonGenerator.writeFieldName("todo");
    jsonGenerator.writeInt(valueToWrite);

    valueToWrite = object.voteCount;
    jsonGenerator.writeFieldName("vote");
    jsonGenerator.writeInt(valueToWrite);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
