/*
 * Describes one drafted vote item and parcels it field by field, with its optional file nested as
 * a Parcelable.
 */
package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable

/**
 * One item of a vote being drafted: its number, its text and its file, if any.
 */
data class PreVoteItemInfo(
    val itemSeq: Long,
    val itemTitle: String,
    val fileInfo: PreVoteFileInfo?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(itemSeq)
        parcel.writeString(itemTitle)
        // writeParcelable stores null as a marker, so an item without a file round-trips as null.
        // The read side passes PreVoteFileInfo's class loader so that the nested CREATOR can be
        // found.
        parcel.writeParcelable(fileInfo, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreVoteItemInfo> = object : Parcelable.Creator<PreVoteItemInfo> {
            override fun createFromParcel(p: Parcel) = PreVoteItemInfo(
                p.readLong(), p.readString()!!, p.readParcelable(PreVoteFileInfo::class.java.classLoader)
            )
            override fun newArray(size: Int): Array<PreVoteItemInfo?> = arrayOfNulls(size)
        }
    }
}
