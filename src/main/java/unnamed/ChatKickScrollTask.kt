/*
 * Runnable that scrolls the activity's scroll view all the way right.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.kick.ChatKickActivity

class ChatKickScrollTask(private val activity: ChatKickActivity) : Runnable {
    override fun run() {
        ChatKickActivity.getScrollView(activity).fullScroll(View.FOCUS_RIGHT)
    }
}
