/*
 * Error consumer for the profile-edit presenter: hides progress, shows the unknown error, closes
 * the view, then prints the stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

class FailureHandler(
        private val owner: ProfileEditPresenter
) : Consumer<Any> {

    override fun accept(t: Any) {
        val throwable = t as Throwable
        owner.view.hideProgress()
        owner.view.showError(UnknownType.UNKNOWN)
        owner.view.close()
        throwable.printStackTrace()
    }
}
