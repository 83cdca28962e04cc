/*
 * Rx mapping step that turns a list of user indices into a Single of their SimpleUserInfo records,
 * fetched through the repository's user repository.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class UserIndexMapper(val repository: FeedUserRepositories, val params: FeedUserRepositories.IdPair) : Function<List<Long>, Single<List<SimpleUserInfo>>> {
    override fun apply(info: List<Long>): Single<List<SimpleUserInfo>> {
        // Looks up the given users in the team params.secondId.
        return repository.userRepository.getSimpleUserInfoList(params.secondId, info)
    }
}
