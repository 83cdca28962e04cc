package com.peltavex.teamup.data.model.extra.v1;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.x10;
import unnamed.y00;

public final class BotButtonV1$$JsonObjectMapper extends JsonMapper<BotButtonV1> {

  /**
   * Returns null when the input is not a JSON object; an empty object gives a button with all
   * fields null.
   */
  @Override public BotButtonV1 parse(a10 jsonParser) throws IOException {
    BotButtonV1 object = new BotButtonV1();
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

  /**
   * Keys other than text, type and url are ignored, and a repeated key keeps its last value.
   */
  @Override public void parseField(BotButtonV1 object, String fieldName, a10 jsonParser) throws IOException {
    if ("text".equals(fieldName)) {
      object.text = jsonParser.V(null);
    } else if ("type".equals(fieldName)) {
      object.type = jsonParser.V(null);
    } else if ("url".equals(fieldName)) {
      object.url = jsonParser.V(null);
    }
  }

  /**
   * Null fields are left out; writeStartAndEnd false means the caller opens and closes the
   * enclosing object.
   */
  @Override public void serialize(BotButtonV1 object, y00 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.V();
    }
    String lText = object.text;
    if (lText != null) {
       x10 gen = (x10) jsonGenerator;
       gen.u("text");
       gen.W(lText);
    }
    String lType = object.type;
    if (lType != null) {
       x10 gen = (x10) jsonGenerator;
       gen.u("type");
       gen.W(lType);
    }
    String lUrl = object.url;
    if (lUrl != null) {
       x10 gen = (x10) jsonGenerator;
       gen.u("url");
       gen.W(lUrl);
    }
    if (writeStartAndEnd) {
      jsonGenerator.s();
    }
  }
}
