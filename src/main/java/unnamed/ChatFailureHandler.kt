/*
 * Error callback that resets the chat activity's isLoadingNewer flag and prints the throwable's
 * stack trace.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity

class ChatFailureHandler(private val presenter: ChatPresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        (presenter.view as ChatActivity).isLoadingNewer = false
        e.printStackTrace()
    }
}
