package unnamed

import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity
import io.reactivex.functions.Action

/**
 * Rx action that closes the bookmark edit screen when it runs.
 */
class FinishActivityRunnable(private val activity: FeedGroupBookmarkEditActivity) : Action {
    override fun run() {
        activity.finish()
    }
}
