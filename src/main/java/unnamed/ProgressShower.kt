package unnamed

import io.reactivex.functions.Consumer

/**
 * Shows the chat's loading dialog when the work it is attached to starts.
 */
class ProgressShower<T>(private val presenter: ChatPresenter) : Consumer<T> {
    override fun accept(t: T) {
        presenter.showProgress(true)
    }
}
