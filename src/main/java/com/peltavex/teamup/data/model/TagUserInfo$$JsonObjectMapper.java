/*
 * Converts TagUserInfo to and from JSON under the keys joined, name, profile and user. parse walks
 * the object's keys and passes each value token to parseField. serialize writes the keys in that
 * order, always writing the two numbers and omitting null strings. The title and memo fields have
 * no branch in either direction.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class TagUserInfo$$JsonObjectMapper extends JsonMapper<TagUserInfo> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public TagUserInfo parse(JsonParser jsonParser) throws IOException {
        TagUserInfo tagUserInfo = new TagUserInfo();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A null or other non-object value yields null rather than an empty TagUserInfo.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(tagUserInfo, currentName, jsonParser);
            jsonParser.skipChildren();
        }
        return tagUserInfo;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(TagUserInfo tagUserInfo, String str, JsonParser jsonParser) throws IOException {
        // str2 stays null, so profile, like name, reads a JSON null, object or array as null.
        String str2 = null;
        if ("joined".equals(str)) {
            // joined must be a number within int range; a null, string or out-of-range value makes
            // getIntValue throw.
            tagUserInfo.joined = (int) jsonParser.getIntValue();
        } else if ("name".equals(str)) {
            tagUserInfo.name = jsonParser.getValueAsString(null);
        } else if ("profile".equals(str)) {
            tagUserInfo.profile = jsonParser.getValueAsString(str2);
        } else if ("user".equals(str)) {
            tagUserInfo.userId = jsonParser.getLongValue();
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(TagUserInfo tagUserInfo, JsonGenerator jsonGenerator, boolean z) throws IOException {
        if (z) {
            jsonGenerator.writeStartObject();
        }
        int i = tagUserInfo.joined;
        jsonGenerator.writeFieldName("joined");
        jsonGenerator.writeNumber(i);
        String str = tagUserInfo.name;
        if (str != null) {
            JsonGenerator jsonWriterGenerator = jsonGenerator;
            jsonWriterGenerator.writeFieldName("name");
            jsonWriterGenerator.writeString(str);
        }
        String str2 = tagUserInfo.profile;
        if (str2 != null) {
            JsonGenerator jsonWriterGenerator2 = jsonGenerator;
            jsonWriterGenerator2.writeFieldName("profile");
            jsonWriterGenerator2.writeString(str2);
        }
        // user is always written, as 0 when it is unset.
        long j = tagUserInfo.userId;
        jsonGenerator.writeFieldName("user");
        jsonGenerator.writeNumber(j);
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
