/*
 * Reads and writes MaxUserError as JSON. parse steps through one object and passes each key's
 * value to parseField, which fills errorMessage or maxUserCount and ignores other keys; serialize
 * writes both back, wrapping them in braces only when asked.
 */
package com.peltavex.teamup.data.model.error;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class MaxUserError$$JsonObjectMapper extends JsonMapper<MaxUserError> {
    @Override
    public MaxUserError parse(JsonParser jp) throws IOException {
        MaxUserError instance = new MaxUserError();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // A value that is not an object is skipped and gives null.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(MaxUserError instance, String fieldName, JsonParser jp) throws IOException {
        if ("error".equals(fieldName)) {
            instance.errorMessage = jp.getValueAsString(null);
        } else if ("max_usercount".equals(fieldName)) {
            // getValueAsInt gives 0 for JSON null or an unreadable value, and a missing key leaves
            // the field at its default 0.
            instance.maxUserCount = jp.getValueAsInt();
        }
    }

    @Override
    public void serialize(MaxUserError object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        String str = object.errorMessage;
        if (str != null) {
            jg.writeFieldName("error");
            jg.writeString(str);
        }
        int i = object.maxUserCount;
        // The count is always written, even when it is 0 because the key was absent on input; only
        // a null message is left out.
        jg.writeFieldName("max_usercount");
        jg.writeNumber(i);
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
