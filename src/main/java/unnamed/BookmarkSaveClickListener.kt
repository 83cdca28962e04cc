/*
 * Handles a click on the bookmark edit screen by checking whether the bookmark ids have changed.
 * If they have, it asks for confirmation in a yes/no dialog that carries BookmarkEditCloseAction;
 * otherwise the activity simply finishes.
 */
package unnamed

import android.view.View

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity

class BookmarkSaveClickListener(
    private val activity: FeedGroupBookmarkEditActivity
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val currentIds = activity.toBookmarkIds(activity.bookmarkGroups)
        var hasModification = true
        // Lists of different sizes count as modified at once. Lists of the same size are compared
        // position by position, so [3, 5] against [5, 3] also counts as modified.
        if (currentIds.size == activity.initialBookmarkIds.size) {
            hasModification = false
            currentIds.forEachIndexed { index, id ->
                if (activity.initialBookmarkIds[index] != id) {
                    hasModification = true
                }
            }
        }

        if (hasModification) {
            AlertDialogBuilder.with(activity).showYesNoDialog(
                R.string.toast_edit_modified,
                BookmarkEditCloseAction(activity)
            )
        } else {
            activity.finish()
        }


    }

}
