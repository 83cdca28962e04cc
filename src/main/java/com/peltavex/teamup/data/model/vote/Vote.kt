/*
 * Holds one vote as a data class that two JSON libraries map by the same key names: Moshi through
 * its generated adapter and LoganSquare through the annotated fields. Android can also pass it
 * between components as a Parcelable. writeToParcel and the private Parcel constructor must stay
 * in lockstep, writing and reading each field in the same order, so adding, removing or reordering
 * a field means changing both. Nested senders, items and options are flattened into the same
 * parcel through their own writeToParcel and CREATOR, while the user result goes through
 * writeParcelable.
 */
package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@JsonObject
data class Vote(
    @Json(name = "voteSeq")
    @field:JsonField(name = ["voteSeq"])
    @JvmField var voteSeq: Long = -1,

    @Json(name = "userSeq")
    @field:JsonField(name = ["userSeq"])
    var userSeq: Long = -1,

    @Json(name = "title")
    @field:JsonField(name = ["title"])
    var title: String = "",

    @Json(name = "endTime")
    @field:JsonField(name = ["endTime"])
    var endTime: Long = -1,

    @Json(name ="itemType")
    @field:JsonField(name = ["itemType"])
    var itemType: String = "",

    @Json(name = "description")
    @field:JsonField(name = ["description"])
    var description: String = "",

    @Json(name = "created")
    @field:JsonField(name = ["created"])
    var created: Long = -1,

    @Json(name = "status")
    @field:JsonField(name = ["status"])
    @JvmField var status: String = "",

    @Json(name = "firstGradeItemSeqList")
    @field:JsonField(name = ["firstGradeItemSeqList"])
    var firstGradeItemSeqList: List<Int?>? = emptyList(),

    @Json(name = "shareStr")
    @field:JsonField(name = ["shareStr"])
    var shareStr: String = "",

    @Json(name = "team")
    @field:JsonField(name = ["team"])
    var team: Long = -1,

    @Json(name = "voteSenderInfo")
    @field:JsonField(name = ["voteSenderInfo"])
    var voteSenderInfo: VoteSenderInfo = VoteSenderInfo(),

    @Json(name = "voteItemInfoList")
    @field:JsonField(name = ["voteItemInfoList"])
    var voteItemInfoList: List<VoteItemInfo> = emptyList(),

    @Json(name = "voteOptionInfoList")
    @field:JsonField(name = ["voteOptionInfoList"])
    var voteOptionInfoList: List<VoteOptionInfo> = emptyList(),

    @Json(name = "userVoteResult")
    @field:JsonField(name = ["userVoteResult"])
    var userVoteResult: UserVoteResult = UserVoteResult()
) : Parcelable {
    // Writes the fields in declaration order; a null parcel fails at once with a
    // NullPointerException.
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        val p = parcel!!

        p.apply {
            writeLong(voteSeq)
            writeLong(userSeq)
            writeString(title)
            writeLong(endTime)
            writeString(itemType)
            writeString(description)
            writeLong(created)
            writeString(status)

            // The nullable list is preceded by a presence flag: 0 means null, otherwise 1 followed
            // by the count and the non-null elements. For example, [3, 7] writes 1, 2, 3, 7.
            firstGradeItemSeqList?.filterNotNull()?.let {
                p.writeInt(1)
                p.writeInt(it.size)
                // Null elements were already removed by filterNotNull, so [3, null, 7] is written
                // as 1, 2, 3, 7 and reads back as [3, 7].
                it.forEach { i ->
                    p.writeInt(i!!)
                }
            } ?: p.writeInt(0)

            writeString(shareStr)
            writeLong(team)
            // Written inline without a class marker, so the reader must call
            // VoteSenderInfo.CREATOR directly at this same position.
            voteSenderInfo.writeToParcel(p, 0)

            // Each list is a count followed by that many entries; an empty list writes just 0.
            p.writeInt(voteItemInfoList.size)
            voteItemInfoList.forEach {
                it.writeToParcel(p, 0)
            }

            p.writeInt(voteOptionInfoList.size)
            voteOptionInfoList.forEach {
                it.writeToParcel(p, 0)
            }

            // Unlike the sender, this writes the class name first, which is why the reader uses
            // readParcelable with a class loader.
            p.writeParcelable(userVoteResult, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Leaves voteSeq and every other field at its default; the LoganSquare mapper starts each
    // parse from this instance.
    constructor() : this(-1)

    // Mirrors writeToParcel step by step, since reading any field out of order would shift every
    // later value; strings are asserted non-null.
    private constructor(parcel: Parcel) : this(
        voteSeq = parcel.readLong(),
        userSeq = parcel.readLong(),
        title = parcel.readString()!!,
        endTime = parcel.readLong(),
        itemType = parcel.readString()!!,
        description = parcel.readString()!!,
        created = parcel.readLong(),
        status = parcel.readString()!!,
        firstGradeItemSeqList = if (parcel.readInt() != 0) {
            val size = parcel.readInt()

            arrayListOf<Int>().apply {
                // Counts down from size to 1 only to repeat size times; a size of 0 or less reads
                // nothing.
                for (i in size downTo 1) {
                    add(parcel.readInt())
                }
            }
        } else {
            null
        },
        shareStr = parcel.readString()!!,
        team = parcel.readLong(),
        voteSenderInfo = VoteSenderInfo.CREATOR.createFromParcel(parcel),
        voteItemInfoList = ArrayList<VoteItemInfo>().apply {
            val size = parcel.readInt()

            for (i in size downTo 1) {
                add(VoteItemInfo.CREATOR.createFromParcel(parcel))
            }
        },
        voteOptionInfoList = ArrayList<VoteOptionInfo>().apply {
            val size = parcel.readInt()

            for (i in size downTo 1) {
                add(VoteOptionInfo.CREATOR.createFromParcel(parcel))
            }
        },
        userVoteResult = parcel.readParcelable(UserVoteResult::class.java.classLoader)!!
    )

    // Android looks up this static CREATOR field by name to rebuild a Vote, so it must stay a
    // JvmField.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vote> = VoteParcelCreator()
    }

    class VoteParcelCreator : Parcelable.Creator<Vote> {
        override fun newArray(size: Int): Array<Vote?> = arrayOfNulls(size)

        override fun createFromParcel(`in`: Parcel?): Vote = Vote(
            parcel = `in`!!
        )
    }
}
