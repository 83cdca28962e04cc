/*
 * Reads and writes ThumbnailInfo as a flat JSON object through LoganSquare's mapper on Jackson's
 * streaming parser and generator. parse places the parser on the opening brace, then walks each
 * key and hands its value to parseField, which matches it against twelve known names and stores it
 * in the matching field. serialize writes the same keys back. String fields that are null are left
 * out, but size, width and height are always written, so a missing number comes back out as 0.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Maps ThumbnailInfo to a JSON object keyed by its field names.
 */
public final class ThumbnailInfo$$JsonObjectMapper extends JsonMapper<ThumbnailInfo> {

  @Override
  public ThumbnailInfo parse(JsonParser jsonParser) throws IOException {
    ThumbnailInfo object = new ThumbnailInfo();
    // A parser that has not been read yet has no current token. Advancing once puts it on the
    // first token, so the START_OBJECT check below looks at real input.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null, an array or a scalar yields null instead of an empty instance. skipChildren
    // steps over an array so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name. The nextToken below moves onto that field's value before
    // parseField reads it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // skipChildren steps past a nested object or array that parseField did not consume, such as
      // an unknown key holding {...}. The next nextToken then lands on the following key and not
      // inside that value. On a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(ThumbnailInfo object, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys that match no branch are ignored. String reads use a null default, so a JSON null or an
    // object or array value leaves the field null, and a number is stored as its text.
    if ("url".equals(fieldName)) {
      object.url = jsonParser.getValueAsString((String) null);
    } else if ("originalUrl".equals(fieldName)) {
      object.originalUrl = jsonParser.getValueAsString((String) null);
    } else if ("path".equals(fieldName)) {
      object.path = jsonParser.getValueAsString((String) null);
    } else if ("name".equals(fieldName)) {
      object.name = jsonParser.getValueAsString((String) null);
    } else if ("host".equals(fieldName)) {
      object.host = jsonParser.getValueAsString((String) null);
    } else if ("childPath".equals(fieldName)) {
      object.childPath = jsonParser.getValueAsString((String) null);
    } else if ("thumbnailId".equals(fieldName)) {
      object.thumbnailId = jsonParser.getValueAsString((String) null);
    } else if ("fileId".equals(fieldName)) {
      object.fileId = jsonParser.getValueAsString((String) null);
    } else if ("date".equals(fieldName)) {
      object.date = jsonParser.getValueAsString((String) null);
    } else if ("size".equals(fieldName)) {
      // The numeric reads give 0 when the value is null or cannot be read as a number. A numeric
      // string such as "640" is converted to 640.
      object.size = jsonParser.getValueAsLong();
    } else if ("width".equals(fieldName)) {
      object.width = jsonParser.getValueAsInt();
    } else if ("height".equals(fieldName)) {
      object.height = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ThumbnailInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    if (object.originalUrl != null) {
      jsonGenerator.writeStringField("originalUrl", object.originalUrl);
    }
    if (object.path != null) {
      jsonGenerator.writeStringField("path", object.path);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.host != null) {
      jsonGenerator.writeStringField("host", object.host);
    }
    if (object.childPath != null) {
      jsonGenerator.writeStringField("childPath", object.childPath);
    }
    if (object.thumbnailId != null) {
      jsonGenerator.writeStringField("thumbnailId", object.thumbnailId);
    }
    if (object.fileId != null) {
      jsonGenerator.writeStringField("fileId", object.fileId);
    }
    if (object.date != null) {
      jsonGenerator.writeStringField("date", object.date);
    }
    // Primitives cannot be null, so these three are written with no check, 0 included.
    jsonGenerator.writeNumberField("size", object.size);
    jsonGenerator.writeNumberField("width", object.width);
    jsonGenerator.writeNumberField("height", object.height);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
