/*
 * Converts RoomInfo objects to and from JSON through the LoganSquare JsonMapper contract, on top
 * of a Jackson streaming parser and generator. parse checks the opening token, then hands each key
 * and its value token to parseField, which assigns the matching field. The nested "file" object
 * goes through the FileInfo mapper, and the two id arrays are read into lists of Long. serialize
 * writes the fields in alphabetical key order. It always writes the number fields and leaves out
 * null strings, a null file and null lists.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class RoomInfo$$JsonObjectMapper extends JsonMapper<RoomInfo> {
    /**
     * Looked up once when the class loads and shared by every parse and serialize call for the
     * nested "file" value.
     */
    public static final JsonMapper<FileInfo> COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FileInfo.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public RoomInfo parse(JsonParser jsonParser) throws IOException {
        RoomInfo roomInfo = new RoomInfo();
        // A fresh parser has no current token yet, so it is advanced once. When this is called for
        // a nested value, the parser already sits on that value's first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any other opening token, such as VALUE_NULL for "file": null, yields null. skipChildren
        // jumps past the whole value when it is an array and does nothing for a scalar.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each turn starts on a FIELD_NAME token, and nextToken then moves onto its value, so
        // parseField always receives the value token.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(roomInfo, currentName, jsonParser);
            // Skips an object or array that was left unread, such as the value of an unknown key.
            // After an array read in parseField the parser sits on END_ARRAY, so this does
            // nothing.
            jsonParser.skipChildren();
        }
        return roomInfo;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(RoomInfo roomInfo, String str, JsonParser jsonParser) throws IOException {
        // Unknown keys fall through every branch and leave the instance unchanged. The int and
        // long getters throw on a non-numeric token such as null or a string, so a null number
        // value fails the whole parse instead of leaving the default.
        if ("alert".equals(str)) {
            roomInfo.alert = (int) jsonParser.getIntValue();
        } else if ("content".equals(str)) {
            // getValueAsString returns the text of a string or other scalar, and the given null
            // for a JSON null, object or array.
            roomInfo.content = jsonParser.getValueAsString(null);
        } else if ("created".equals(str)) {
            roomInfo.created = jsonParser.getLongValue();
        } else if ("file".equals(str)) {
            roomInfo.file = COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("tousers".equals(str)) {
            // Any value that is not an array, such as "tousers": null, sets the list to null
            // rather than to an empty list. Inside the array, JSON nulls become null elements, so
            // [5,null,7] reads as 5, null, 7.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getLongValue()));
                }
                roomInfo.toUsers = arrayList;
                return;
            }
            roomInfo.toUsers = null;
        } else if ("len".equals(str)) {
            // Several keys differ from the field names: "len" fills length, "msg" fills msgId,
            // "name" fills roomName and "newmsg" fills newMsgId. A rename must change both this
            // method and serialize.
            roomInfo.length = jsonParser.getLongValue();
        } else if ("msg".equals(str)) {
            roomInfo.msgId = jsonParser.getLongValue();
        } else if ("msgtype".equals(str)) {
            roomInfo.msgType = (int) jsonParser.getIntValue();
        } else if ("name".equals(str)) {
            roomInfo.roomName = jsonParser.getValueAsString(null);
        } else if ("newcount".equals(str)) {
            roomInfo.newCount = jsonParser.getLongValue();
        } else if ("newmsg".equals(str)) {
            roomInfo.newMsgId = jsonParser.getLongValue();
        } else if ("pinseq".equals(str)) {
            roomInfo.pinSeq = (int) jsonParser.getIntValue();
        } else if ("pinstate".equals(str)) {
            roomInfo.pinState = (int) jsonParser.getIntValue();
        } else if ("room".equals(str)) {
            roomInfo.roomId = jsonParser.getLongValue();
        } else if ("roomtype".equals(str)) {
            roomInfo.roomType = (int) jsonParser.getIntValue();
        } else if ("star".equals(str)) {
            roomInfo.star = (int) jsonParser.getIntValue();
        } else if ("state".equals(str)) {
            roomInfo.state = (int) jsonParser.getIntValue();
        } else if ("team".equals(str)) {
            roomInfo.teamId = jsonParser.getLongValue();
        } else if ("user".equals(str)) {
            roomInfo.userId = jsonParser.getLongValue();
        } else if ("users".equals(str)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList2 = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList2.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getLongValue()));
                }
                roomInfo.users = arrayList2;
                return;
            }
            roomInfo.users = null;
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(RoomInfo roomInfo, JsonGenerator jsonGenerator, boolean z) throws IOException {
        // z tells whether this call writes the enclosing braces. Nested calls, such as the one for
        // the file object, pass true. A caller passing false must open and close the object
        // itself.
        if (z) {
            jsonGenerator.writeStartObject();
        }
        // Primitive fields are written even when zero, so the output always carries alert,
        // created, len, msg and the other number keys.
        int i = roomInfo.alert;
        jsonGenerator.writeFieldName("alert");
        jsonGenerator.writeNumber(i);
        String str = roomInfo.content;
        // A null string is left out instead of being written as JSON null. On parse an absent key
        // leaves the field null, so the round trip keeps null.
        if (str != null) {
            JsonGenerator jsonWriterGenerator = jsonGenerator;
            jsonWriterGenerator.writeFieldName("content");
            jsonWriterGenerator.writeString(str);
        }
        long j = roomInfo.created;
        jsonGenerator.writeFieldName("created");
        jsonGenerator.writeNumber(j);
        if (roomInfo.file != null) {
            jsonGenerator.writeFieldName("file");
            COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.serialize(roomInfo.file, jsonGenerator, true);
        }
        List<Long> list = roomInfo.toUsers;
        if (list != null) {
            jsonGenerator.writeFieldName("tousers");
            jsonGenerator.writeStartArray();
            // Null elements are skipped, so a list of 5, null, 7 is written as [5,7] and reads
            // back with two elements, not three.
            for (Long l : list) {
                if (l != null) {
                    jsonGenerator.writeNumber(l.longValue());
                }
            }
            jsonGenerator.writeEndArray();
        }
        long j2 = roomInfo.length;
        jsonGenerator.writeFieldName("len");
        jsonGenerator.writeNumber(j2);
        long j3 = roomInfo.msgId;
        jsonGenerator.writeFieldName("msg");
        jsonGenerator.writeNumber(j3);
        int i2 = roomInfo.msgType;
        jsonGenerator.writeFieldName("msgtype");
        jsonGenerator.writeNumber(i2);
        String str2 = roomInfo.roomName;
        if (str2 != null) {
            JsonGenerator jsonWriterGenerator2 = jsonGenerator;
            jsonWriterGenerator2.writeFieldName("name");
            jsonWriterGenerator2.writeString(str2);
        }
        long j4 = roomInfo.newCount;
        jsonGenerator.writeFieldName("newcount");
        jsonGenerator.writeNumber(j4);
        long j5 = roomInfo.newMsgId;
        jsonGenerator.writeFieldName("newmsg");
        jsonGenerator.writeNumber(j5);
        int i3 = roomInfo.pinSeq;
        jsonGenerator.writeFieldName("pinseq");
        jsonGenerator.writeNumber(i3);
        int i4 = roomInfo.pinState;
        jsonGenerator.writeFieldName("pinstate");
        jsonGenerator.writeNumber(i4);
        long j6 = roomInfo.roomId;
        jsonGenerator.writeFieldName("room");
        jsonGenerator.writeNumber(j6);
        int i5 = roomInfo.roomType;
        jsonGenerator.writeFieldName("roomtype");
        jsonGenerator.writeNumber(i5);
        int i6 = roomInfo.star;
        jsonGenerator.writeFieldName("star");
        jsonGenerator.writeNumber(i6);
        int i7 = roomInfo.state;
        jsonGenerator.writeFieldName("state");
        jsonGenerator.writeNumber(i7);
        long j7 = roomInfo.teamId;
        jsonGenerator.writeFieldName("team");
        jsonGenerator.writeNumber(j7);
        long j8 = roomInfo.userId;
        jsonGenerator.writeFieldName("user");
        jsonGenerator.writeNumber(j8);
        List<Long> list2 = roomInfo.users;
        if (list2 != null) {
            jsonGenerator.writeFieldName("users");
            jsonGenerator.writeStartArray();
            for (Long l2 : list2) {
                if (l2 != null) {
                    jsonGenerator.writeNumber(l2.longValue());
                }
            }
            jsonGenerator.writeEndArray();
        }
        // Closes only the brace that this same call opened at the top.
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
