/*
 * Bridges LoganSquare to Moshi for VoteCreationRequest. parse copies the current JSON object out
 * of the Jackson stream into a string and hands it to one shared Moshi adapter. serialize writes
 * that adapter's JSON text straight into the Jackson generator, so the keys come only from the
 * adapter.
 */
package com.peltavex.teamup.api.retrofit.request.vote;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;
import java.io.StringWriter;

/**
 * LoganSquare mapper for VoteCreationRequest (inside PostMessageRequest), written by
 * VoteCreationRequestJsonAdapter so that both paths send the same keys.
 */
public final class VoteCreationRequest$$JsonObjectMapper extends JsonMapper<VoteCreationRequest> {
    /**
     * Built once and shared by every call, with KotlinJsonAdapterFactory in the Moshi instance the
     * adapter is given.
     */
    private static final VoteCreationRequestJsonAdapter ADAPTER =
            new VoteCreationRequestJsonAdapter(new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build());

    @Override
    public VoteCreationRequest parse(JsonParser jsonParser) throws IOException {
        // A fresh parser has no current token yet, so one step moves it onto the value's first
        // token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value that is not an object is stepped over and read as null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        StringWriter json = new StringWriter();
        try (JsonGenerator copy = new JsonFactory().createGenerator(json)) {
            // Copies the whole object, nested items included, and leaves the parser on its closing
            // brace.
            copy.copyCurrentStructure(jsonParser);
        }
        return ADAPTER.fromJson(json.toString());
    }

    /** Fields are only read as part of the whole object, in parse. */
    @Override
    public void parseField(VoteCreationRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
        jsonParser.skipChildren();
    }

    @Override
    public void serialize(VoteCreationRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        String json = ADAPTER.toJson(object);
        if (writeStartAndEnd) {
            jsonGenerator.writeRawValue(json);
        } else {
            // The outer braces are cut off, so {"title":"a"} becomes "title":"a" and joins an
            // object the caller has already opened.
            jsonGenerator.writeRaw(json.substring(1, json.length() - 1));
        }
    }
}
