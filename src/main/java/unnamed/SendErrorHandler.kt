/*
 * Hands any throwable to the navigation cells presenter's onError.
 */
package unnamed

class SendErrorHandler(private val presenter: NavCellsPresenter) : Function1<Throwable, Unit> {
    override fun invoke(thr: Throwable) {
        presenter.onError(thr)
    }
}
