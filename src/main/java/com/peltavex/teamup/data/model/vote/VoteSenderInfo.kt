package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Where a vote was posted: "CHAT", "FEED" or "NOTE", and the indexes that locate it there (room
 * or feed group, then message or feed).
 */
data class VoteSenderInfo(
    @Json(name = "type") val type: String = "",
    @Json(name = "seq") val seq: Long = 0,
    @Json(name = "subSeq") val subSeq: Long = 0,
    @Json(name = "parentSeq") val parentSeq: Long = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeLong(seq)
        parcel.writeLong(subSeq)
        parcel.writeLong(parentSeq)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteSenderInfo> = object : Parcelable.Creator<VoteSenderInfo> {
            override fun createFromParcel(p: Parcel) = VoteSenderInfo(p.readString()!!, p.readLong(), p.readLong(), p.readLong())
            override fun newArray(size: Int): Array<VoteSenderInfo?> = arrayOfNulls(size)
        }
    }
}
