package unnamed

import io.reactivex.functions.Function
import io.reactivex.Completable

class TokenRegistrationMapper<T, R>(private val viewModel: ActionResultMapper) : Function<T, R> {

    override fun apply(t: T): R {
        val tokenRegistered = t as Boolean
        // A registered token starts the repository request. Otherwise Completable.complete() is returned in its
        // place.
        return (if (tokenRegistered) {
            viewModel.owner.repository.request()
        } else {
            Completable.complete()
        }) as R
    }
}
