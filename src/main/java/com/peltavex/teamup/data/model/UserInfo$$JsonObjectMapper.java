/*
 * Reads and writes UserInfo objects as JSON, mapping short keys such as nm, eml and is_d onto
 * named fields. parse walks one JSON object and sends each key with its value to parseField. The
 * nested department and extra objects go to the DepartmentInfo and UserCompanyExtras mappers,
 * which are looked up once from LoganSquare, and serialize uses the same mappers to write them
 * back. Two keys go through setters instead of direct field writes: extra through setExtras and
 * pimg through setProfileImage.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class UserInfo$$JsonObjectMapper extends JsonMapper<UserInfo> {
  /**
   * Looked up once when the class loads and reused for every nested department value that is read
   * or written.
   */
  public static final JsonMapper<DepartmentInfo> COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(DepartmentInfo.class);

  public static final JsonMapper<UserCompanyExtras> COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_USERCOMPANYEXTRAS__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserCompanyExtras.class);

  @Override
  public UserInfo parse(JsonParser jsonParser) throws IOException {
    UserInfo instance = new UserInfo();
    // Moves onto the first token if the parser hasn't started, so callers may pass either a fresh
    // parser or one already on the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level value that isn't an object, for example a JSON array, is skipped along with its
    // contents and null is returned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // After parseField reads a value, skipChildren steps past any object or array it didn't
    // consume, such as the value of an unrecognised key, so the next nextToken gives a field name
    // or the closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys fall through every branch and change nothing. A JSON null on a string key
    // stores null over the declared default.
    if ("ac".equals(fieldName)) {
      instance.account = jsonParser.getValueAsString(null);
    } else if ("bday".equals(fieldName)) {
      instance.birthday = jsonParser.getValueAsString(null);
    } else if ("department".equals(fieldName)) {
      // The sub-mapper returns null for a JSON null or any non-object value, and that null is
      // stored as is.
      instance.department = COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("did".equals(fieldName)) {
      instance.departmentId = jsonParser.getValueAsLong();
    } else if ("duty".equals(fieldName)) {
      instance.duty = jsonParser.getValueAsString(null);
    } else if ("eml".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString(null);
    } else if ("etc".equals(fieldName)) {
      instance.miscInfo = jsonParser.getValueAsString(null);
    } else if ("extra".equals(fieldName)) {
      // Unlike department, a null from the sub-mapper keeps the existing extras, because setExtras
      // ignores null.
      instance.setExtras(COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_USERCOMPANYEXTRAS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("id".equals(fieldName)) {
      instance.userId = jsonParser.getValueAsLong();
    } else if ("is_d".equals(fieldName)) {
      // The flag keys use getValueAsLong: a number 1 or JSON true gives 1, a string such as "1" is
      // parsed, and null or unreadable values give 0. So "is_a": null sets 0, and isActive() then
      // returns false.
      instance.isDeleted = jsonParser.getValueAsLong();
    } else if ("is_p".equals(fieldName)) {
      instance.isPublic = jsonParser.getValueAsLong();
    } else if ("is_a".equals(fieldName)) {
      instance.isActive = jsonParser.getValueAsLong();
    } else if ("is_b".equals(fieldName)) {
      instance.isBlocked = jsonParser.getValueAsLong();
    } else if ("jt".equals(fieldName)) {
      instance.jobType = jsonParser.getValueAsString(null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.getValueAsString(null);
    } else if ("label_idx".equals(fieldName)) {
      instance.labelIndex = jsonParser.getValueAsInt();
    } else if ("memo".equals(fieldName)) {
      instance.memo = jsonParser.getValueAsString(null);
    } else if ("msg".equals(fieldName)) {
      instance.message = jsonParser.getValueAsString(null);
    } else if ("mn".equals(fieldName)) {
      instance.mobileNumber = jsonParser.getValueAsString(null);
    } else if ("mstat".equals(fieldName)) {
      instance.memberStatus = jsonParser.getValueAsString(null);
    } else if ("nm".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("oid".equals(fieldName)) {
      // A JSON null is kept as null in the boxed Long. Any other value goes through
      // getValueAsLong, so "oid": 12 gives 12 and "oid": "x" gives 0.
      instance.organizationId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("pstat".equals(fieldName)) {
      instance.profileStatus = jsonParser.getValueAsString(null);
    } else if ("pn".equals(fieldName)) {
      instance.phoneNumber = jsonParser.getValueAsString(null);
    } else if ("jp".equals(fieldName)) {
      instance.jobPosition = jsonParser.getValueAsString(null);
    } else if ("pimg".equals(fieldName)) {
      instance.setProfileImage(jsonParser.getValueAsString(null));
    } else if ("stat".equals(fieldName)) {
      instance.status = jsonParser.getValueAsString(null);
    } else if ("team".equals(fieldName)) {
      instance.teamId = jsonParser.getValueAsLong();
    } else if ("ustat".equals(fieldName)) {
      instance.userStatus = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(UserInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // String and object fields are written only when non-null, so a null read in by parse drops
    // that key from the output instead of writing null.
    if (object.account != null) {
      jsonGenerator.writeFieldName("ac");
      jsonGenerator.writeString(object.account);
    }
    if (object.birthday != null) {
      jsonGenerator.writeFieldName("bday");
      jsonGenerator.writeString(object.birthday);
    }
    if (object.department != null) {
      jsonGenerator.writeFieldName("department");
      COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.serialize(object.department, jsonGenerator, true);
    }
    // Primitive fields (did, id, the four flags, label_idx and team) are written every time,
    // defaults included.
    jsonGenerator.writeFieldName("did");
    jsonGenerator.writeNumber(object.departmentId);
    if (object.duty != null) {
      jsonGenerator.writeFieldName("duty");
      jsonGenerator.writeString(object.duty);
    }
    if (object.email != null) {
      jsonGenerator.writeFieldName("eml");
      jsonGenerator.writeString(object.email);
    }
    if (object.miscInfo != null) {
      jsonGenerator.writeFieldName("etc");
      jsonGenerator.writeString(object.miscInfo);
    }
    // setExtras never stores null and the field starts with an object, so extra is written unless
    // the field itself was assigned null directly.
    if (object.extras != null) {
      jsonGenerator.writeFieldName("extra");
      COM_RNC_TEAMUP_DATA_MODEL_EXTRA_USER_USERCOMPANYEXTRAS__JSONOBJECTMAPPER.serialize(object.extras, jsonGenerator, true);
    }
    jsonGenerator.writeFieldName("id");
    jsonGenerator.writeNumber(object.userId);
    jsonGenerator.writeFieldName("is_d");
    jsonGenerator.writeNumber(object.isDeleted);
    jsonGenerator.writeFieldName("is_p");
    jsonGenerator.writeNumber(object.isPublic);
    jsonGenerator.writeFieldName("is_a");
    jsonGenerator.writeNumber(object.isActive);
    jsonGenerator.writeFieldName("is_b");
    jsonGenerator.writeNumber(object.isBlocked);
    if (object.jobType != null) {
      jsonGenerator.writeFieldName("jt");
      jsonGenerator.writeString(object.jobType);
    }
    if (object.label != null) {
      jsonGenerator.writeFieldName("label");
      jsonGenerator.writeString(object.label);
    }
    jsonGenerator.writeFieldName("label_idx");
    jsonGenerator.writeNumber(object.labelIndex);
    if (object.memo != null) {
      jsonGenerator.writeFieldName("memo");
      jsonGenerator.writeString(object.memo);
    }
    if (object.message != null) {
      jsonGenerator.writeFieldName("msg");
      jsonGenerator.writeString(object.message);
    }
    if (object.mobileNumber != null) {
      jsonGenerator.writeFieldName("mn");
      jsonGenerator.writeString(object.mobileNumber);
    }
    if (object.memberStatus != null) {
      jsonGenerator.writeFieldName("mstat");
      jsonGenerator.writeString(object.memberStatus);
    }
    if (object.name != null) {
      jsonGenerator.writeFieldName("nm");
      jsonGenerator.writeString(object.name);
    }
    // Unboxed into a local before writing; the null check keeps unboxing from failing.
    if (object.organizationId != null) {
      long organizationId = object.organizationId;
      jsonGenerator.writeFieldName("oid");
      jsonGenerator.writeNumber(organizationId);
    }
    if (object.profileStatus != null) {
      jsonGenerator.writeFieldName("pstat");
      jsonGenerator.writeString(object.profileStatus);
    }
    if (object.phoneNumber != null) {
      jsonGenerator.writeFieldName("pn");
      jsonGenerator.writeString(object.phoneNumber);
    }
    if (object.jobPosition != null) {
      jsonGenerator.writeFieldName("jp");
      jsonGenerator.writeString(object.jobPosition);
    }
    if (object.profileImage != null) {
      jsonGenerator.writeFieldName("pimg");
      jsonGenerator.writeString(object.profileImage);
    }
    if (object.status != null) {
      jsonGenerator.writeFieldName("stat");
      jsonGenerator.writeString(object.status);
    }
    jsonGenerator.writeFieldName("team");
    jsonGenerator.writeNumber(object.teamId);
    if (object.userStatus != null) {
      jsonGenerator.writeFieldName("ustat");
      jsonGenerator.writeString(object.userStatus);
    }
    // Nested values are written with true so that both braces appear, as this mapper does for
    // department and extra.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
