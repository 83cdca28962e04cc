/*
 * Turns an owner id into additional profile data by reading that user's info from the presenter's
 * database, with 1 as the first argument.
 */
package unnamed

import io.reactivex.functions.Function

class UserInfoLoader2<T, R>(private val repository: UserProfilePresenter) : Function<Long, ProfileDataState> {

    override fun apply(ownerId: Long): ProfileDataState {
        return ProfileDataState.UserProfileAdditionalData(repository.db.getUserInfo(1, ownerId))
    }
}
