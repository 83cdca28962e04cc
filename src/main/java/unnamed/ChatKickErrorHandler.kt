/*
 * Handles a failed kick by printing the error's stack trace, then passing the held activity to
 * ChatKickActivity.onKickError.
 */
package unnamed

import com.peltavex.teamup.ui.chat.kick.ChatKickActivity

internal class ChatKickErrorHandler(private val activity: ChatKickActivity) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        ChatKickActivity.onKickError(activity)
    }

}
