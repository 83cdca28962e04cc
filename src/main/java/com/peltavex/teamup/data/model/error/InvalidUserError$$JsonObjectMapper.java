/*
 * Converts InvalidUserError to and from JSON with Jackson streaming calls, using the "error"
 * string and the "invalid_users" number array. parse walks the top-level object one key at a time
 * and hands each value to parseField, which sets the matching field and ignores other keys.
 * serialize writes the same keys back and adds the surrounding braces only when asked.
 */
package com.peltavex.teamup.data.model.error;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import unnamed.StringUtils;

public final class InvalidUserError$$JsonObjectMapper extends JsonMapper<InvalidUserError> {
    /**
     * Returns a filled instance for an object, or null for any other value.
     */
    @Override
    public InvalidUserError parse(JsonParser jp) throws IOException {
        InvalidUserError instance = new InvalidUserError();
        // A fresh parser has no current token yet, so one step is needed to reach the opening
        // brace; a parser already on it, as when this object is nested, is left where it is.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Anything other than an object, such as an array, a string or null, is skipped whole and
        // yields null instead of a half-filled instance.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // skipChildren passes over an object or array under a key parseField ignored, so the
            // loop lands on the next key; after a handled array the parser sits on END_ARRAY and
            // nothing is skipped.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(InvalidUserError instance, String fieldName, JsonParser jp) throws IOException {
        if ("error".equals(fieldName)) {
            instance.errorMessage = jp.getValueAsString(null);
        } else if ("invalid_users".equals(fieldName)) {
            // Any non-array value, JSON null included, sets invalidUsers to null. Example: [3,
            // null, 7] becomes a list holding 3, null and 7.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Long> collection0 = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    Long simpleOutputStreamEntry0;
                    if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
                        simpleOutputStreamEntry0 = null;
                    } else {
                        // getValueAsLong converts numeric text and gives 0 for a value it cannot
                        // read.
                        simpleOutputStreamEntry0 = Long.valueOf(jp.getValueAsLong());
                    }
                    collection0.add(simpleOutputStreamEntry0);
                }
                instance.invalidUsers = collection0;
                return;
            }
            instance.invalidUsers = null;
        }
    }

    @Override
    public void serialize(InvalidUserError object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        String str = object.errorMessage;
        if (str != null) {
            jg.writeFieldName("error");
            jg.writeString(str);
        }
        List<Long> list = object.invalidUsers;
        if (list != null) {
            Iterator<Long> it = StringUtils.startArrayField(jg, "invalid_users", list);
            while (it.hasNext()) {
                Long invalidUser = (Long) it.next();
                // Null entries are left out, so a list holding 3, null and 7 is written as [3,7].
                if (invalidUser != null) {
                    jg.writeNumber(invalidUser.longValue());
                }
            }
            jg.writeEndArray();
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
