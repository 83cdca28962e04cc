/*
 * Converts ChatInfo to and from JSON through the LoganSquare mapper contract over a Jackson
 * streaming parser and generator. parse walks the keys of one object and hands each value to
 * parseField. parseField fills the matching ChatInfo field and passes nested objects to the shared
 * FileInfo, ParentMessage and SimpleVote mappers and to ExtrasConverter. serialize writes the same
 * keys back, leaving out null objects, strings and lists while always writing the numeric fields.
 * The tagfeeds string is kept as it is in tagFeeds and is also split into tagFeedIds during
 * parsing.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.vote.SimpleVote;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import unnamed.ExtrasConverter;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class ChatInfo$$JsonObjectMapper extends JsonMapper<ChatInfo> {
    /**
     * The shared converter and nested mappers are fetched once from LoganSquare when the class
     * loads, then reused for every field of every message.
     */
    public static final ExtrasConverter COM_RNC_TEAMUP_DATA_MODEL_EXTRA_EXTRASCONVERTER
         = new ExtrasConverter();
    public static final JsonMapper<FileInfo> COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FileInfo.class);
    public static final JsonMapper<SimpleVote> COM_RNC_TEAMUP_DATA_MODEL_VOTE_SIMPLEVOTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(SimpleVote.class);
    public static final JsonMapper<ParentMessage> COM_RNC_TEAMUP_DATA_MODEL_PARENTMESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ParentMessage.class);

    @Override
    public ChatInfo parse(JsonParser jsonParser) throws IOException {
        ChatInfo instance = new ChatInfo();
        // A fresh parser has no current token yet, so it is advanced once. A parser already
        // positioned on the object, as when it is nested under another mapper, is used where it
        // stands.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything other than an object, such as a JSON null or a number, is skipped whole and
        // yields null instead of a ChatInfo. The nested-field branches below store that null as it
        // is.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads a field name, moves onto its value and parses it. skipChildren then
        // steps over any object or array that parseField did not consume, so unknown keys with
        // nested values do not knock the loop off the next field name.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ChatInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Unknown keys fall through every branch and leave the instance untouched. The numeric
        // getters give 0 for a string that is not a number, so such a value for created, len or
        // msg becomes 0.
        if ("content".equals(fieldName)) {
            instance.content = jsonParser.getValueAsString(null);
        } else if ("created".equals(fieldName)) {
            instance.created = jsonParser.getValueAsLong();
        } else if ("extras".equals(fieldName)) {
            instance.extras = COM_RNC_TEAMUP_DATA_MODEL_EXTRA_EXTRASCONVERTER.parse(jsonParser);
        } else if ("file".equals(fieldName)) {
            instance.file = COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("len".equals(fieldName)) {
            instance.len = jsonParser.getValueAsLong();
        } else if ("msg".equals(fieldName)) {
            instance.msg = jsonParser.getValueAsLong();
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString(null);
        } else if ("parentMsg".equals(fieldName)) {
            instance.parentMsg = COM_RNC_TEAMUP_DATA_MODEL_PARENTMESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("room".equals(fieldName)) {
            instance.room = jsonParser.getValueAsLong();
        } else if ("tagfeeds".equals(fieldName)) {
             // The raw string is stored in tagFeeds before splitting, so serialize writes it back
             // unchanged even though ids are also extracted.
             String tagFeedsAfterSplit = jsonParser.getValueAsString(null);
            instance.tagFeeds = tagFeedsAfterSplit;
            if (tagFeedsAfterSplit != null) {
                // Both a JSON null and the literal text "null" skip the split. For "12|7|30" the
                // ids 12, 7 and 30 are appended to the list tagFeedIds already holds.
                // StringTokenizer skips empty tokens, so "12||7" gives 12 and 7. A non-numeric
                // token makes Long.parseLong throw NumberFormatException out of parse.
                if (!tagFeedsAfterSplit.equals("null")) {
                    StringTokenizer tokenizer = new StringTokenizer(tagFeedsAfterSplit, "|");
                    while(tokenizer.hasMoreTokens()) {
                        instance.tagFeedIds.add(Long.parseLong(tokenizer.nextToken()));
                    }
                }
            }
        } else if ("team".equals(fieldName)) {
            instance.team = jsonParser.getValueAsLong();
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsInt();
        } else if ("user".equals(fieldName)) {
            instance.user = jsonParser.getValueAsLong();
        } else if ("users".equals(fieldName)) {
            // A value that is not an array, null included, sets users to null. Inside the array,
            // JSON nulls are kept as null entries, so [5,null,8] becomes a three-element list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Long> collection1 = new ArrayList<Long>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    Long collection1_1 = null;
                    if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) {
                        collection1_1 = jsonParser.getValueAsLong();
                    }
                    collection1.add(collection1_1);
                }
                instance.users = collection1;
            } else {
                instance.users = null;
            }
        } else if ("vote".equals(fieldName)) {
            instance.vote = COM_RNC_TEAMUP_DATA_MODEL_VOTE_SIMPLEVOTE__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override
    public void serialize(ChatInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // The flag is false when a caller has already opened the enclosing object and wants only
        // the fields written into it.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.content != null) {
            jsonGenerator.writeFieldName("content");
            jsonGenerator.writeString(object.content);
        }
        // Primitive fields have no null state, so created, len, msg, room, team, type and user are
        // written every time, 0 included.
        jsonGenerator.writeFieldName("created");
        jsonGenerator.writeNumber(object.created);
        // The converter is given the field name and a flag and writes the extras key itself, which
        // is why no null check or writeFieldName comes before it.
        COM_RNC_TEAMUP_DATA_MODEL_EXTRA_EXTRASCONVERTER.serialize(object.extras, "extras", true, jsonGenerator);
        if (object.file != null) {
            jsonGenerator.writeFieldName("file");
            COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.serialize(object.file, jsonGenerator, true);
        }
        jsonGenerator.writeFieldName("len");
        jsonGenerator.writeNumber(object.len);
        jsonGenerator.writeFieldName("msg");
        jsonGenerator.writeNumber(object.msg);
        if (object.name != null) {
            jsonGenerator.writeFieldName("name");
            jsonGenerator.writeString(object.name);
        }
        if (object.parentMsg != null) {
            jsonGenerator.writeFieldName("parentMsg");
            COM_RNC_TEAMUP_DATA_MODEL_PARENTMESSAGE__JSONOBJECTMAPPER.serialize(object.parentMsg, jsonGenerator, true);
        }
        jsonGenerator.writeFieldName("room");
        jsonGenerator.writeNumber(object.room);
        // Only the raw tagFeeds string is written. tagFeedIds has no key of its own and is rebuilt
        // from this string on the next parse.
        if (object.tagFeeds != null) {
            jsonGenerator.writeFieldName("tagfeeds");
            jsonGenerator.writeString(object.tagFeeds);
        }
        jsonGenerator.writeFieldName("team");
        jsonGenerator.writeNumber(object.team);
        jsonGenerator.writeFieldName("type");
        jsonGenerator.writeNumber(object.type);
        jsonGenerator.writeFieldName("user");
        jsonGenerator.writeNumber(object.user);
        List<Long> lnodesOfinstanceusers = object.users;
        if (lnodesOfinstanceusers != null) {
            jsonGenerator.writeFieldName("users");
            jsonGenerator.writeStartArray();
            // Null entries are dropped on output, so a list parsed from [5,null,8] is written back
            // as [5,8].
            for (Long element : lnodesOfinstanceusers) {
                if (element != null) {
                    jsonGenerator.writeNumber(element.longValue());
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.vote != null) {
            jsonGenerator.writeFieldName("vote");
            COM_RNC_TEAMUP_DATA_MODEL_VOTE_SIMPLEVOTE__JSONOBJECTMAPPER.serialize(object.vote, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
