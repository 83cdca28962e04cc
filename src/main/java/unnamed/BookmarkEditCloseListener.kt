/*
 * Click listener that finishes the given BookmarkEditActivity, whichever view was clicked.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.bookmark.BookmarkEditActivity

class BookmarkEditCloseListener(val activity: BookmarkEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
