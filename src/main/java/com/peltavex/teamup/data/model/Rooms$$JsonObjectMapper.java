/*
 * Converts Rooms to and from JSON: a "time" number and a "rooms" array whose elements are handed
 * one by one to the shared RoomInfo mapper. parse and parseField use the same token loop as the
 * other mappers here. serialize writes rooms first, then time.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import unnamed.StringUtils;

public final class Rooms$$JsonObjectMapper extends JsonMapper<Rooms> {
    public static final JsonMapper<RoomInfo> COM_RNC_TEAMUP_DATA_MODEL_ROOMINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(RoomInfo.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public Rooms parse(JsonParser jsonParser) throws IOException {
        Rooms rooms = new Rooms();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(rooms, currentName, jsonParser);
            jsonParser.skipChildren();
        }
        return rooms;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(Rooms rooms, String str, JsonParser jsonParser) throws IOException {
        if ("rooms".equals(str)) {
            // A non-array value such as null sets rooms to null rather than to an empty list.
            if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
                rooms.rooms = null;
                return;
            }
            ArrayList arrayList = new ArrayList();
            // Each nextToken puts the parser on an element's first token, and the RoomInfo parse
            // ends on that element's END_OBJECT, so the next turn reaches the following element.
            // An element that is not an object, such as null, comes back from RoomInfo parse as
            // null and is kept as a null entry.
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                arrayList.add(COM_RNC_TEAMUP_DATA_MODEL_ROOMINFO__JSONOBJECTMAPPER.parse(jsonParser));
            }
            rooms.rooms = arrayList;
        } else if ("time".equals(str)) {
            rooms.time = jsonParser.getLongValue();
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(Rooms rooms, JsonGenerator jsonGenerator, boolean z) throws IOException {
        if (z) {
            jsonGenerator.writeStartObject();
        }
        List<RoomInfo> list = rooms.rooms;
        if (list != null) {
            // The loop walks the iterator returned by the helper, and this method closes the array
            // itself with writeEndArray below. Null entries are left out, so a list of a, null, b
            // is written with two objects.
            Iterator iterateField = StringUtils.startArrayField(jsonGenerator, "rooms", list);
            while (iterateField.hasNext()) {
                RoomInfo roomInfo = (RoomInfo) iterateField.next();
                if (roomInfo != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_ROOMINFO__JSONOBJECTMAPPER.serialize(roomInfo, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // time is written even when it is zero.
        long j = rooms.time;
        jsonGenerator.writeFieldName("time");
        jsonGenerator.writeNumber(j);
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
