/*
 * Copies pc and mobile status from an OnlineInfo onto the given UserInfo, mutating and returning
 * that same object.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

class UserInfoMerger(private val info: UserInfo) : Function<OnlineInfo, UserInfo> {
    override fun apply(it: OnlineInfo): UserInfo {
        return info.apply {
            profileStatus = it.pcStatus
            memberStatus = it.mobileStatus
        }
    }
}
