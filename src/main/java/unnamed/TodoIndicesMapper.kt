/*
 * Maps user indices to a Single of BookmarkUserInfo. It reads the current team index once, fetches
 * those users for that team, and then applies TeamUserMapper.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class TodoIndicesMapper(private val owner: VoteDependencies) : Function<List<Long>, Single<List<BookmarkUserInfo>>> {
    override fun apply(userIndices: List<Long>): Single<List<BookmarkUserInfo>> {
        val teamIndex = owner.teamRepository.getCurrentTeamIndex()
        return owner.userRepository.getUsers(teamIndex, userIndices).map(TeamUserMapper(teamIndex))
    }
}
