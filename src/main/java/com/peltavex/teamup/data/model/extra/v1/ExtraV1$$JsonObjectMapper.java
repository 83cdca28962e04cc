/*
 * Converts ExtraV1 to and from JSON: two button arrays, input_buttons and msg_buttons, plus a type
 * string and an integer version. parse walks the object's keys, and parseField fills the matching
 * field, handing each array element to the shared BotButtonV1 mapper. serialize writes each
 * non-null list as an array through the same mapper, then type, then version.
 */
package com.peltavex.teamup.data.model.extra.v1;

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

public final class ExtraV1$$JsonObjectMapper extends JsonMapper<ExtraV1> {
  /**
   * Looked up once when the class loads, and reused for every element in both lists, whether
   * parsing or writing.
   */
  public static final JsonMapper<BotButtonV1> COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(BotButtonV1.class);

  @Override public ExtraV1 parse(JsonParser jsonParser) throws IOException {
    ExtraV1 object = new ExtraV1();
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

  @Override public void parseField(ExtraV1 object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("input_buttons".equals(fieldName)) {
      // Any value other than an array, such as JSON null or a string, leaves inputButtons null
      // instead of an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<BotButtonV1> list = new ArrayList<BotButtonV1>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element's parse consumes it through its END_OBJECT, so nextToken next lands on
          // another element or on END_ARRAY; an element that is not an object is stored as a null
          // entry.
          list.add(COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.inputButtons = list;
      } else {
        object.inputButtons = null;
      }
    } else if ("msg_buttons".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<BotButtonV1> list = new ArrayList<BotButtonV1>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.msgButtons = list;
      } else {
        object.msgButtons = null;
      }
    } else if ("type".equals(fieldName)) {
      object.type = jsonParser.getValueAsString(null);
    } else if ("version".equals(fieldName)) {
      // getValueAsInt gives 0 for a value it cannot read as a number; a missing key keeps
      // ExtraV1's default of 1.
      object.version = jsonParser.getValueAsInt();
    }
  }

  @Override public void serialize(ExtraV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<BotButtonV1> lInputButtons = object.inputButtons;
    if (lInputButtons != null) {
      // writes the field name and array start, then iterates the list
      Iterator iterator = StringUtils.startArrayField(jsonGenerator, "input_buttons", lInputButtons);
      while (iterator.hasNext()) {
        BotButtonV1 element = (BotButtonV1) iterator.next();
        // Null entries, such as those parse adds for non-object elements, are skipped, so they
        // vanish on a round trip.
        if (element != null) {
          COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      // Closes the array. An empty list still yields an empty array, while a null list omits the
      // key entirely.
      jsonGenerator.writeEndArray();
    }
    List<BotButtonV1> lMsgButtons = object.msgButtons;
    if (lMsgButtons != null) {
      Iterator iterator = StringUtils.startArrayField(jsonGenerator, "msg_buttons", lMsgButtons);
      while (iterator.hasNext()) {
        BotButtonV1 element = (BotButtonV1) iterator.next();
        if (element != null) {
          COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    String lType = object.type;
    if (lType != null) {
       JsonGenerator gen = jsonGenerator;
       gen.writeFieldName("type");
       gen.writeString(lType);
    }
    // version is a primitive, so it is written every time, even when the JSON it came from lacked
    // the key.
    int lVersion = object.version;
    jsonGenerator.writeFieldName("version");
    jsonGenerator.writeNumber(lVersion);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
