/*
 * Converts Folder objects to and from JSON for LoganSquare using Jackson's streaming parser and
 * generator. parse walks the keys of one object and hands each key and its value to parseField.
 * parseField copies "id", "name" and "parent" into the matching string fields and ignores any
 * other key. serialize writes those three keys back and leaves out any that are null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class Folder$$JsonObjectMapper extends JsonMapper<Folder> {

  @Override
  public Folder parse(JsonParser jsonParser) throws IOException {
    Folder object = new Folder();
    // A fresh parser has no current token yet, so it is moved once onto the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as JSON null or an array, is skipped whole and returns null
    // rather than an empty Folder.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // If the value was an object or array that parseField did not read, this jumps to its
      // closing token so the next nextToken lands on the following key. For a scalar value it does
      // nothing.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Folder object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // A numeric id such as 42 comes back as the text "42". JSON null, objects and arrays give
      // null.
      object.folderId = jsonParser.getValueAsString((String) null);
    } else if ("name".equals(fieldName)) {
      object.folderName = jsonParser.getValueAsString((String) null);
    } else if ("parent".equals(fieldName)) {
      object.parentId = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(Folder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	String valueToWrite;

    valueToWrite = object.folderId;
    // Null fields are omitted rather than written as JSON null, so parsing the output leaves them
    // null again.
    if (valueToWrite != null) {
      jsonGenerator.writeFieldName("id");
      jsonGenerator.writeString(valueToWrite);
    }

    valueToWrite = object.folderName;
    if (valueToWrite != null) {
      jsonGenerator.writeFieldName("name");
      jsonGenerator.writeString(valueToWrite);
    }

    valueToWrite = object.parentId;
    if (valueToWrite != null) {
      jsonGenerator.writeFieldName("parent");
      jsonGenerator.writeString(valueToWrite);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
