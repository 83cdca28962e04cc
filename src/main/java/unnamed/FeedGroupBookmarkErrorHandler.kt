/*
 * Ignores whatever value it receives and shows a snackbar with the occur_error string over the
 * bookmark edit activity.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity
import io.reactivex.functions.Consumer

class FeedGroupBookmarkErrorHandler<T>(private val activity: FeedGroupBookmarkEditActivity) : Consumer<T> {
    override fun accept(throwable: T) {
        SnackbarUtils.makeSnackbarRes(activity, R.string.occur_error, -1).show()
    }
}
