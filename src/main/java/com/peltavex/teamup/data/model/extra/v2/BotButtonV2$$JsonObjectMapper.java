package com.peltavex.teamup.data.model.extra.v2;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.x10;
import unnamed.y00;

public final class BotButtonV2$$JsonObjectMapper extends JsonMapper<BotButtonV2> {

  /**
   * Returns null when the input is not a JSON object; an empty object yields a button with every
   * field null.
   */
  @Override public BotButtonV2 parse(a10 jsonParser) throws IOException {
    BotButtonV2 object = new BotButtonV2();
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
   * Unrecognized keys are ignored; a key repeated in the input keeps its last value.
   */
  @Override public void parseField(BotButtonV2 object, String fieldName, a10 jsonParser) throws IOException {
    if ("button_text".equals(fieldName)) {
      object.buttonText = jsonParser.V(null);
    } else if ("id".equals(fieldName)) {
      object.id = jsonParser.V(null);
    } else if ("response_text".equals(fieldName)) {
      object.responseText = jsonParser.V(null);
    } else if ("type".equals(fieldName)) {
      object.type = jsonParser.V(null);
    } else if ("url".equals(fieldName)) {
      object.url = jsonParser.V(null);
    }
  }

  /**
   * Only non-null fields are written; writeStartAndEnd false means the caller opens and closes the
   * enclosing object.
   */
  @Override public void serialize(BotButtonV2 object, y00 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.V();
    }
    String lButtonText = object.buttonText;
    if (lButtonText != null) {
       x10 gen = (x10) jsonGenerator;
       gen.u("button_text");
       gen.W(lButtonText);
    }
    String lId = object.id;
    if (lId != null) {
       x10 gen = (x10) jsonGenerator;
       gen.u("id");
       gen.W(lId);
    }
    String lResponseText = object.responseText;
    if (lResponseText != null) {
       x10 gen = (x10) jsonGenerator;
       gen.u("response_text");
       gen.W(lResponseText);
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
