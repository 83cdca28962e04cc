package com.peltavex.teamup.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A file picked in the file explorer: its path on the device and its MIME type.
 */
data class SelectedFile(
    @JvmField val path: String,
    @JvmField val mimeType: String?
) : Parcelable {
    val filePath: String get() = path

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(mimeType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedFile> = object : Parcelable.Creator<SelectedFile> {
            override fun createFromParcel(p: Parcel) = SelectedFile(p.readString()!!, p.readString())
            override fun newArray(size: Int): Array<SelectedFile?> = arrayOfNulls(size)
        }
    }
}
