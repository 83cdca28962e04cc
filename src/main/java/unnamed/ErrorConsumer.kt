package unnamed

internal class ErrorConsumer(private val presenter: ProfileEditPresenter) : ValueConsumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Hides loading before showing the error, then prints the trace.
        presenter.view.hideLoading()
        presenter.view.showError()
        throwable.printStackTrace()
    }
}
