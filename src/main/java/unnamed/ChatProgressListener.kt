/*
 * Mirrors upload progress onto a sending cell: any value other than 100 shows the bar and sets it
 * directly on the calling thread, while exactly 100 posts a task that hides the bar and, if the
 * build flag allows, shows the sending indicator.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

class ChatProgressListener(private val viewHolder: FileSendingViewHolder) : ChatActivity.IndexCallback {
    override fun onIndex(progress: Int) {
        if (progress == 100) {
            viewHolder.horizontalProgress.post {
                viewHolder.horizontalProgressContainer.visibility = View.GONE
                if (BuildConfig.ENABLE_MSG_SENDING_PROGRESS) {
                    viewHolder.sendingProgress.visibility = View.VISIBLE
                }
            }
        }
        else {
            viewHolder.horizontalProgressContainer.visibility = View.VISIBLE
            viewHolder.horizontalProgress.progress = progress
        }
    }
}
