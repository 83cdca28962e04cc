/*
 * Boolean callback that shows the fragment's edit-bookmark view on true and takes it out of the
 * layout on false.
 */
package unnamed

import android.view.View

class BookmarkVisibilityHandler(
        private val owner: FeedGroupFragment
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        owner.binding.editBookmark.visibility =
                if (p1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
    }
}
