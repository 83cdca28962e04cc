/*
 * Converts UpdateUserTeamProfile objects to and from JSON for LoganSquare, using the same steps as
 * the user profile mapper but with six keys. parse requires a JSON object, returns null for
 * anything else, and sends each key to parseField, which sets the matching field and ignores keys
 * it does not know. serialize writes only the non-null fields, in the order profile_image_base64,
 * memo, message, mobile, phone, user_status_index.
 */
package com.peltavex.teamup.api.retrofit.request;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class UpdateUserTeamProfile$$JsonObjectMapper extends JsonMapper<UpdateUserTeamProfile> {
  @Override
  public UpdateUserTeamProfile parse(JsonParser jsonParser) throws IOException {
    UpdateUserTeamProfile instance = new UpdateUserTeamProfile();
    // The parser is advanced only if no token has been read yet, so a caller can start it at the
    // object's opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // For a top-level array, skipChildren consumes it whole before null is returned.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value left unread, keeping the loop aligned on keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UpdateUserTeamProfile instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("profile_image_base64".equals(fieldName)) {
      // Strings read as null for JSON null, an object or an array; other scalars give their text.
      instance.profileImageBase64 = jsonParser.getValueAsString(null);
    } else if ("memo".equals(fieldName)) {
      instance.memo = jsonParser.getValueAsString(null);
    } else if ("message".equals(fieldName)) {
      instance.message = jsonParser.getValueAsString(null);
    } else if ("mobile".equals(fieldName)) {
      instance.mobile = jsonParser.getValueAsString(null);
    } else if ("phone".equals(fieldName)) {
      instance.phone = jsonParser.getValueAsString(null);
    } else if ("user_status_index".equals(fieldName)) {
      // JSON null stays null; other values go through getValueAsInt, so "3" gives 3.
      instance.userStatusIndex = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(UpdateUserTeamProfile object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.profileImageBase64 != null) {
      jsonGenerator.writeFieldName("profile_image_base64");
      jsonGenerator.writeString(object.profileImageBase64);
    }
    if (object.memo != null) {
      jsonGenerator.writeFieldName("memo");
      jsonGenerator.writeString(object.memo);
    }
    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      jsonGenerator.writeString(object.message);
    }
    if (object.mobile != null) {
      jsonGenerator.writeFieldName("mobile");
      jsonGenerator.writeString(object.mobile);
    }
    if (object.phone != null) {
      jsonGenerator.writeFieldName("phone");
      jsonGenerator.writeString(object.phone);
    }
    // A null status index is omitted from the output rather than written as null.
    if (object.userStatusIndex != null) {
      int userStatusIndex = object.userStatusIndex;
      jsonGenerator.writeFieldName("user_status_index");
      jsonGenerator.writeNumber(userStatusIndex);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
