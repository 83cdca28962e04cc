/*
 * Rx consumer that sends delete-dialog events to the presenter: Confirm calls confirm(), Cancel
 * goes through the static cancel helper, and anything else is ignored.
 */
package unnamed

import io.reactivex.functions.Consumer

class DeleteDialogObserver<T>(
    val presenter: DeletePresenter,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // A value that is not a DialogEvent makes this cast throw.
        when (t as DeletePresenter.DialogEvent) {
            is DeletePresenter.DialogEvent.Confirm -> {
                presenter.confirm()
            }
            is DeletePresenter.DialogEvent.Cancel -> {
                DeletePresenter.cancel(presenter)
            }
            else -> Unit
        }
    }
}
