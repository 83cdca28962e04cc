package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Shows the splash screen's loading state when the room lookup of a deep link starts.
 */
class ShowProgressOnSubscribe(private val presenter: IntentSharePresenter) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        presenter.view.setLoading(true)
    }
}
