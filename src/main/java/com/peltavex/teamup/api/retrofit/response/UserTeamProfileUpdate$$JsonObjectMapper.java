/*
 * Converts UserTeamProfileUpdate to and from a JSON object with a single profile_image key, for
 * LoganSquare. parse returns null unless the input is an object, stores profile_image as a string
 * and skips every other key. serialize writes the key only when the field is set.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class UserTeamProfileUpdate$$JsonObjectMapper extends JsonMapper<UserTeamProfileUpdate> {
  @Override
  public UserTeamProfileUpdate parse(JsonParser jsonParser) throws IOException {
    UserTeamProfileUpdate instance = new UserTeamProfileUpdate();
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
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserTeamProfileUpdate instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("profile_image".equals(fieldName)) {
      // Null, an object or an array yields null here; other scalars give their text.
      instance.profileImage = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(UserTeamProfileUpdate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null profileImage leaves an empty object.
    if (object.profileImage != null) {
      jsonGenerator.writeFieldName("profile_image");
      jsonGenerator.writeString(object.profileImage);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
