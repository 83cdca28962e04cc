/*
 * Converts Vote objects to and from JSON objects with Moshi. The constructor gets one delegate
 * adapter per property type from the given Moshi instance, and both directions reuse these
 * adapters. fromJson matches each key against a fixed name table, keeps the decoded values in
 * local variables, and then lays them over a default Vote. toJson writes all fifteen properties
 * under the same key names, in the table's order.
 */
package com.peltavex.teamup.data.model.vote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Resolves every delegate once, here, so each fromJson and toJson call reuses the same adapters.
 */
class VoteJsonAdapter(moshi: Moshi) : JsonAdapter<Vote>() {
    /**
     * selectName returns a key's position in this list, so the order of these names must match the
     * branch numbers 0 to 14 in fromJson. Adding or reordering a key means changing both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "voteSeq",
        "userSeq",
        "title",
        "endTime",
        "itemType",
        "description",
        "created",
        "status",
        "firstGradeItemSeqList",
        "shareStr",
        "team",
        "voteSenderInfo",
        "voteItemInfoList",
        "voteOptionInfoList",
        "userVoteResult",
    )

    /**
     * One adapter serves every Long property (voteSeq, userSeq, endTime, created, team), whatever
     * property name it was requested with.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "voteSeq")

    /**
     * Shared by all String properties: title, itemType, description, status and shareStr.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Elements are Int? and the list itself is nullable, so a JSON null here is kept as a value
     * instead of being rejected.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "firstGradeItemSeqList",
    )

    private val voteSenderInfoAdapter: JsonAdapter<VoteSenderInfo> = moshi.adapter(VoteSenderInfo::class.java, emptySet(), "voteSenderInfo")

    private val listOfVoteItemInfoAdapter: JsonAdapter<List<VoteItemInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VoteItemInfo::class.java),
        emptySet(),
        "voteItemInfoList",
    )

    private val listOfVoteOptionInfoAdapter: JsonAdapter<List<VoteOptionInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VoteOptionInfo::class.java),
        emptySet(),
        "voteOptionInfoList",
    )

    private val userVoteResultAdapter: JsonAdapter<UserVoteResult> = moshi.adapter(UserVoteResult::class.java, emptySet(), "userVoteResult")

    /**
     * Requires the reader to be positioned at a JSON object, and consumes it up to and including
     * its closing brace.
     */
    override fun fromJson(reader: JsonReader): Vote {
        reader.beginObject()

        // Null in these locals means the key was not seen. A JSON null for these keys throws
        // before assignment, so null can never mean an explicit null.
        var voteSeq: Long? = null
        var userSeq: Long? = null
        var title: String? = null
        var endTime: Long? = null
        var itemType: String? = null
        var description: String? = null
        var created: Long? = null
        var status: String? = null
        var firstGradeItemSeqList: List<Int?>? = null
        // Records that the key was present, even with a null value. The list itself can be null
        // either way, so a null check cannot tell absence from an explicit null.
        var explicitNullFirst = false
        var shareStr: String? = null
        var team: Long? = null
        var voteSenderInfo: VoteSenderInfo? = null
        var voteItemInfoList: List<VoteItemInfo>? = null
        var voteOptionInfoList: List<VoteOptionInfo>? = null
        var userVoteResult: UserVoteResult? = null

        // Keys may come in any order. A repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Every property except firstGradeItemSeqList rejects an explicit null with a
                // JsonDataException that includes the reader's path.
                0 -> voteSeq = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'voteSeq' was null at ${reader.path}")
                1 -> userSeq = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'userSeq' was null at ${reader.path}")
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                3 -> endTime = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'endTime' was null at ${reader.path}")
                4 -> itemType = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'itemType' was null at ${reader.path}")
                5 -> description = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'description' was null at ${reader.path}")
                6 -> created = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'created' was null at ${reader.path}")
                7 -> status = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                // No null check here. For example, {"firstGradeItemSeqList": null} sets the list
                // to null and the flag to true, so the result gets null instead of the default.
                8 -> {
                    firstGradeItemSeqList = nullableListOfIntAdapter.fromJson(reader)
                    explicitNullFirst = true
                }
                9 -> shareStr = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'shareStr' was null at ${reader.path}")
                10 -> team = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'team' was null at ${reader.path}")
                11 -> voteSenderInfo = voteSenderInfoAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'voteSenderInfo' was null at ${reader.path}")
                12 -> voteItemInfoList = listOfVoteItemInfoAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'voteItemInfoList' was null at ${reader.path}")
                13 -> voteOptionInfoList = listOfVoteOptionInfoAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'voteOptionInfoList' was null at ${reader.path}")
                14 -> userVoteResult = userVoteResultAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'userVoteResult' was null at ${reader.path}")
                -1 -> {
                    // Unknown keys give -1. Both the name and its whole value must be consumed, or
                    // the next hasNext or selectName would read the wrong token.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Must come after the loop so the closing brace is consumed and the reader is left at the
        // next token of the enclosing document.
        reader.endObject()

        // Absent properties keep the defaults of Vote's constructor
        val result = Vote()
        // Each property falls back to the default instance's value when it is absent. For example,
        // JSON containing only "title" produces a default Vote with just title replaced.
        return result.copy(
            voteSeq = voteSeq ?: result.voteSeq,
            userSeq = userSeq ?: result.userSeq,
            title = title ?: result.title,
            endTime = endTime ?: result.endTime,
            itemType = itemType ?: result.itemType,
            description = description ?: result.description,
            created = created ?: result.created,
            status = status ?: result.status,
            firstGradeItemSeqList = if (explicitNullFirst) firstGradeItemSeqList else result.firstGradeItemSeqList,
            shareStr = shareStr ?: result.shareStr,
            team = team ?: result.team,
            voteSenderInfo = voteSenderInfo ?: result.voteSenderInfo,
            voteItemInfoList = voteItemInfoList ?: result.voteItemInfoList,
            voteOptionInfoList = voteOptionInfoList ?: result.voteOptionInfoList,
            userVoteResult = userVoteResult ?: result.userVoteResult,
        )
    }

    /**
     * Null is refused outright rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Vote?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes every property, including defaults, so the output always holds all fifteen keys
        // that fromJson recognizes.
        writer.beginObject()
        writer.name("voteSeq")
        longAdapter.toJson(writer, value.voteSeq)
        writer.name("userSeq")
        longAdapter.toJson(writer, value.userSeq)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("endTime")
        longAdapter.toJson(writer, value.endTime)
        writer.name("itemType")
        stringAdapter.toJson(writer, value.itemType)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("created")
        longAdapter.toJson(writer, value.created)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("firstGradeItemSeqList")
        // Goes through the same nullable-list adapter that reads this key, so a null list stays
        // null on both sides.
        nullableListOfIntAdapter.toJson(writer, value.firstGradeItemSeqList)
        writer.name("shareStr")
        stringAdapter.toJson(writer, value.shareStr)
        writer.name("team")
        longAdapter.toJson(writer, value.team)
        writer.name("voteSenderInfo")
        voteSenderInfoAdapter.toJson(writer, value.voteSenderInfo)
        writer.name("voteItemInfoList")
        listOfVoteItemInfoAdapter.toJson(writer, value.voteItemInfoList)
        writer.name("voteOptionInfoList")
        listOfVoteOptionInfoAdapter.toJson(writer, value.voteOptionInfoList)
        writer.name("userVoteResult")
        userVoteResultAdapter.toJson(writer, value.userVoteResult)

        writer.endObject()
    }

    /**
     * Fixed label for logs and debugging. No data from the Vote is included.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Vote)"
}
