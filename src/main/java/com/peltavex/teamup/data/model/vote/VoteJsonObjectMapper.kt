/*
 * Converts a Vote to and from JSON for LoganSquare using Jackson's streaming parser and generator.
 * parse opens the object, walks its keys and hands each value to parseField. parseField sets the
 * matching property on an instance built with Vote's no-argument constructor, so absent keys keep
 * their defaults. Nested sender, item, option and user result values are delegated to the mappers
 * held in the companion, which are looked up once and shared by every instance. serialize writes
 * the fields back in alphabetical key order and can leave out the surrounding braces.
 */
package com.peltavex.teamup.data.model.vote

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import unnamed.StringUtils
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonGenerator

class `Vote$$JsonObjectMapper` : JsonMapper<Vote>() {
    companion object {
        /**
         * Resolved once when the class loads; parseField and serialize both reuse these for nested
         * objects and list elements.
         */
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_VOTE_USERVOTERESULT__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserVoteResult::class.java)
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEITEMINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(VoteItemInfo::class.java)
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEOPTIONINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(VoteOptionInfo::class.java)
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTESENDERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(VoteSenderInfo::class.java)
    }

    override fun parse(parser: JsonParser): Vote? {
        val instance = Vote()
        // A fresh parser has no current token yet, so it is advanced to the first one; for a
        // nested value the parser already sits on it.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any value other than an object, such as null or a number, is skipped whole and yields
        // null instead of a Vote.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each turn reads one key, moves onto its value and lets parseField consume it.
        // skipChildren then passes over any object or array left unread, such as the value of an
        // unknown key, so the next turn lands on the following key.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    /**
     * Keys are matched by exact, case-sensitive name; a key matching none of the branches changes
     * nothing.
     */
    override fun parseField(instance: Vote?, fieldName: String?, parser: JsonParser?) {
        if ("created" == fieldName) {
            // getValueAsLong coerces numeric strings as well as numbers and gives 0 where it
            // cannot convert.
            instance!!.created = parser!!.getValueAsLong()
        } else if ("description" == fieldName) {
            instance!!.description = parser!!.getValueAsString(null)
        } else if ("endTime" == fieldName) {
            instance!!.endTime = parser!!.getValueAsLong()
        } else if ("firstGradeItemSeqList" == fieldName) {
            // Only an array fills the list; any other value, including JSON null, sets it to null.
            // Null elements are kept, so [1, null, 2] gives a three-element list.
            if (parser!!.currentToken === JsonToken.START_ARRAY) {
                val mArrayList = ArrayList<Int?>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    mArrayList.add(if (parser.currentToken === JsonToken.VALUE_NULL) null else parser.getValueAsInt())
                }
                instance!!.firstGradeItemSeqList = mArrayList
            } else instance!!.firstGradeItemSeqList = null
        } else if ("itemType" == fieldName) {
            instance!!.itemType = parser!!.getValueAsString(null)
        } else if ("shareStr" == fieldName) {
            instance!!.shareStr = parser!!.getValueAsString(null)
        } else if ("status" == fieldName) {
            instance!!.status = parser!!.getValueAsString(null)
        } else if ("team" == fieldName) {
            instance!!.team = parser!!.getValueAsLong()
        } else if ("title" == fieldName) {
            instance!!.title = parser!!.getValueAsString(null)
        } else if ("userSeq" == fieldName) {
            instance!!.userSeq = parser!!.getValueAsLong()
        } else if ("userVoteResult" == fieldName) {
            // The nested mapper starts on the value's first token and consumes the whole object.
            instance!!.userVoteResult = `Vote$$JsonObjectMapper`.Companion.COM_RNC_TEAMUP_DATA_MODEL_VOTE_USERVOTERESULT__JSONOBJECTMAPPER.parse(
                parser
            )
        } else if ("voteItemInfoList" == fieldName) {
            // A non-array value such as null ends the parse with a NullPointerException, because
            // this property cannot hold null.
            if (parser!!.currentToken === JsonToken.START_ARRAY) {
                val mArrayList = ArrayList<VoteItemInfo>()
                // Each element's parse leaves the parser on that element's last token, so
                // nextToken moves to the following element or the closing bracket.
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    mArrayList.add(COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEITEMINFO__JSONOBJECTMAPPER.parse(parser))
                }
                instance!!.voteItemInfoList = mArrayList
            }
            else throw NullPointerException("<set-?>")
        } else if ("voteOptionInfoList" == fieldName) {
            if (parser!!.currentToken === JsonToken.START_ARRAY) {
                val mArrayList1 = ArrayList<VoteOptionInfo>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    mArrayList1.add(COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEOPTIONINFO__JSONOBJECTMAPPER.parse(parser))
                }
                instance!!.voteOptionInfoList = mArrayList1
            }
            else throw NullPointerException("<set-?>")
        } else if ("voteSenderInfo" == fieldName) {
            instance!!.voteSenderInfo = COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTESENDERINFO__JSONOBJECTMAPPER.parse(parser)
        } else if ("voteSeq" == fieldName) {
            instance!!.voteSeq = parser!!.getValueAsLong()
        }
    }

    /**
     * Passing false for writeStartAndEndObject lets a caller write these fields into an object it
     * has already opened; nested values here always pass true, so each gets its own braces.
     */
    override fun serialize(`object`: Vote, jsonGenerator: JsonGenerator, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        // Numeric fields are always written, defaults included, so a default Vote emits created,
        // endTime, team and userSeq as -1.
        val created = `object`.created
        jsonGenerator.writeFieldName("created")
        jsonGenerator.writeNumber(created)
        val description = `object`.description
        // String fields are written only when non-null, so a key is never paired with a JSON null.
        if (description != null) {
            val writer : JsonGenerator = jsonGenerator
            jsonGenerator.writeFieldName("description")
            writer.writeString(description)
        }
        val endTime = `object`.endTime
        jsonGenerator.writeFieldName("endTime")
        jsonGenerator.writeNumber(endTime)
        val firstGradeItemSeqList = `object`.firstGradeItemSeqList
        // A null list omits the key entirely, and null elements are skipped, so [3, null, 7] is
        // written as [3, 7].
        if (firstGradeItemSeqList != null) {
            // The helper's iterator walks the list, and the array is closed by the writeEndArray
            // after the loop, which must stay there.
            val it = StringUtils.startArrayField(jsonGenerator, "firstGradeItemSeqList", firstGradeItemSeqList)
            while (it.hasNext()) {
                val`object` = it.next() as Int?
                if (`object` != null) {
                    jsonGenerator.writeNumber(`object`)
                }
            }
            jsonGenerator.writeEndArray()
        }
        val itemType = `object`.itemType
        if (itemType != null) {
            val writer : JsonGenerator = jsonGenerator
            jsonGenerator.writeFieldName("itemType")
            writer.writeString(itemType)
        }
        val shareStr = `object`.shareStr
        if (shareStr != null) {
            val writer : JsonGenerator = jsonGenerator
            jsonGenerator.writeFieldName("shareStr")
            writer.writeString(shareStr)
        }
        val status = `object`.status
        if (status != null) {
            val writer : JsonGenerator = jsonGenerator
            jsonGenerator.writeFieldName("status")
            writer.writeString(status)
        }
        val team = `object`.team
        jsonGenerator.writeFieldName("team")
        jsonGenerator.writeNumber(team)
        val title = `object`.title
        if (title != null) {
            val writer : JsonGenerator = jsonGenerator
            jsonGenerator.writeFieldName("title")
            writer.writeString(title)
        }
        val userSeq = `object`.userSeq
        jsonGenerator.writeFieldName("userSeq")
        jsonGenerator.writeNumber(userSeq)
        // Only the key has been written so far, so the nested mapper is told to write its own
        // braces.
        if (`object`.userVoteResult != null) {
            jsonGenerator.writeFieldName("userVoteResult")
            `Vote$$JsonObjectMapper`.Companion.COM_RNC_TEAMUP_DATA_MODEL_VOTE_USERVOTERESULT__JSONOBJECTMAPPER.serialize(
                `object`.userVoteResult,
                jsonGenerator,
                true
            )
        }
        val voteItemInfoList = `object`.voteItemInfoList
        if (voteItemInfoList != null) {
            val it = StringUtils.startArrayField(jsonGenerator, "voteItemInfoList", voteItemInfoList)
            while (it.hasNext()) {
                val `object` = it.next() as VoteItemInfo?
                if (`object` != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEITEMINFO__JSONOBJECTMAPPER.serialize(`object`, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        val voteOptionInfoList = `object`.voteOptionInfoList
        if (voteOptionInfoList != null) {
            val it = StringUtils.startArrayField(jsonGenerator, "voteOptionInfoList", voteOptionInfoList)
            while (it.hasNext()) {
                val`object` = it.next() as VoteOptionInfo?
                if (`object` != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTEOPTIONINFO__JSONOBJECTMAPPER.serialize(`object`, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        // The key order has no effect on parse, which matches keys by name and not by position.
        if (`object`.voteSenderInfo != null) {
            jsonGenerator.writeFieldName("voteSenderInfo")
            COM_RNC_TEAMUP_DATA_MODEL_VOTE_VOTESENDERINFO__JSONOBJECTMAPPER.serialize(`object`.voteSenderInfo, jsonGenerator, true)
        }
        // voteSeq comes last, and the closing brace follows only when this call also wrote the
        // opening one.
        val voteSeq = `object`.voteSeq
        jsonGenerator.writeFieldName("voteSeq")
        jsonGenerator.writeNumber(voteSeq)
        if (writeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }
}
