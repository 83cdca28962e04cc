package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable

/**
 * A vote drafted on the vote screen and sent with a post, a chat message or a note. endDate is in
 * seconds. The items are also read as files and attachFiles, the names the upload code uses.
 */
data class PreVote(
    val teamSeq: Long,
    val title: String,
    val endDate: Long,
    val itemType: String,
    val description: String,
    val items: List<PreVoteItemInfo>,
    val options: List<VoteOptionInfo>
) : Parcelable {
    @JvmField
    val files: List<PreVoteItemInfo> = items

    @JvmField
    val attachFiles: List<PreVoteItemInfo> = items

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(teamSeq)
        parcel.writeString(title)
        parcel.writeLong(endDate)
        parcel.writeString(itemType)
        parcel.writeString(description)
        parcel.writeTypedList(items)
        parcel.writeTypedList(options)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreVote> = object : Parcelable.Creator<PreVote> {
            override fun createFromParcel(p: Parcel) = PreVote(
                p.readLong(), p.readString()!!, p.readLong(), p.readString()!!, p.readString()!!,
                p.createTypedArrayList(PreVoteItemInfo.CREATOR)!!, p.createTypedArrayList(VoteOptionInfo.CREATOR)!!
            )
            override fun newArray(size: Int): Array<PreVote?> = arrayOfNulls(size)
        }
    }
}
