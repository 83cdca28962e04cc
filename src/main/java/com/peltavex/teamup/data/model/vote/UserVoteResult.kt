/*
 * Vote result model that Moshi, LoganSquare and Android parcelling all handle. Each property's
 * Json and JsonField names must match, since both name the same key.
 */
package com.peltavex.teamup.data.model.vote

import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import kotlinx.android.parcel.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both lists default to empty, so a missing key gives an empty list rather than null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
@JsonObject
data class UserVoteResult(
    @Json(name = "participationUserList")
    @JsonField(name = ["participationUserList"])
    var participationUserList: List<ParticipationUser> = emptyList(),
    @Json(name = "nonParticipationUserList")
    @JsonField(name = ["nonParticipationUserList"])
    var nonParticipationUserList: List<Long> = emptyList()
): Parcelable
