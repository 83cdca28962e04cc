package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.y00;

/**
 * Maps the JSON key cnt to Count.count as an int.
 */
public final class Count$$JsonObjectMapper extends JsonMapper<Count> {
    @Override
    public Count parse(a10 jsonParser) throws IOException {
        Count instance = new Count();
        if (((i10)jsonParser).e == null) {
            jsonParser.X();
        }
        if (((i10)jsonParser).e != c10.START_OBJECT) {
            jsonParser.Y();
            return null;
        }
        while (jsonParser.X() != c10.END_OBJECT) {
            String fieldName = jsonParser.o();
            jsonParser.X();
            parseField(instance, fieldName, jsonParser);
            jsonParser.Y();
        }
        return instance;
    }

    @Override
    public void parseField(Count instance, String fieldName, a10 jsonParser) throws IOException {
        if ("cnt".equals(fieldName)) {
            instance.count = jsonParser.P();
        }
    }

    @Override
    public void serialize(Count object, y00 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.V();
        }
        jsonGenerator.u("cnt");
        jsonGenerator.M(object.count);
        if (writeStartAndEnd) {
            jsonGenerator.s();
        }
    }
}
