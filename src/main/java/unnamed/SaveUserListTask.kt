/*
 * Callable that, when called, deletes the given users from the repository's database and then
 * returns an already completed Completable.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import java.util.concurrent.Callable
import io.reactivex.Completable

internal class SaveUserListTask(
    private val owner: UserInfoListMapper<*, *>,
    private val userInfoList: List<UserInfo>
) : Callable<Any> {
    override fun call(): Any {
        val db = owner.repository.database
        db.deleteUsers(userInfoList)
        return Completable.complete()
    }
}
