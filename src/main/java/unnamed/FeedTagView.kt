package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * The chat's list of feeds that a typed "#" tag can point at, shown and hidden by the tag watcher.
 */
class FeedTagView(@JvmField val host: ChatActivity) : FeedTagWatcher.TagView {
    fun setVisible(visible: Boolean) {
        host.feedTagList.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
