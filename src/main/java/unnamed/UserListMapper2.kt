/*
 * Wraps a SimpleUserInfo list in a UserListWrapper as an Rx mapping step.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

object UserListMapper2 : Function<List<SimpleUserInfo>, UserListWrapper> {

    override fun apply(simpleUserInfo: List<SimpleUserInfo>): UserListWrapper {
        return UserListWrapper(simpleUserInfo)
    }
}
