package unnamed

/** A view model that shows an error; [ErrorObserver] hands it each error event once. */
interface ErrorHandlingViewModel {
    fun showError(error: Throwable)
}
