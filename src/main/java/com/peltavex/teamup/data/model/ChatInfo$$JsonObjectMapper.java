package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.vote.SimpleVote;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import unnamed.ExtrasConverter;
import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.y00;

/**
 * LoganSquare mapper for ChatInfo. state, tags, fileType and placeholder are never read or written
 * here.
 */
public final class ChatInfo$$JsonObjectMapper extends JsonMapper<ChatInfo> {
    public static final ExtrasConverter COM_RNC_TEAMUP_DATA_MODEL_EXTRA_EXTRASCONVERTER
         = new ExtrasConverter();
    public static final JsonMapper<FileInfo> COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FileInfo.class);
    public static final JsonMapper<SimpleVote> COM_RNC_TEAMUP_DATA_MODEL_VOTE_SIMPLEVOTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(SimpleVote.class);
    public static final JsonMapper<ParentMessage> COM_RNC_TEAMUP_DATA_MODEL_PARENTMESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ParentMessage.class);

    @Override
    public ChatInfo parse(a10 jsonParser) throws IOException {
        ChatInfo instance = new ChatInfo();
        if (((i10)jsonParser).e == null) {
            jsonParser.X();
        }
        if (((i10)jsonParser).e != c10.START_OBJECT) {
            jsonParser.Y();
            return null;
        }
        while (jsonParser.X() != c10.END_OBJECT) {
            String fieldName = jsonParser.o();
            jsonParser.X();
            parseField(instance, fieldName, jsonParser);
            jsonParser.Y();
        }
        return instance;
    }

    @Override
    public void parseField(ChatInfo instance, String fieldName, a10 jsonParser) throws IOException {
        if ("content".equals(fieldName)) {
            instance.content = jsonParser.V(null);
        } else if ("created".equals(fieldName)) {
            instance.created = jsonParser.S();
        } else if ("extras".equals(fieldName)) {
            instance.extras = COM_RNC_TEAMUP_DATA_MODEL_EXTRA_EXTRASCONVERTER.parse(jsonParser);
        } else if ("file".equals(fieldName)) {
            instance.file = COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("len".equals(fieldName)) {
            instance.len = jsonParser.S();
        } else if ("msg".equals(fieldName)) {
            instance.msg = jsonParser.S();
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.V(null);
        } else if ("parentMsg".equals(fieldName)) {
            instance.parentMsg = COM_RNC_TEAMUP_DATA_MODEL_PARENTMESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("room".equals(fieldName)) {
            instance.room = jsonParser.S();
        } else if ("tagfeeds".equals(fieldName)) {
             // The raw string is kept in tagFeeds, and its ids are also added to tagFeedIds.
             String tagFeedsAfterSplit = jsonParser.V(null);
            instance.tagFeeds = tagFeedsAfterSplit;
            if (tagFeedsAfterSplit != null) {
                // The literal text "null" is treated like a missing value and adds no ids.
                if (!tagFeedsAfterSplit.equals("null")) {
                    // Splits on "|" and skips empty tokens, so "12||34" gives 12 and 34. Each
                    // token must be a decimal long or Long.parseLong throws NumberFormatException.
                    // Ids are appended, so a repeated "tagfeeds" key adds them again.
                    StringTokenizer tokenizer = new StringTokenizer(tagFeedsAfterSplit, "|");
                    while(tokenizer.hasMoreTokens()) {
                        instance.tagFeedIds.add(Long.parseLong(tokenizer.nextToken()));
                    }
                }
            }
        } else if ("team".equals(fieldName)) {
            instance.team = jsonParser.S();
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.P();
        } else if ("user".equals(fieldName)) {
            instance.user = jsonParser.S();
        } else if ("users".equals(fieldName)) {
            // Anything other than an array, including JSON null, sets users to null.
            if (((i10)jsonParser).e == c10.START_ARRAY) {
                ArrayList<Long> collection1 = new ArrayList<Long>();
                while (jsonParser.X() != c10.END_ARRAY) {
                    Long collection1_1 = null;
                    // JSON null elements are kept as null entries.
                    if (((i10)jsonParser).e != c10.VALUE_NULL) {
                        collection1_1 = jsonParser.S();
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
    public void serialize(ChatInfo object, y00 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.V();
        }
        if (object.content != null) {
            jsonGenerator.u("content");
            jsonGenerator.W(object.content);
        }
        jsonGenerator.u("created");
        jsonGenerator.P(object.created);
        // extras is passed to the converter even when null, together with its field name.
        COM_RNC_TEAMUP_DATA_MODEL_EXTRA_EXTRASCONVERTER.serialize(object.extras, "extras", true, jsonGenerator);
        if (object.file != null) {
            jsonGenerator.u("file");
            COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.serialize(object.file, jsonGenerator, true);
        }
        jsonGenerator.u("len");
        jsonGenerator.P(object.len);
        jsonGenerator.u("msg");
        jsonGenerator.P(object.msg);
        if (object.name != null) {
            jsonGenerator.u("name");
            jsonGenerator.W(object.name);
        }
        if (object.parentMsg != null) {
            jsonGenerator.u("parentMsg");
            COM_RNC_TEAMUP_DATA_MODEL_PARENTMESSAGE__JSONOBJECTMAPPER.serialize(object.parentMsg, jsonGenerator, true);
        }
        jsonGenerator.u("room");
        jsonGenerator.P(object.room);
        if (object.tagFeeds != null) {
            jsonGenerator.u("tagfeeds");
            jsonGenerator.W(object.tagFeeds);
        }
        jsonGenerator.u("team");
        jsonGenerator.P(object.team);
        jsonGenerator.u("type");
        jsonGenerator.M(object.type);
        jsonGenerator.u("user");
        jsonGenerator.P(object.user);
        List<Long> lnodesOfinstanceusers = object.users;
        if (lnodesOfinstanceusers != null) {
            jsonGenerator.u("users");
            jsonGenerator.U();
            for (Long element : lnodesOfinstanceusers) {
                // Null entries are skipped, so a list parsed with nulls serializes shorter.
                if (element != null) {
                    jsonGenerator.P(element.longValue());
                }
            }
            jsonGenerator.o();
        }
        if (object.vote != null) {
            jsonGenerator.u("vote");
            COM_RNC_TEAMUP_DATA_MODEL_VOTE_SIMPLEVOTE__JSONOBJECTMAPPER.serialize(object.vote, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.s();
        }
    }
}
