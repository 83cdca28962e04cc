package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.io.IOException
import unnamed.JsonParser
import unnamed.ue4
import unnamed.ze4

/**
 * Keep the ue4 and JsonField names equal for each property, since both annotations name the same
 * JSON key.
 */
@JsonObject
@ze4(generateAdapter = true)
class UserCompanyExtras {
    @ue4(name = "cmc")
    @field:JsonField(name = ["cmc"])
    var cmcUserExtra: CmcUserExtra = CmcUserExtra()

    @ue4(name = "hanmi")
    @field:JsonField(name = ["hanmi"])
    var hanmiUserExtra: HanmiUserExtra = HanmiUserExtra()

    /**
     * Unlike the other blocks this one defaults to null, so the "hshi" key is left out of the
     * output until it is set.
     */
    @ue4(name = "hshi")
    @field:JsonField(name = ["hshi"])
    var hshiUserExtra: HSHIUserExtra? = null

    @ue4(name = "nh")
    @field:JsonField(name = ["nh"])
    var nhUserExtra: NhUserExtra = NhUserExtra()


    /**
     * An IOException during serialization gives an empty string instead of propagating.
     */
    val json: String
        get() {
            return try {
                JsonParser.serialize(this)
            } catch (e: IOException) {
                ""
            }
        }
}
