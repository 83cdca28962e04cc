/*
 * Adapts FileNamePresenter.fileNameOf into a plain function from js5 to String.
 */
package unnamed

class FileNameLambda(
        private val presenter: FileNamePresenter
) : (js5) -> String {
    override fun invoke(it: js5) = presenter.fileNameOf(it)
}
