package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.y00;

/**
 * Mapper for ChatStatusInfo. The JSON keys cnt, msgend and msgstart map to count, msgEnd and
 * msgStart.
 */
public final class ChatStatusInfo$$JsonObjectMapper extends JsonMapper<ChatStatusInfo> {
    @Override
    public ChatStatusInfo parse(a10 jsonParser) throws IOException {
        ChatStatusInfo instance = new ChatStatusInfo();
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
    public void parseField(ChatStatusInfo instance, String fieldName, a10 jsonParser) throws IOException {
        if ("cnt".equals(fieldName)) {
            instance.count = jsonParser.S();
        } else if ("msgend".equals(fieldName)) {
            instance.msgEnd = jsonParser.S();
        } else if ("msgstart".equals(fieldName)) {
            instance.msgStart = jsonParser.S();
        }
    }

    @Override
    public void serialize(ChatStatusInfo object, y00 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.V();
        }
        jsonGenerator.u("cnt");
        jsonGenerator.P(object.count);
        jsonGenerator.u("msgend");
        jsonGenerator.P(object.msgEnd);
        jsonGenerator.u("msgstart");
        jsonGenerator.P(object.msgStart);
        if (writeStartAndEnd) {
            jsonGenerator.s();
        }
    }
}
