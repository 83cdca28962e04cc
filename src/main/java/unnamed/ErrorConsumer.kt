/*
 * On a stream error, hides the profile edit loading indicator, shows the error view and prints the
 * trace.
 */
package unnamed

import io.reactivex.functions.Consumer

internal class ErrorConsumer(private val presenter: ProfileEditPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view.hideLoading()
        presenter.view.showError()
        throwable.printStackTrace()
    }
}
