/*
 * Converts each SimpleUserInfo into a new UserInfo, copying its identity, contact and status
 * fields and stamping the mapper's teamId. The list keeps its order and size.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

class UserInfoMapper<T, R>(val teamId: Long) : Function<List<SimpleUserInfo>, List<UserInfo>> {
    override fun apply(users: List<SimpleUserInfo>): List<UserInfo> {
        return users.map {
            UserInfo().apply {
                userId = it.userId
                name = it.name
                profileImage = it.profileImage
                organizationId = it.organizationId
                departmentId = it.rank
                rank = it.rank
                // The department name is written only when the new UserInfo already has a
                // department object; otherwise it is dropped.
                department?.name = it.departmentName
                phoneNumber = it.phoneNumber
                mobileNumber = it.mobileNumber
                status = it.status
                placeholder = it.placeholder
                email = it.email
                account = it.account
                // The qualified reference reads the mapper's teamId instead of the UserInfo
                // property being assigned.
                this.teamId = this@UserInfoMapper.teamId
            }
        }
    }
}
