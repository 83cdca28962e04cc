/*
 * Hides the chat screen's progress indicator, then finishes that screen; the cast fails unless
 * host.view is a ChatActivity.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity

class CloseChatAction(private val host: ChatPresenter) : () -> Unit {
    override fun invoke() {
        (host.view as ChatActivity).showProgress(false)
        host.view.finish()
    }
}
