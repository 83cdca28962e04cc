/*
 * Resolves a team's users into a Map<Long, UserInfo>. Real users are kept, placeholder users are
 * looked up again through the auth API, and the fetched result and the kept users both reach
 * UserInfoByIdMapper.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function
import io.reactivex.Single

internal class UserProfileMapper(
        private val owner: TeamUserRepository,
        private val teamIndex: Long
)
    : Function<List<UserInfo>, Single<Map<Long, UserInfo>>> {
    override fun apply(users: List<UserInfo>): Single<Map<Long, UserInfo>> {
        val unknowns = mutableListOf<UserInfo>()
        val knownUsers = mutableListOf<UserInfo>()

        // Placeholder entries go to the refetch list, and all others are kept as loaded.
        users.forEach {
            if (it.placeholder) {
                unknowns += it
            } else {
                knownUsers += it
            }
        }

        val unknownUserOnceFetched =
                if (unknowns.isNotEmpty()) {
                    val ids = unknowns.map { it.userId }

                    // If the profile request completes without a value, each requested id becomes
                    // a locally created unknown user instead, so the chain still yields a list.
                    owner.api.authApi.getUsersProfile(teamIndex, ids)
                            .switchIfEmpty(Single.just(ids.map {
                                UserInfo.createUnknownUser(owner.context, teamIndex, it)
                            }))
                            .map(UserListMapper(owner, teamIndex, ids))
                            .flatMap(UserProfileResultMapper(owner, teamIndex))
                } else {
                    // With no placeholders, no request is made and an empty list flows on.
                    Single.just(listOf())
                }

        return unknownUserOnceFetched.map(UserInfoByIdMapper(knownUsers))
    }
}
