/*
 * Gives people-list activities a search action. The menu is inflated once, and its search view
 * gets a search IME action, a member hint, and expand and query listeners that receive this
 * activity.
 */
package unnamed

import android.view.Menu
import android.view.inputmethod.EditorInfo
import com.peltavex.teamup.custom.TeamUPSearchView
import com.peltavex.teamup.rnc.R

abstract class PeopleSearchMenuBase<T : IUser> : BaseTimelineActivity() {

    abstract fun createPeopleViewModel(): PeoplePageViewModel<T>

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Inflating only when the item is missing stops repeated menu preparation from adding a
        // second copy.
        if (menu?.findItem(R.id.action_search_people) == null) menuInflater.inflate(R.menu.menu_people, menu)

        menu?.findItem(R.id.action_search_people)
            ?.actionView
            ?.let { it as? TeamUPSearchView }
            ?.let {
                it.imeOptions = EditorInfo.IME_ACTION_SEARCH
                it.setQueryHintWithoutIcon(getString(R.string.search_group_member))
                it.expandListener = SearchViewListener(this)
                it.setOnQueryTextListener(SearchQueryTextListener(this))
            }

        return super.onPrepareOptionsMenu(menu)
    }
}
