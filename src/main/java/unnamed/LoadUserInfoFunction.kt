package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/** Reads the profile just stored back from the local database, in the organization asked for. */
class LoadUserInfoFunction(
    private val holder: RepositoryHolder,
    private val params: RepositoryHolder.Params
) : Function<UserInfo, Single<UserInfo>> {
    override fun apply(stored: UserInfo): Single<UserInfo> =
        holder.userRepository.getLocalUserInfo(params.teamIndex, params.userIndex, params.userOrgIndex)
}
