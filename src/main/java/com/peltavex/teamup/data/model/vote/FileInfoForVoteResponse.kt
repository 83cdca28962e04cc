/*
 * Holds the server's description of one file attached to a vote item and lets it pass between
 * Android components as a Parcelable. Every field has a default, so a JSON body that lacks a key
 * still builds an object. writeToParcel and CREATOR must stay in step: each field is written and
 * read back in the same order and with the same type.
 */
package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The file of a vote item as the server describes it.
 */
data class FileInfoForVoteResponse(
    @Json(name = "fileSeq") val fileSeq: String = "",
    @Json(name = "fileName") val fileName: String = "",
    @Json(name = "fileSize") val fileSize: Long = 0,
    @Json(name = "fileType") val fileType: String = "",
    @Json(name = "fileUrl") val fileUrl: String = "",
    @Json(name = "thumbnailUrl") val thumbnailUrl: String? = null,
    @Json(name = "extension") val extension: String = "",
    @Json(name = "width") val width: Int = 0,
    @Json(name = "height") val height: Int = 0,
    @Json(name = "duration") val duration: Long = 0,
    @Json(name = "createdAt") val createdAt: Long = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileSeq)
        parcel.writeString(fileName)
        parcel.writeLong(fileSize)
        parcel.writeString(fileType)
        parcel.writeString(fileUrl)
        // thumbnailUrl is the only nullable field. writeString accepts null and readString returns
        // it, so it is read back without !!.
        parcel.writeString(thumbnailUrl)
        parcel.writeString(extension)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(duration)
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileInfoForVoteResponse> = object : Parcelable.Creator<FileInfoForVoteResponse> {
            // Reads the fields in constructor order. The !! calls hold because those strings were
            // written non-null.
            override fun createFromParcel(p: Parcel) = FileInfoForVoteResponse(
                p.readString()!!, p.readString()!!, p.readLong(), p.readString()!!, p.readString()!!, p.readString(),
                p.readString()!!, p.readInt(), p.readInt(), p.readLong(), p.readLong()
            )
            override fun newArray(size: Int): Array<FileInfoForVoteResponse?> = arrayOfNulls(size)
        }
    }
}
