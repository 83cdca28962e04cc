package com.peltavex.teamup.data.model.vote

import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import kotlinx.android.parcel.Parcelize
import unnamed.ue4
import unnamed.ze4

/**
 * Both lists default to empty, so a key missing from the JSON leaves an empty list rather than
 * null.
 */
@Parcelize
@ze4(generateAdapter = true)
@JsonObject
data class UserVoteResult(
    @ue4(name = "participationUserList")
    @JsonField(name = ["participationUserList"])
    var participationUserList: List<ParticipationUser> = emptyList(),
    @ue4(name = "nonParticipationUserList")
    @JsonField(name = ["nonParticipationUserList"])
    var nonParticipationUserList: List<Long> = emptyList()
): Parcelable
