package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.io.IOException
import com.fasterxml.jackson.core.JsonParser
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keep the Json and JsonField names equal for each property, since both annotations name the same
 * JSON key.
 */
@JsonObject
@JsonClass(generateAdapter = true)
class UserCompanyExtras {
    @Json(name = "cmc")
    @field:JsonField(name = ["cmc"])
    var cmcUserExtra: CmcUserExtra = CmcUserExtra()

    @Json(name = "hanmi")
    @field:JsonField(name = ["hanmi"])
    var hanmiUserExtra: HanmiUserExtra = HanmiUserExtra()

    /**
     * Unlike the other blocks this one defaults to null, so the "hshi" key is left out of the
     * output until it is set.
     */
    @Json(name = "hshi")
    @field:JsonField(name = ["hshi"])
    var hshiUserExtra: HSHIUserExtra? = null

    @Json(name = "nh")
    @field:JsonField(name = ["nh"])
    var nhUserExtra: NhUserExtra = NhUserExtra()

    /** The index of the user's main team (alternative-user teams); null when the user has none. */
    @Json(name = "main_team")
    @field:JsonField(name = ["main_team"])
    var mainTeam: Long? = null

    /** The line shown under the name on an extended-name team's profile (ProfileEditMapper). */
    @Transient
    var displayExtra: DisplayExtra = DisplayExtra()

    /** Where a customized team's profile photo may come from (ProfileEditMapper). */
    @Transient
    var profileExtra: ProfileExtra = ProfileExtra()

    class DisplayExtra(var subtitle: String = "")

    /** albumFlag 0: the photo is not picked from the album. */
    class ProfileExtra(var albumFlag: Long = 0L)

    /**
     * An IOException during serialization gives an empty string instead of propagating.
     */
    val json: String
        get() {
            return try {
                LoganSquare.serialize(this)
            } catch (e: IOException) {
                ""
            }
        }
}
