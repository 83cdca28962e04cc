/*
 * Maps any profile info to Unit, so only the fact that a value arrived is kept.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.MyProfileInfo
import io.reactivex.functions.Function

object ProfileToUnitMapper : Function<MyProfileInfo, Any> {
    override fun apply(profileInfo: MyProfileInfo): Any = Unit
}
