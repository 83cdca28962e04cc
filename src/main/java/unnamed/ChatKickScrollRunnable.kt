/*
 * When run, scrolls the ChatKickActivity's scrollView all the way to its right end.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.kick.ChatKickActivity

class ChatKickScrollRunnable(private val activity: ChatKickActivity) : Runnable {

    override fun run() {
        activity.scrollView.fullScroll(View.FOCUS_RIGHT)
    }
}
