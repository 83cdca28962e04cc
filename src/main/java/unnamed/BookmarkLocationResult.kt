/*
 * Returns the chosen bookmark location to the calling screen as the "location" extra with
 * RESULT_OK, then closes the activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.bookmark.BookmarkPathFinderActivity

class BookmarkLocationResult(val activity: BookmarkPathFinderActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        val bookmarkPath = activity.getBookmarkPath(activity.pathNodes)
        // An empty path is replaced by the favorite string resource.
        if (bookmarkPath.isEmpty()) {
            intent.putExtra("location", activity.getString(R.string.favorite))
        } else {
            intent.putExtra("location", bookmarkPath)
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
