/*
 * Turns a list of user ids into a Single of an id-to-user-info map. The map is fetched from the
 * use case's user repository for the request's team.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class DelegatingMapper(
    val repository: ReadStatusUseCase,
    val request: ReadStatusUseCase.Params
) : Function<List<Long>, Single<Map<Long, SimpleUserInfo>>> {

    @Throws(Exception::class)
    override fun apply(userList: List<Long>): Single<Map<Long, SimpleUserInfo>> {
        return repository.userRepository.getSimpleUserInfoMap(request.teamIndex, userList)
    }
}
