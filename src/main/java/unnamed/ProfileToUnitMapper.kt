package unnamed

import com.peltavex.teamup.api.retrofit.response.MyProfileInfo

object ProfileToUnitMapper : Function<MyProfileInfo, Any> {
    /**
     * The profile is discarded; callers only learn that a result arrived.
     */
    override fun apply(profileInfo: MyProfileInfo): Any = CompletedResult.INSTANCE
}
