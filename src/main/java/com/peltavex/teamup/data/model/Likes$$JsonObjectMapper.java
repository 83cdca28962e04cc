/*
 * Converts Likes to and from JSON for LoganSquare. Each entry of the "users" array goes to the
 * Like mapper held in a static field. parseField fills count and liked as ints and builds users
 * element by element. serialize writes count, then the users array when the list is not null, then
 * liked.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import unnamed.StringUtils;
import com.fasterxml.jackson.core.JsonGenerator;

public final class Likes$$JsonObjectMapper extends JsonMapper<Likes> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call.
   */
  public static final JsonMapper<Like> COM_RNC_TEAMUP_DATA_MODEL_LIKE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Like.class);

  @Override
  public Likes parse(JsonParser jsonParser) throws IOException {
    Likes object = new Likes();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Likes object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("cnt".equals(fieldName)) {
      object.count = jsonParser.getValueAsInt();
    } else if ("users".equals(fieldName)) {
      // Only an array fills users. JSON null or any other value sets users to null, not to an
      // empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Like> collection = new ArrayList();
        // Each nextToken lands on an element, and the Like mapper reads up to that element's end,
        // so the loop stops on the array's closing bracket. An empty array gives an empty list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Like item = COM_RNC_TEAMUP_DATA_MODEL_LIKE__JSONOBJECTMAPPER.parse(jsonParser);
          // Null results from non-object elements are kept, so the list can contain nulls.
          collection.add(item);
        }
        object.users = collection;
      } else {
        object.users = null;
      }
    } else if ("liked".equals(fieldName)) {
      object.liked = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(Likes object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
		
	int valueToWrite;

    valueToWrite = object.count;
    jsonGenerator.writeFieldName("cnt");
    jsonGenerator.writeNumber(valueToWrite);

    java.util.List<Like> lslocalUsers = object.users;
    if (lslocalUsers != null) {
      // writes the field name and opens the array, then iterates the list
      Iterator usersIter = StringUtils.startArrayField(jsonGenerator, "users",lslocalUsers);
      while (usersIter.hasNext()) {
        Like object_user = (Like) usersIter.next();
        // Null entries are dropped on output, so a list [a, null, b] is written as a two-element
        // array.
        if (object_user != null) {
          COM_RNC_TEAMUP_DATA_MODEL_LIKE__JSONOBJECTMAPPER.serialize(object_user, jsonGenerator, true);
        }
      }
      // Closes the array that startArrayField opened; without it the generator would still be
      // inside the array when "liked" is written.
      jsonGenerator.writeEndArray();
    }

    valueToWrite = object.liked;
    jsonGenerator.writeFieldName("liked");
    jsonGenerator.writeNumber(valueToWrite);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

}
