/*
 * Runs the optional action on each chat action; a null action does nothing.
 */
package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity

class ChatActionCallback(private val action: Function0<Unit>?) : ChatActivity.ActionCallback {

    override fun onAction() {
        action?.invoke()
    }
}
