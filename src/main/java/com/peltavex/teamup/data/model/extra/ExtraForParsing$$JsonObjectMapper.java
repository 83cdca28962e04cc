/*
 * Maps ExtraForParsing to and from JSON, passing nested values to the mappers for BotButtonV1,
 * BotButtonV2 and BottomV2. parse walks one object key by key and parseField routes each key:
 * "input_buttons" and "msg_buttons" become BotButtonV1 lists, "message_buttons" and
 * "scroll_buttons" become BotButtonV2 lists, "bottom" a BottomV2, plus the "type" string and
 * "version" number. serialize writes the same keys back in a fixed order, each nested value
 * through its own mapper.
 */
package com.peltavex.teamup.data.model.extra;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.extra.v1.BotButtonV1;
import com.peltavex.teamup.data.model.extra.v2.BotButtonV2;
import com.peltavex.teamup.data.model.extra.v2.BottomV2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import unnamed.StringUtils;

public final class ExtraForParsing$$JsonObjectMapper extends JsonMapper<ExtraForParsing> {
    /**
     * The nested mappers are looked up once when this class is loaded and shared by every parse
     * and serialize call.
     */
    public static final JsonMapper<BotButtonV1> COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(BotButtonV1.class);
    public static final JsonMapper<BotButtonV2> COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(BotButtonV2.class);
    public static final JsonMapper<BottomV2> COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTTOMV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(BottomV2.class);

    @Override
    public ExtraForParsing parse(JsonParser jp) throws IOException {
        ExtraForParsing instance = new ExtraForParsing();
        // A fresh parser needs one step to reach the opening brace; one already positioned on it
        // is left alone.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Non-object input is skipped whole and returns null.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Keys may come in any order; a repeated key overwrites the value set by the earlier one.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Skips the object or array under a key parseField does not know, so the loop resumes
            // at the next key; after a handled list the parser is on END_ARRAY and nothing moves.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ExtraForParsing instance, String fieldName, JsonParser jp) throws IOException {
        if ("bottom".equals(fieldName)) {
            // The BottomV2 mapper gets the parser at the value's first token, and its result, null
            // included, is stored as is.
            instance.bottom = COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTTOMV2__JSONOBJECTMAPPER.parse(jp);
        } else if ("input_buttons".equals(fieldName)) {
            // Any non-array value, JSON null included, leaves inputButtons null, while [] gives an
            // empty list.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<BotButtonV1> collection0 = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Each element goes to the BotButtonV1 mapper with the parser on its first
                    // token, and whatever it returns is added, so the list can hold nulls.
                    collection0.add(COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER.parse(jp));
                }
                instance.inputButtons = collection0;
                return;
            }
            instance.inputButtons = null;
        } else if ("message_buttons".equals(fieldName)) {
            // Same rule as input_buttons, but elements go through the BotButtonV2 mapper into
            // messageButtons.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<BotButtonV2> collection1 = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection1.add(COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER.parse(jp));
                }
                instance.messageButtons = collection1;
                return;
            }
            instance.messageButtons = null;
        } else if ("msg_buttons".equals(fieldName)) {
            // Shares the BotButtonV1 mapper with input_buttons but fills the separate msgButtons
            // field.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<BotButtonV1> collection2 = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection2.add(COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER.parse(jp));
                }
                instance.msgButtons = collection2;
                return;
            }
            instance.msgButtons = null;
        } else if ("scroll_buttons".equals(fieldName)) {
            // Same list rule, with BotButtonV2 elements stored in scrollButtons.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<BotButtonV2> collection3 = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection3.add(COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER.parse(jp));
                }
                instance.scrollButtons = collection3;
                return;
            }
            instance.scrollButtons = null;
        } else if ("type".equals(fieldName)) {
            // getValueAsString gives the text of a string or other scalar, and null for JSON null
            // or a nested value.
            instance.type = jp.getValueAsString(null);
        } else if ("version".equals(fieldName)) {
            // A missing or unreadable version leaves 0.
            instance.version = jp.getValueAsInt();
        }
    }

    @Override
    public void serialize(ExtraForParsing object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (object.bottom != null) {
            jg.writeFieldName("bottom");
            // Passing true makes the nested mapper write its own braces, since only the key has
            // been written here.
            COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTTOMV2__JSONOBJECTMAPPER.serialize(object.bottom, jg, true);
        }
        List<BotButtonV1> list = object.inputButtons;
        if (list != null) {
            Iterator<BotButtonV1> it = StringUtils.startArrayField(jg, "input_buttons", list);
            while (it.hasNext()) {
                BotButtonV1 inputButton = (BotButtonV1) it.next();
                // Null elements are dropped on output, so a list parsed with nulls comes back
                // shorter.
                if (inputButton != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER.serialize(inputButton, jg, true);
                }
            }
            // Closes the array written for "input_buttons"; each list below follows the same open,
            // loop and close pattern.
            jg.writeEndArray();
        }
        List<BotButtonV2> list2 = object.messageButtons;
        if (list2 != null) {
            Iterator<BotButtonV2> it2 = StringUtils.startArrayField(jg, "message_buttons", list2);
            while (it2.hasNext()) {
                BotButtonV2 messageButton = (BotButtonV2) it2.next();
                if (messageButton != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER.serialize(messageButton, jg, true);
                }
            }
            jg.writeEndArray();
        }
        List<BotButtonV1> list3 = object.msgButtons;
        if (list3 != null) {
            Iterator<BotButtonV1> it3 = StringUtils.startArrayField(jg, "msg_buttons", list3);
            while (it3.hasNext()) {
                BotButtonV1 msgButton = (BotButtonV1) it3.next();
                if (msgButton != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V1_BOTBUTTONV1__JSONOBJECTMAPPER.serialize(msgButton, jg, true);
                }
            }
            jg.writeEndArray();
        }
        List<BotButtonV2> list4 = object.scrollButtons;
        if (list4 != null) {
            Iterator<BotButtonV2> it4 = StringUtils.startArrayField(jg, "scroll_buttons", list4);
            while (it4.hasNext()) {
                BotButtonV2 scrollButton = (BotButtonV2) it4.next();
                if (scrollButton != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_EXTRA_V2_BOTBUTTONV2__JSONOBJECTMAPPER.serialize(scrollButton, jg, true);
                }
            }
            jg.writeEndArray();
        }
        String str = object.type;
        if (str != null) {
            jg.writeFieldName("type");
            jg.writeString(str);
        }
        int i = object.version;
        // version is always written, 0 included, while type is left out when null.
        jg.writeFieldName("version");
        jg.writeNumber(i);
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
