/*
 * On any error, reports RESULT_OK to the caller and finishes the bookmark path finder activity,
 * without inspecting the throwable.
 */
package unnamed

import android.app.Activity

import com.peltavex.teamup.ui.bookmark.BookmarkPathFinderActivity

class BookmarkPathFinderErrorHandler(val activity: BookmarkPathFinderActivity) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
