/*
 * Reads and writes UserVoteResult as a JSON object with two arrays. "participationUserList" holds
 * ParticipationUser objects handled by the companion's mapper, and "nonParticipationUserList"
 * holds numbers. parse walks the keys like the other LoganSquare mappers, and parseField turns any
 * value that is not an array into an empty list. Keys absent from the JSON keep the constructor's
 * empty defaults. In serialize, the iterator returned by StringUtils.startArrayField drives each
 * item loop, and writeEndArray closes each array, so every array is written even when it is empty.
 */
package com.peltavex.teamup.data.model.vote

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import unnamed.StringUtils
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonGenerator

class `UserVoteResult$$JsonObjectMapper` : JsonMapper<UserVoteResult>() {
    override fun parse(jsonParser: JsonParser): UserVoteResult? {
        val instance = UserVoteResult()
        // Steps once onto the first token when the parser has not started.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A non-object value is skipped and yields null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // skipChildren after parseField moves past any unknown key's nested value, so the loop
        // always resumes on a key or the closing brace.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val parentName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, parentName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: UserVoteResult?,
        fieldName: String?,
        jsonParser: JsonParser
    ) {
        if ("nonParticipationUserList".equals(fieldName)) {
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val list = mutableListOf<Long?>()
                // Reads element tokens until the closing bracket. For example, [3, "4", null]
                // becomes [3, 4, null], since getValueAsLong converts numeric strings.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.getValueAsLong())
                }
                // null items of the JSON array are kept as they are
                instance!!.nonParticipationUserList = list as List<Long>
            } else {
                // a non-array value (JSON null included) leaves an empty list
                instance!!.nonParticipationUserList = emptyList()
            }
        } else if ("participationUserList".equals(fieldName)) {
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val list: MutableList<ParticipationUser> = mutableListOf()
                // The nested mapper reads each element through its own closing brace, so the next
                // nextToken reaches the following element or the end of the array.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(COM_RNC_TEAMUP_DATA_MODEL_VOTE_PARTICIPATIONUSER__JSONOBJECTMAPPER.parse(jsonParser))
                }
                instance!!.participationUserList = list
            } else {
                // a non-array value (JSON null included) leaves an empty list
                instance!!.participationUserList = emptyList()
            }
        }
    }

    override fun serialize(
        userVoteResult: UserVoteResult,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val lstNonParticipationUserList: List<Long> = userVoteResult.nonParticipationUserList
        if (lstNonParticipationUserList != null) {
            val iteratorNonParticipationUserList =
                StringUtils.startArrayField(jsonGenerator, "nonParticipationUserList", lstNonParticipationUserList)
            // Null items are skipped, so a list [3, null, 5] is written as [3, 5] and shortens.
            while (iteratorNonParticipationUserList.hasNext()) {
                val nonParticipationUserListItem: Long? =
                    iteratorNonParticipationUserList.next() as Long?
                if (nonParticipationUserListItem != null) {
                    jsonGenerator.writeNumber(nonParticipationUserListItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        val lstParticipationUserList: List<ParticipationUser?> =
            userVoteResult.participationUserList
        if (lstParticipationUserList != null) {
            val iteratorParticipationUserList =
                StringUtils.startArrayField(jsonGenerator, "participationUserList", lstParticipationUserList)
            // Null entries are left out of the written array rather than written as JSON null.
            while (iteratorParticipationUserList.hasNext()) {
                val participationUserListItem: ParticipationUser? =
                    iteratorParticipationUserList.next() as ParticipationUser?
                if (participationUserListItem != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_VOTE_PARTICIPATIONUSER__JSONOBJECTMAPPER.serialize(
                        participationUserListItem,
                        jsonGenerator,
                        true
                    )
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * Mapper fetched once from LoganSquare, shared by parseField and serialize.
     */
    companion object {
        @JvmField
        val COM_RNC_TEAMUP_DATA_MODEL_VOTE_PARTICIPATIONUSER__JSONOBJECTMAPPER: JsonMapper<ParticipationUser> =
            LoganSquare.mapperFor(ParticipationUser::class.java)
    }
}
