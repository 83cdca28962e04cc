/*
 * Reads and writes Extras as JSON without touching any field. parse still walks a whole object and
 * returns a new Extras with extraV1 and extraV2 left null, and serialize writes an empty object or
 * nothing.
 */
package com.peltavex.teamup.data.model.extra;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Extras$$JsonObjectMapper extends JsonMapper<Extras> {
    @Override
    public Extras parse(JsonParser jp) throws IOException {
        Extras instance = new Extras();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Non-object input is skipped and gives null.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Since no key is read, this skip is what moves the parser past object and array
            // values.
            jp.skipChildren();
        }
        return instance;
    }

    /**
     * Every key is ignored, whatever its value.
     */
    @Override
    public void parseField(Extras extras, String fieldName, JsonParser jp) throws IOException {
    }

    @Override
    public void serialize(Extras object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd true the output is {}, and with false nothing is written.
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
