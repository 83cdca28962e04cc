package unnamed

import io.reactivex.functions.Consumer

/**
 * A failed delete closes the progress dialog and shows the error; the list stays as it was.
 */
class DeleteNewsErrorHandler(private val owner: NewsListPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        owner.view.dismissProgress()
        owner.view.showErrorToast()
        t.printStackTrace()
    }
}
