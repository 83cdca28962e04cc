/*
 * A no-argument callback that casts the presenter's view to ChatActivity and turns on its
 * back-to-reply control.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity
import kotlin.jvm.internal.Lambda

class ChatEnableAction(
        val chatHost: ChatPresenter
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        (chatHost.view as ChatActivity).setBackToReplyVisible(true)
    }
}
