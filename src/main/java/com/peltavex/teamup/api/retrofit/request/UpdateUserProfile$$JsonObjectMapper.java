/*
 * Converts UpdateUserProfile objects to and from JSON with Jackson's streaming parser and
 * generator, for LoganSquare. parse checks that the input is an object, then passes each key and
 * its value to parseField, which fills the matching field and ignores unknown keys. serialize
 * writes only the non-null fields, in a fixed key order, so a null field is left out rather than
 * sent as JSON null.
 */
package com.peltavex.teamup.api.retrofit.request;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class UpdateUserProfile$$JsonObjectMapper extends JsonMapper<UpdateUserProfile> {
  @Override
  public UpdateUserProfile parse(JsonParser jsonParser) throws IOException {
    UpdateUserProfile instance = new UpdateUserProfile();
    // A fresh parser has no current token yet, so it is moved to the first one; a parser a caller
    // has already positioned is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any input other than an object yields null; skipChildren passes over a whole array, and does
    // nothing for a scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // skipChildren jumps past any nested object or array that parseField did not read, such as
      // the value of an unknown key, so the next nextToken lands on a key or on the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UpdateUserProfile instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("profile_image_base64".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null, an object or an array, and the text of
      // any other scalar, so 12 becomes "12".
      instance.profileImageBase64 = jsonParser.getValueAsString(null);
    } else if ("birthday".equals(fieldName)) {
      instance.birthday = jsonParser.getValueAsString(null);
    } else if ("etc".equals(fieldName)) {
      instance.etc = jsonParser.getValueAsString(null);
    } else if ("message".equals(fieldName)) {
      instance.message = jsonParser.getValueAsString(null);
    } else if ("mobile".equals(fieldName)) {
      instance.mobile = jsonParser.getValueAsString(null);
    } else if ("phone".equals(fieldName)) {
      instance.phone = jsonParser.getValueAsString(null);
    } else if ("user_status_index".equals(fieldName)) {
      // An explicit JSON null keeps the boxed field null; otherwise Jackson converts the token, so
      // 7 or "7" both give 7.
      instance.userStatusIndex = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
    } else if ("visible_email".equals(fieldName)) {
      // A JSON null keeps the field null; otherwise true, a non-zero integer or the string "true"
      // read as true, and most other tokens read as false.
      instance.visibleEmail = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
    } else if ("visible_mobile".equals(fieldName)) {
      instance.visibleMobile = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(UpdateUserProfile object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, the caller opens and closes the object, so these keys can go
    // into an object it is already writing.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.profileImageBase64 != null) {
      jsonGenerator.writeFieldName("profile_image_base64");
      jsonGenerator.writeString(object.profileImageBase64);
    }
    if (object.birthday != null) {
      jsonGenerator.writeFieldName("birthday");
      jsonGenerator.writeString(object.birthday);
    }
    if (object.etc != null) {
      jsonGenerator.writeFieldName("etc");
      jsonGenerator.writeString(object.etc);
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
    if (object.userStatusIndex != null) {
      // The unboxing sits inside the null check, so a null Integer never reaches the int local.
      int userStatusIndex = object.userStatusIndex;
      jsonGenerator.writeFieldName("user_status_index");
      jsonGenerator.writeNumber(userStatusIndex);
    }
    if (object.visibleEmail != null) {
      boolean visibleEmail = object.visibleEmail;
      jsonGenerator.writeFieldName("visible_email");
      jsonGenerator.writeBoolean(visibleEmail);
    }
    if (object.visibleMobile != null) {
      boolean visibleMobile = object.visibleMobile;
      jsonGenerator.writeFieldName("visible_mobile");
      jsonGenerator.writeBoolean(visibleMobile);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
