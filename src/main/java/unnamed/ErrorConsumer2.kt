/*
 * Reports a failed call on the owner's presenter view: the progress indicator is hidden first,
 * then exactly one error message is shown.
 */
package unnamed

import java.io.IOException

class ErrorConsumer2(private val owner: ErrorOwner):
        Function1<Throwable, Unit> {
    public override fun invoke(error: Throwable) {
        owner.presenter.view.hideProgress()
        // IOException and all its subclasses count as network errors, and every other throwable
        // gets the generic message.
        if (error is IOException) {
            owner.presenter.view.showNetworkError()
        } else {
            owner.presenter.view.showGenericError()
        }
    }
}
