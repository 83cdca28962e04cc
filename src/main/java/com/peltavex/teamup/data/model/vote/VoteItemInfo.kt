/*
 * Describes one item of a posted vote as the server returns it, with a default for any missing
 * key, and parcels it so it can pass between screens.
 */
package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One item of a vote: its number, its text (or date), its file, and how many chose it.
 */
data class VoteItemInfo(
    @Json(name = "itemSeq") val itemSeq: Long = 0,
    @Json(name = "itemTitle") val itemTitle: String = "",
    @Json(name = "voteFileInfo") val voteFileInfo: VoteFileInfo? = null,
    @Json(name = "count") val count: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(itemSeq)
        parcel.writeString(itemTitle)
        // The nested file may be null. The reader uses VoteFileInfo's class loader and reads count
        // only after the file, matching this write order exactly.
        parcel.writeParcelable(voteFileInfo, flags)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteItemInfo> = object : Parcelable.Creator<VoteItemInfo> {
            override fun createFromParcel(p: Parcel) = VoteItemInfo(
                p.readLong(), p.readString()!!, p.readParcelable(VoteFileInfo::class.java.classLoader), p.readInt()
            )
            override fun newArray(size: Int): Array<VoteItemInfo?> = arrayOfNulls(size)
        }
    }
}
