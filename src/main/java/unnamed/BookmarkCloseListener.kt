/*
 * Click listener that finishes the held activity on every click.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.bookmark.BookmarkPathFinderActivity

class BookmarkCloseListener(private val activity: BookmarkPathFinderActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
