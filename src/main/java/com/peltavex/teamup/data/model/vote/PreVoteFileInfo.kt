package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable

/**
 * A file picked for a vote item while the vote is drafted: where it lies on the device and its name.
 */
data class PreVoteFileInfo(
    val filePath: String,
    val fileName: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreVoteFileInfo> = object : Parcelable.Creator<PreVoteFileInfo> {
            override fun createFromParcel(p: Parcel) = PreVoteFileInfo(p.readString()!!, p.readString()!!)
            override fun newArray(size: Int): Array<PreVoteFileInfo?> = arrayOfNulls(size)
        }
    }
}
