/*
 * Turns a failed invite request into a toast on the chat screen, then resets the presenter's
 * invite state whatever the error was.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import retrofit2.HttpException

class ChatInviteErrorHandler(private val presenter:ChatPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val view = (presenter.view as ChatActivity)
        when (it) {
            is HttpException -> {
                // HTTP 403 and 413 get their own invite messages; any other code, or any non-HTTP
                // error, shows the general error text.
                when (it.code()) {
                    403 -> MessageToast.make(view, R.string.error_invite_user, -1).show()
                    413 -> MessageToast.make(view, R.string.error_exceed_invite_user, -1).show()
                    else -> MessageToast.make(view, R.string.occur_error, -1).show()
                }
            }
            else -> {
                MessageToast.make(view, R.string.occur_error, -1).show()
            }
        }
        presenter.resetInviteState()
    }
}
