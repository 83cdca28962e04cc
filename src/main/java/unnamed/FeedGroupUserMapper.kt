package unnamed

import com.peltavex.teamup.data.model.UserInfo

internal class FeedGroupUserMapper (private val userInfo: UserInfo) :
    mk4<ProfileDepartmentName, uy4<UserInfo, ProfileDepartmentName>> {
    override fun apply(input: ProfileDepartmentName): uy4<UserInfo, ProfileDepartmentName> {
        // Pairs the same captured userInfo with every input department name.
        return uy4(userInfo, input)
    }
}
