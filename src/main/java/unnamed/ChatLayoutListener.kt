package unnamed

import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.chat.ChatBottomController

/**
 * The chat's answer to the soft keyboard: an open bottom panel (buttons, calendar, emoticons) gives
 * way to the keyboard when it comes up.
 */
class ChatLayoutListener(private val activity: ChatActivity) : ContentRootViewHolder.Callbacks {
    override fun onVisible() {
        val controller = activity.bottomController ?: return
        if (controller.panelState != ChatBottomController.InputMode.NONE) {
            controller.applyPanelState(ChatBottomController.InputMode.KEYBOARD)
        }
    }

    override fun onHidden() {
    }
}
