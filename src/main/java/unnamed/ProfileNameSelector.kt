package unnamed

import com.peltavex.teamup.api.retrofit.response.MyProfileInfo
import io.reactivex.functions.Function

/**
 * The user's own name, from the user's profile.
 */
object ProfileNameSelector : Function<MyProfileInfo, String> {
    override fun apply(info: MyProfileInfo): String = info.name
}
