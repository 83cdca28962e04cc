/*
 * Subscription callback that raises the presenter's pendingViewUpdate flag.
 */
package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ProgressFlagSetter<T>(private val owner: NewsListPresenter) : Consumer<T> {
    override fun accept(t: T) {
        // The item must be a Disposable, otherwise a ClassCastException is thrown.
        t as Disposable
        owner.pendingViewUpdate = true
    }
}
