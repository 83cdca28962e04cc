/*
 * Used as an RxJava map step, it pairs the UserInfo fixed at construction with each
 * ProfileDepartmentName that passes through.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

internal class FeedGroupUserMapper (private val userInfo: UserInfo) :
    Function<ProfileDepartmentName, Pair<UserInfo, ProfileDepartmentName>> {
    override fun apply(input: ProfileDepartmentName): Pair<UserInfo, ProfileDepartmentName> {
        return Pair(userInfo, input)
    }
}
