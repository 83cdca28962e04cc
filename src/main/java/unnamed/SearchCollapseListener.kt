/*
 * Allows the search action view to expand and finishes the vote box search activity when it
 * collapses.
 */
package unnamed

import android.view.MenuItem
import com.peltavex.teamup.ui.vote.box.search.VoteBoxSearchActivity

class SearchCollapseListener(
        private val activity: VoteBoxSearchActivity
) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        activity.finish()
        // Returning false suppresses the menu item's own collapse.
        return false
    }
}
