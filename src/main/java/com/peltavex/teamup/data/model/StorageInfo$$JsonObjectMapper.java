/*
 * Converts StorageInfo to and from JSON as seven long size counters under fixed keys. parse walks
 * the object's keys and passes each value token to parseField, which stores the matching counter
 * and ignores any other key. serialize writes all seven in alphabetical key order, zeros included,
 * so its output always has every key.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class StorageInfo$$JsonObjectMapper extends JsonMapper<StorageInfo> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public StorageInfo parse(JsonParser jsonParser) throws IOException {
        StorageInfo storageInfo = new StorageInfo();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object input returns null, not a StorageInfo with zero counters.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(storageInfo, currentName, jsonParser);
            // Skips the object or array value of an unknown key. A known key with such a value
            // throws from getLongValue before reaching here.
            jsonParser.skipChildren();
        }
        return storageInfo;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(StorageInfo storageInfo, String str, JsonParser jsonParser) throws IOException {
        // Keys match case-sensitively. "videoSize" is camel-cased while the others are lower case,
        // so "videosize" would be ignored and videoSize would stay 0. A null or string value
        // throws from getLongValue.
        if ("chatsize".equals(str)) {
            storageInfo.chatSize = jsonParser.getLongValue();
        } else if ("feedsize".equals(str)) {
            storageInfo.feedSize = jsonParser.getLongValue();
        } else if ("imagesize".equals(str)) {
            storageInfo.imageSize = jsonParser.getLongValue();
        } else if ("stashsize".equals(str)) {
            storageInfo.stashSize = jsonParser.getLongValue();
        } else if ("trashsize".equals(str)) {
            storageInfo.trashSize = jsonParser.getLongValue();
        } else if ("usesize".equals(str)) {
            storageInfo.useSize = jsonParser.getLongValue();
        } else if ("videoSize".equals(str)) {
            storageInfo.videoSize = jsonParser.getLongValue();
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(StorageInfo storageInfo, JsonGenerator jsonGenerator, boolean z) throws IOException {
        // Callers pass false only when they have already opened the object and will close it
        // themselves.
        if (z) {
            jsonGenerator.writeStartObject();
        }
        long j = storageInfo.chatSize;
        jsonGenerator.writeFieldName("chatsize");
        jsonGenerator.writeNumber(j);
        long j2 = storageInfo.feedSize;
        jsonGenerator.writeFieldName("feedsize");
        jsonGenerator.writeNumber(j2);
        long j3 = storageInfo.imageSize;
        jsonGenerator.writeFieldName("imagesize");
        jsonGenerator.writeNumber(j3);
        long j4 = storageInfo.stashSize;
        jsonGenerator.writeFieldName("stashsize");
        jsonGenerator.writeNumber(j4);
        long j5 = storageInfo.trashSize;
        jsonGenerator.writeFieldName("trashsize");
        jsonGenerator.writeNumber(j5);
        long j6 = storageInfo.useSize;
        jsonGenerator.writeFieldName("usesize");
        jsonGenerator.writeNumber(j6);
        long j7 = storageInfo.videoSize;
        jsonGenerator.writeFieldName("videoSize");
        jsonGenerator.writeNumber(j7);
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
