/*
 * Handles a failure: EmptyStateException.EMPTY shows a snackbar through the presenter's view, and
 * any other error has its stack trace printed.
 */
package unnamed

import kotlin.jvm.internal.Lambda

import com.peltavex.teamup.rnc.R

class SsoErrorHandler(val view: TeamHomePresenter) : Lambda<Unit?>(1), Function1<Throwable?, Unit?> {
    override fun invoke(v: Throwable?): Unit? {
        if (v == EmptyStateException.EMPTY) {
            view.view.showSnackbar(R.string.msg_err_mobile_sso_not_installed)
        } else v!!.printStackTrace()
        return Unit
    }
}
