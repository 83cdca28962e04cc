package com.peltavex.teamup.data.model.vote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import unnamed.VoteOption

/**
 * One option of a vote ("ITEM_ADD", "MULTI_CHOICE", "ANONYMOUS") and whether it is on ("YES").
 */
data class VoteOptionInfo(
    @Json(name = "optionName") @JvmField var optionName: String = "",
    @Json(name = "answer") @JvmField var answer: String = ""
) : Parcelable {

    /** The option when it is on, else null. */
    fun toVoteOption(): VoteOption? = if (answer == "YES") VoteOption.valueOf(optionName) else null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionName)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteOptionInfo> = object : Parcelable.Creator<VoteOptionInfo> {
            override fun createFromParcel(parcel: Parcel) = VoteOptionInfo(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<VoteOptionInfo?> = arrayOfNulls(size)
        }
    }
}
