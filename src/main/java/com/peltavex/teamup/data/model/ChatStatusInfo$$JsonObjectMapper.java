/*
 * Reads and writes a ChatStatusInfo as a JSON object with the keys cnt, msgstart and msgend,
 * mapped to count, msgStart and msgEnd. parse steps through the object's fields and passes each to
 * parseField, which ignores unknown keys. serialize always writes all three numbers.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class ChatStatusInfo$$JsonObjectMapper extends JsonMapper<ChatStatusInfo> {
    @Override
    public ChatStatusInfo parse(JsonParser jsonParser) throws IOException {
        ChatStatusInfo instance = new ChatStatusInfo();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, such as a JSON null, is skipped and gives null rather
        // than an instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Steps over any nested object or array under a key that parseField ignored, so the
            // loop stays on field names.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ChatStatusInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("cnt".equals(fieldName)) {
            // getValueAsLong gives 0 for a value that cannot be read as a number, such as a
            // non-numeric string.
            instance.count = jsonParser.getValueAsLong();
        } else if ("msgend".equals(fieldName)) {
            instance.msgEnd = jsonParser.getValueAsLong();
        } else if ("msgstart".equals(fieldName)) {
            instance.msgStart = jsonParser.getValueAsLong();
        }
    }

    @Override
    public void serialize(ChatStatusInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        jsonGenerator.writeFieldName("cnt");
        jsonGenerator.writeNumber(object.count);
        jsonGenerator.writeFieldName("msgend");
        jsonGenerator.writeNumber(object.msgEnd);
        jsonGenerator.writeFieldName("msgstart");
        jsonGenerator.writeNumber(object.msgStart);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
