/*
 * Reads and writes MaxUserErrorData, whose only field comes from the numeric "data" key. Every
 * other key in the error body, such as code, is stepped over. serialize always writes data, so an
 * absent key comes back out as 0.
 */
package com.peltavex.teamup.data.model.error;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class MaxUserErrorData$$JsonObjectMapper extends JsonMapper<MaxUserErrorData> {
    @Override
    public MaxUserErrorData parse(JsonParser jp) throws IOException {
        MaxUserErrorData instance = new MaxUserErrorData();
        // An unread parser is advanced once so the object check sees the first token.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // skipChildren stops an object or array under an ignored key from being read as keys
            // of this loop.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(MaxUserErrorData instance, String fieldName, JsonParser jp) throws IOException {
        if ("data".equals(fieldName)) {
            // getValueAsLong gives 0 for a JSON null or a value that cannot be read as a number,
            // so {"data": null} yields 0.
            instance.data = jp.getValueAsLong();
        }
    }

    @Override
    public void serialize(MaxUserErrorData object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        jg.writeFieldName("data");
        jg.writeNumber(object.data);
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
