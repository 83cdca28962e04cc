/*
 * Error callback that shows ErrorCode.UNKNOWN on the presenter's view, whatever throwable arrives.
 */
package unnamed

class UnknownErrorHandler(private val viewModel: UserProfilePresenter): Function1<Throwable, Unit> {

    override operator fun invoke(err: Throwable): Unit {
        viewModel.view.showError(ErrorCode.UNKNOWN)

        return Unit
    }

}
