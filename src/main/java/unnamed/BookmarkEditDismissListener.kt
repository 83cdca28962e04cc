/*
 * Click listener that dismisses the activity's current dialog and does nothing when that dialog is
 * null.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity

class BookmarkEditDismissListener(private val activity: FeedGroupBookmarkEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.dialog?.dismiss()
    }
}
