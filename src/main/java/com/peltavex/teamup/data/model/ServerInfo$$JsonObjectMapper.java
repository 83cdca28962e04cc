/*
 * Converts ServerInfo to and from JSON under five keys: four strings and a numeric group_idx.
 * parse walks the object's keys and hands each value token to parseField. serialize writes the
 * keys in alphabetical order and leaves out null strings, except check_message.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class ServerInfo$$JsonObjectMapper extends JsonMapper<ServerInfo> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public ServerInfo parse(JsonParser jsonParser) throws IOException {
        ServerInfo serverInfo = new ServerInfo();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A JSON null or any other non-object top value yields null instead of an empty
        // ServerInfo.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(serverInfo, currentName, jsonParser);
            // Skips nested objects or arrays under any key. This includes known string keys whose
            // value is an object, which parseField stores as null.
            jsonParser.skipChildren();
        }
        return serverInfo;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(ServerInfo serverInfo, String str, JsonParser jsonParser) throws IOException {
        if ("check_end_date".equals(str)) {
            serverInfo.checkEndDate = jsonParser.getValueAsString(null);
        } else if ("check_message".equals(str)) {
            serverInfo.checkMessage = jsonParser.getValueAsString(null);
        } else if ("check_start_date".equals(str)) {
            serverInfo.checkStartDate = jsonParser.getValueAsString(null);
        } else if ("group_idx".equals(str)) {
            // group_idx must be numeric; a null or string value makes getLongValue throw.
            serverInfo.groupIdx = jsonParser.getLongValue();
        } else if ("group_name".equals(str)) {
            serverInfo.groupName = jsonParser.getValueAsString(null);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(ServerInfo serverInfo, JsonGenerator jsonGenerator, boolean z) throws IOException {
        if (z) {
            jsonGenerator.writeStartObject();
        }
        String str = serverInfo.checkEndDate;
        if (str != null) {
            JsonGenerator jsonWriterGenerator = jsonGenerator;
            jsonWriterGenerator.writeFieldName("check_end_date");
            jsonWriterGenerator.writeString(str);
        }
        // This check goes through getCheckMessage, which turns null into the empty string, so the
        // check never fails and check_message is always written. A null field is written as an
        // empty string and parses back as an empty string, not null.
        if (serverInfo.getCheckMessage() != null) {
            String checkMessage = serverInfo.getCheckMessage();
            JsonGenerator jsonWriterGenerator2 = jsonGenerator;
            jsonWriterGenerator2.writeFieldName("check_message");
            jsonWriterGenerator2.writeString(checkMessage);
        }
        String str2 = serverInfo.checkStartDate;
        if (str2 != null) {
            JsonGenerator jsonWriterGenerator3 = jsonGenerator;
            jsonWriterGenerator3.writeFieldName("check_start_date");
            jsonWriterGenerator3.writeString(str2);
        }
        // group_idx is written even when it is zero.
        long j = serverInfo.groupIdx;
        jsonGenerator.writeFieldName("group_idx");
        jsonGenerator.writeNumber(j);
        String str3 = serverInfo.groupName;
        if (str3 != null) {
            JsonGenerator jsonWriterGenerator4 = jsonGenerator;
            jsonWriterGenerator4.writeFieldName("group_name");
            jsonWriterGenerator4.writeString(str3);
        }
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
