/*
 * Forwards each error event's content to the view model's showError, skipping events already
 * handled.
 */
package unnamed

class ErrorObserver(private val viewModel: ErrorHandlingViewModel) : Function1<Event<out Throwable>, Unit> {
    override fun invoke(event: Event<out Throwable>) {
        event.getContentIfNotHandled()?.let(viewModel::showError)
    }
}
