/*
 * Converts BottomV2 to and from JSON: a buttons array, id and type strings, and an optional range
 * flag. parse walks the object's keys, and parseField fills the matching field, passing each array
 * element to the shared BotButtonV2 mapper. serialize writes each non-null field in turn, using
 * that mapper for the buttons.
 */
package com.peltavex.teamup.data.model.extra.v2;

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

public final class BottomV2$$JsonObjectMapper extends JsonMapper<BottomV2> {
  /**
   * Fetched once at class load and reused for every button parsed or written.
   */
  public static final JsonMapper<BotButtonV2> COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(BotButtonV2.class);

  @Override public BottomV2 parse(JsonParser jsonParser) throws IOException {
    BottomV2 object = new BottomV2();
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

  @Override public void parseField(BottomV2 object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("buttons".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<BotButtonV2> list = new ArrayList<BotButtonV2>();
        // Each element's parse leaves the parser on that element's END_OBJECT, so the next call
        // moves on; elements that are not objects become null entries.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.buttons = list;
      } else {
        // Anything other than an array, JSON null included, leaves buttons null.
        object.buttons = null;
      }
    } else if ("id".equals(fieldName)) {
      object.id = jsonParser.getValueAsString(null);
    } else if ("range".equals(fieldName)) {
      // range stays null for a JSON null, so an absent value and false are kept apart; other
      // values go through getValueAsBoolean, so true gives TRUE and false gives FALSE.
      object.range = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("type".equals(fieldName)) {
      object.type = jsonParser.getValueAsString(null);
    }
  }

  @Override public void serialize(BottomV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<BotButtonV2> lButtons = object.buttons;
    if (lButtons != null) {
      // writes the field name and array start, then iterates the list
      Iterator iterator = StringUtils.startArrayField(jsonGenerator, "buttons", lButtons);
      while (iterator.hasNext()) {
        BotButtonV2 element = (BotButtonV2) iterator.next();
        // Null list entries are dropped, so a null produced while parsing does not survive
        // serialization.
        if (element != null) {
          COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    String lId = object.id;
    if (lId != null) {
       JsonGenerator gen = jsonGenerator;
       gen.writeFieldName("id");
       gen.writeString(lId);
    }
    Boolean lRange = object.range;
    // A null range omits the key altogether rather than writing false.
    if (lRange != null) {
       jsonGenerator.writeFieldName("range");
       jsonGenerator.writeBoolean(lRange);
    }
    String lType = object.type;
    if (lType != null) {
       JsonGenerator gen = jsonGenerator;
       gen.writeFieldName("type");
       gen.writeString(lType);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
