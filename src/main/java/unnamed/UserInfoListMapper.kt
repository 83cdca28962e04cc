/*
 * An Rx mapping step that turns a UserInfo list into a Completable; SaveUserListTask runs only
 * when that Completable is subscribed.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.Completable
import io.reactivex.functions.Function

internal class UserInfoListMapper<T, R>(val repository: TeamUserRepository) : Function<Any?, Any?> {
    override fun apply(it: Any?): Any {
        val userInfoList = it as List<UserInfo>
        val observableUserInfo = Completable.fromCallable(SaveUserListTask(this, userInfoList))
        return observableUserInfo
    }
}
