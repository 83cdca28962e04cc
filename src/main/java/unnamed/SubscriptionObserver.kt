package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SubscriptionObserver<T>(
        private val owner: PublicSettingFragment
) : Consumer<Disposable> {

    /**
     * Shows loading on every call; the received Disposable is not used.
     */
    override fun accept(t: Disposable) {
        owner.showLoading()
    }
}
