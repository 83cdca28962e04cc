package com.peltavex.teamup.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One file of a copy request: the file that was copied and the id of its copy. localPath is where
 * a downloaded copy lies on the device, when there is one. It travels in intents as a Parcelable
 * (the folder picker hands the copies back to the cloud file list).
 */
class FileCopyResult : Parcelable {
    @Json(name = "fileId")
    @JvmField
    var fileId: String? = null

    @Json(name = "copiedFileId")
    @JvmField
    var copiedFileId: String? = null

    @Transient
    @JvmField
    var localPath: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileId)
        dest.writeString(copiedFileId)
        dest.writeString(localPath)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileCopyResult> {
            override fun createFromParcel(source: Parcel) = FileCopyResult().apply {
                fileId = source.readString()
                copiedFileId = source.readString()
                localPath = source.readString()
            }

            override fun newArray(size: Int): Array<FileCopyResult?> = arrayOfNulls(size)
        }
    }
}
