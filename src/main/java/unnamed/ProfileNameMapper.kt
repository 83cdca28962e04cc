package unnamed

import io.reactivex.functions.Function

import com.peltavex.teamup.api.retrofit.response.MyProfileInfo

/** Maps a [MyProfileInfo] to its account. */
object ProfileNameMapper : Function<MyProfileInfo, Any?> {

    /**
     * The account is returned as is; no lookup happens here.
     */
    override fun apply(profile: MyProfileInfo) = profile.account
}
