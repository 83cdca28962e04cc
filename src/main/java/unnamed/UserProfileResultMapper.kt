package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/** Stores the profiles fetched for a team and hands them on. */
internal class UserProfileResultMapper(
        private val owner: TeamUserRepository,
        private val teamIndex: Long
) : Function<List<UserInfo>, Single<List<UserInfo>>> {
    override fun apply(users: List<UserInfo>): Single<List<UserInfo>> {
        owner.database.insertOrUpdateFullUsers(teamIndex, users)
        return Single.just(users)
    }
}
