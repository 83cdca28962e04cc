/*
 * Converts a JSON object to a Notis and back, handing each list entry to the NewsInfo mapper in
 * both directions. parse walks the object's fields, passes each value to parseField and then skips
 * whatever was left, so keys other than "notis" are ignored. serialize writes the list under
 * "notis" only when it is set.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Maps Notis; anything other than an array under notis leaves the list null.
 */
public final class Notis$$JsonObjectMapper extends JsonMapper<Notis> {
    /**
     * Looked up once and shared by every entry that is parsed or written.
     */
    private static final JsonMapper<NewsInfo> NEWS_INFO_MAPPER = LoganSquare.mapperFor(NewsInfo.class);

    @Override
    public Notis parse(JsonParser jsonParser) throws IOException {
        Notis instance = new Notis();
        // A parser that has not started has no current token yet, so step once to reach the
        // opening brace.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, JSON null included, is skipped whole.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any nested value parseField left unread, such as an unknown key's object, so
            // the next nextToken lands on a field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Notis instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("notis".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<NewsInfo> collection = new ArrayList<NewsInfo>();
                // Each pass leaves the parser on an element's first token, and the NewsInfo mapper
                // reads that element through to its end.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(NEWS_INFO_MAPPER.parse(jsonParser));
                }
                instance.notis = collection;
            } else {
                instance.notis = null;
            }
        }
    }

    @Override
    public void serialize(Notis object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // A null list leaves out the key entirely, while an empty list is written as "notis": [].
        if (object.notis != null) {
            jsonGenerator.writeFieldName("notis");
            jsonGenerator.writeStartArray();
            for (NewsInfo element : object.notis) {
                // Null entries are dropped, so a list [a, null, b] is written as [a, b].
                if (element != null) {
                    NEWS_INFO_MAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
