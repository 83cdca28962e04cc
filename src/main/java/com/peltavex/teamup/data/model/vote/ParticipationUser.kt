/*
 * Pairs a user id with the item numbers that user picked, and parcels them as a long followed by
 * an int array.
 */
package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One user who took part in a vote, with the items that user picked.
 */
data class ParticipationUser(
    @Json(name = "userId") val userId: Long = 0,
    @Json(name = "selectedItems") val selectedItems: List<Int> = emptyList()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        // The list goes through an IntArray because Parcel has int array writers but no List<Int>
        // writer. createIntArray in CREATOR turns it back into a list, and an empty list
        // round-trips as an empty array.
        parcel.writeIntArray(selectedItems.toIntArray())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipationUser> = object : Parcelable.Creator<ParticipationUser> {
            override fun createFromParcel(p: Parcel) = ParticipationUser(p.readLong(), p.createIntArray()!!.toList())
            override fun newArray(size: Int): Array<ParticipationUser?> = arrayOfNulls(size)
        }
    }
}
