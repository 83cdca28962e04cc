package com.peltavex.teamup.data.model.extra.v2;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.StringUtils;
import unnamed.x10;
import unnamed.y00;

public final class BottomV2$$JsonObjectMapper extends JsonMapper<BottomV2> {
  /**
   * Looked up once when the class loads and reused for every button element.
   */
  public static final JsonMapper<BotButtonV2> COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(BotButtonV2.class);

  /**
   * Returns null when the input is not a JSON object; keys absent from the input leave fields
   * null.
   */
  @Override public BottomV2 parse(a10 jsonParser) throws IOException {
    BottomV2 object = new BottomV2();
    if (((i10) jsonParser).e == null) {
      jsonParser.X();
    }
    if (((i10) jsonParser).e != c10.START_OBJECT) {
      jsonParser.Y();
      return null;
    }
    while (jsonParser.X() != c10.END_OBJECT) {
      String fieldName = jsonParser.o();
      jsonParser.X();
      parseField(object, fieldName, jsonParser);
      jsonParser.Y();
    }
    return object;
  }

  @Override public void parseField(BottomV2 object, String fieldName, a10 jsonParser) throws IOException {
    if ("buttons".equals(fieldName)) {
      // Any non-array value, including JSON null, sets buttons to null rather than an empty list.
      if (((i10) jsonParser).e == c10.START_ARRAY) {
        List<BotButtonV2> list = new ArrayList<BotButtonV2>();
        while (jsonParser.X() != c10.END_ARRAY) {
          // An element that is not an object parses to null and is still added.
          list.add(COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.buttons = list;
      } else {
        object.buttons = null;
      }
    } else if ("id".equals(fieldName)) {
      object.id = jsonParser.V(null);
    } else if ("range".equals(fieldName)) {
      // A JSON null leaves range null rather than false.
      object.range = (((i10) jsonParser).e != c10.VALUE_NULL) ? Boolean.valueOf(jsonParser.H()) : null;
    } else if ("type".equals(fieldName)) {
      object.type = jsonParser.V(null);
    }
  }

  @Override public void serialize(BottomV2 object, y00 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.V();
    }
    List<BotButtonV2> lButtons = object.buttons;
    if (lButtons != null) {
      // writes the field name and array start, then iterates the list
      Iterator iterator = StringUtils.startArrayField(jsonGenerator, "buttons", lButtons);
      while (iterator.hasNext()) {
        BotButtonV2 element = (BotButtonV2) iterator.next();
        // Null elements are skipped, so a list holding only nulls is written as the buttons field
        // with no elements.
        if (element != null) {
          COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.o();
    }
    String lId = object.id;
    if (lId != null) {
       x10 gen = (x10) jsonGenerator;
       gen.u("id");
       gen.W(lId);
    }
    Boolean lRange = object.range;
    if (lRange != null) {
       jsonGenerator.u("range");
       jsonGenerator.m(lRange);
    }
    String lType = object.type;
    if (lType != null) {
       x10 gen = (x10) jsonGenerator;
       gen.u("type");
       gen.W(lType);
    }
    if (writeStartAndEnd) {
      jsonGenerator.s();
    }
  }
}
