/*
 * Error callback: hides the presenter's progress, then prints the stack trace.
 */
package unnamed

class FeedLoadErrorHandler(private val host: ChatPresenter) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        host.hideProgress()
        throwable.printStackTrace()
    }
}
