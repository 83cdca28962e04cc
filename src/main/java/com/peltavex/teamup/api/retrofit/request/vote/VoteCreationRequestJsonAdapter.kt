/*
 * Converts VoteCreationRequest objects to and from JSON objects through Moshi, handing each field
 * to a Long, String or list adapter built once from the supplied Moshi instance. Reading starts
 * from a default-constructed request and replaces one field for each recognised key, so keys
 * absent from the JSON leave defaults in place. Writing always emits all seven keys in a fixed
 * order. The item list travels under the JSON key voteItemInfoList although the Kotlin property is
 * voteItemCreationList, and both directions use that key.
 */
package com.peltavex.teamup.api.retrofit.request.vote

import com.peltavex.teamup.data.model.vote.VoteOptionInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VoteCreationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VoteCreationRequest>() {

    /**
     * The position of each name here is the index selectName returns, so cases 0 to 6 in fromJson
     * depend on this order; reordering names without renumbering those cases would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userSeq", "title", "endTime", "itemType", "description", "voteItemInfoList", "voteOptionInfoList")
    /**
     * Built from the primitive long class and shared by userSeq and endTime.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "userSeq")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    /**
     * Requested as a parameterized List type so Moshi resolves an adapter for the element class
     * VoteItemCreation.
     */
    private val listOfVoteItemCreationAdapter =
        moshi.adapter<List<VoteItemCreation>>(Types.newParameterizedType(List::class.java, VoteItemCreation::class.java), emptySet(), "voteItemCreationList")
    private val listOfVoteOptionInfoAdapter =
        moshi.adapter<List<VoteOptionInfo>>(Types.newParameterizedType(List::class.java, VoteOptionInfo::class.java), emptySet(), "voteOptionInfoList")

    override fun toString() = "GeneratedJsonAdapter(VoteCreationRequest)"

    override fun fromJson(reader: JsonReader): VoteCreationRequest? {
        // Any field not present in the JSON keeps the default from this no-argument construction;
        // because each matched key replaces its value through copy, a key repeated in the input
        // ends with its last occurrence.
        var voteCreationRequest = VoteCreationRequest()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any known key throws JsonDataException carrying
                    // the reader path instead of keeping the default, e.g. {"title":null} fails at
                    // $.title.
                    voteCreationRequest = voteCreationRequest.copy(
                        userSeq = longAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'userSeq' was null at ${reader.path}"
                            )
                    )
                }
                1 -> {
                    voteCreationRequest = voteCreationRequest.copy(
                        title = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'title' was null at ${reader.path}"
                            )
                    )
                }
                2 -> {
                    voteCreationRequest = voteCreationRequest.copy(
                        endTime = longAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'endTime' was null at ${reader.path}"
                            )
                    )
                }
                3 -> {
                    voteCreationRequest = voteCreationRequest.copy(
                        itemType = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'itemType' was null at ${reader.path}")
                    )
                }
                4 -> {
                    voteCreationRequest = voteCreationRequest.copy(
                        description = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'description' was null at ${reader.path}"
                            )
                    )
                }
                5 -> {
                    voteCreationRequest = voteCreationRequest.copy(
                        voteItemCreationList = listOfVoteItemCreationAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'voteItemCreationList' was null at ${reader.path}"
                            )
                    )
                }
                6 -> {
                    voteCreationRequest = voteCreationRequest.copy(
                        voteOptionInfoList = listOfVoteOptionInfoAdapter.fromJson(reader)
                            ?: throw JsonDataException(
                                "Non-null value 'voteOptionInfoList' was null at ${reader.path}"
                            )
                    )
                }
                -1 -> {
                    // Unknown keys, index -1, are dropped together with their whole value, nested
                    // objects included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the result is never null, and an empty object {} yields the
        // all-default request.
        reader.endObject()
        return voteCreationRequest
    }

    override fun toJson(writer: JsonWriter, value: VoteCreationRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
        // Written under voteItemInfoList to match the key fromJson reads at index 5, not under the
        // property name.
        writer.name("voteItemInfoList")
        listOfVoteItemCreationAdapter.toJson(writer, value.voteItemCreationList)
        writer.name("voteOptionInfoList")
        listOfVoteOptionInfoAdapter.toJson(writer, value.voteOptionInfoList)
        writer.endObject()
    }
}
