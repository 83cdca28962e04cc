/*
 * Converts NewsInfo to and from JSON for LoganSquare. parse steps through one object's keys and
 * hands each to parseField. parseField matches the key against seventeen known names and ignores
 * any other key. Three of the known values are stored as strings ("content", "groupname", "type"),
 * three as ints ("joincount", "push", "status") and the other eleven as longs. serialize writes
 * the same seventeen keys in a fixed order. It leaves out a string field that is null but always
 * writes every numeric field, so zero values appear in the output.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class NewsInfo$$JsonObjectMapper extends JsonMapper<NewsInfo> {

  @Override
  public NewsInfo parse(JsonParser jsonParser) throws IOException {
    NewsInfo object = new NewsInfo();
    // A fresh parser has no current token yet, so it is moved once onto the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as JSON null is skipped and returns null instead of a NewsInfo full of
    // defaults.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the key onto its value, which is where parseField expects the parser to be.
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Jumps past an object or array value that parseField did not consume, so the next nextToken
      // lands on the following key.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(NewsInfo object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("content".equals(fieldName)) {
      // Numbers are returned as their text. JSON null, objects and arrays give null.
      object.content = jsonParser.getValueAsString((String) null);
    } else if ("created".equals(fieldName)) {
      // Ids and timestamps are read as longs. Text holding a number is converted, and JSON null or
      // other text gives 0.
      object.createdAt = jsonParser.getValueAsLong();
    } else if ("feed".equals(fieldName)) {
      object.feedId = jsonParser.getValueAsLong();
    } else if ("feedgroup".equals(fieldName)) {
      object.feedGroupId = jsonParser.getValueAsLong();
    } else if ("feeduser".equals(fieldName)) {
      object.feedUserId = jsonParser.getValueAsLong();
    } else if ("groupname".equals(fieldName)) {
      object.groupName = jsonParser.getValueAsString((String) null);
    } else if ("joincount".equals(fieldName)) {
      // joinCount decides whether a "feed" event counts as membership or as a reply in NewsInfo.
      object.joinCount = jsonParser.getValueAsInt();
    } else if ("len".equals(fieldName)) {
      // The JSON key "len" fills contentLength as a long.
      object.contentLength = jsonParser.getValueAsLong();
    } else if ("noti".equals(fieldName)) {
      object.notiId = jsonParser.getValueAsLong();
    } else if ("parent".equals(fieldName)) {
      object.parentId = jsonParser.getValueAsLong();
    } else if ("replyuser".equals(fieldName)) {
      object.replyUserId = jsonParser.getValueAsLong();
    } else if ("push".equals(fieldName)) {
      object.pushLevel = jsonParser.getValueAsInt();
    } else if ("reply".equals(fieldName)) {
      object.replyId = jsonParser.getValueAsLong();
    } else if ("status".equals(fieldName)) {
      object.status = jsonParser.getValueAsInt();
    } else if ("team".equals(fieldName)) {
      object.teamId = jsonParser.getValueAsLong();
    } else if ("type".equals(fieldName)) {
      // The JSON key "type" fills eventType, which NewsInfo's event checks compare against names
      // such as "feed" and "join".
      object.eventType = jsonParser.getValueAsString((String) null);
    } else if ("user".equals(fieldName)) {
      object.userId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(NewsInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	// Separate locals hold the String, long and int values, since one variable cannot take all
	// three types.
	String valueToWrite;

    valueToWrite = object.content;
    // A null string is omitted rather than written as JSON null, so a round trip through JSON
    // brings it back as null.
    if (valueToWrite != null) {
      jsonGenerator.writeFieldName("content");
      jsonGenerator.writeString(valueToWrite);
    }

    long valueToWrite2;
    valueToWrite2 = object.createdAt;
    jsonGenerator.writeFieldName("created");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite2 = object.feedId;
    jsonGenerator.writeFieldName("feed");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite2 = object.feedGroupId;
    jsonGenerator.writeFieldName("feedgroup");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite2 = object.feedUserId;
    jsonGenerator.writeFieldName("feeduser");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite = object.groupName;
    if (valueToWrite != null) {
      jsonGenerator.writeFieldName("groupname");
      jsonGenerator.writeString(valueToWrite);
    }

    // joinCount, pushLevel and status are ints, so they go through this int local.
    int valueToWrite3;
    valueToWrite3 = object.joinCount;
    jsonGenerator.writeFieldName("joincount");
    jsonGenerator.writeNumber(valueToWrite3);

    valueToWrite2 = object.contentLength;
    jsonGenerator.writeFieldName("len");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite2 = object.notiId;
    jsonGenerator.writeFieldName("noti");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite2 = object.parentId;
    jsonGenerator.writeFieldName("parent");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite2 = object.replyUserId;
    jsonGenerator.writeFieldName("replyuser");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite3 = object.pushLevel;
    jsonGenerator.writeFieldName("push");
    jsonGenerator.writeNumber(valueToWrite3);

    valueToWrite2 = object.replyId;
    jsonGenerator.writeFieldName("reply");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite3 = object.status;
    jsonGenerator.writeFieldName("status");
    jsonGenerator.writeNumber(valueToWrite3);

    valueToWrite2 = object.teamId;
    jsonGenerator.writeFieldName("team");
    jsonGenerator.writeNumber(valueToWrite2);

    valueToWrite = object.eventType;
    // A null eventType is left out of the output, so parsing the output leaves it null.
    if (valueToWrite != null) {
      jsonGenerator.writeFieldName("type");
      jsonGenerator.writeString(valueToWrite);
    }

    valueToWrite2 = object.userId;
    jsonGenerator.writeFieldName("user");
    jsonGenerator.writeNumber(valueToWrite2);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
