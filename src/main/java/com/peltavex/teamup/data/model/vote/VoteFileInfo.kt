package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The file attached to a vote item: the uploaded file's id, its kind (1: item file), its name, and
 * the server's description of it once the vote is read back.
 */
data class VoteFileInfo(
    @Json(name = "fileId") val fileId: String = "",
    @Json(name = "fileType") val fileType: Long = 1,
    @Json(name = "fileName") val fileName: String = "",
    @Json(name = "fileInfoForVoteResponse") val fileInfoForVoteResponse: FileInfoForVoteResponse? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeLong(fileType)
        parcel.writeString(fileName)
        parcel.writeParcelable(fileInfoForVoteResponse, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteFileInfo> = object : Parcelable.Creator<VoteFileInfo> {
            override fun createFromParcel(p: Parcel) = VoteFileInfo(
                p.readString()!!, p.readLong(), p.readString()!!,
                p.readParcelable(FileInfoForVoteResponse::class.java.classLoader)
            )
            override fun newArray(size: Int): Array<VoteFileInfo?> = arrayOfNulls(size)
        }
    }
}
