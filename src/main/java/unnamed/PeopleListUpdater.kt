/*
 * Pushes a new people list into the people screen's adapter. It then updates the title count and
 * the two empty-state views to match search mode and the list contents.
 */
package unnamed

import com.peltavex.teamup.ui.people.PeopleActivity

internal class PeopleListUpdater(private val activity: PeopleActivity) : Function1<PeopleHolder, Unit> {
    override fun invoke(list: PeopleHolder) {
        val peopleList = list.value
        PeopleActivity.listAdapterOf(activity).setPeople(peopleList)

        // The count title is set only outside search mode and for a non-empty list. A missing
        // listCountResId or action bar leaves the title unchanged.
        if (!activity.isSearchMode) {
            if (peopleList.size > 0) {
                // The count resource gets the list size as its format argument, for example 12 for
                // twelve people.
                val peopleListLabel = activity.resourcePack.listCountResId?.let { activity.getString(it, peopleList.size) }
                if (peopleListLabel != null) {
                    activity.supportBar()?.let {
                        it.setTitle(peopleListLabel)
                    }
                }
            }
        }

        // The plain empty view shows only outside search mode and only for an empty list, using
        // the emptyResId text when it is set. In every other case it is hidden.
        if (!activity.isSearchMode && peopleList.isEmpty()) {
            activity.resourcePack.emptyResId?.let {
                PeopleActivity.listAdapterOf(activity).setEmptyText(it)
            }
            PeopleActivity.listAdapterOf(activity).setEmptyVisible(true)
        } else {
            PeopleActivity.listAdapterOf(activity).setEmptyVisible(false)
        }

        // Any group item hides the search-empty view. Without one, the search-empty view shows
        // only for an empty list in search mode.
        if (peopleList.count { it is GroupItemViewModel } > 0) {
            PeopleActivity.listAdapterOf(activity).setSearchEmptyVisible(false)
        } else {
            if (activity.isSearchMode && peopleList.isEmpty()) {
                PeopleActivity.listAdapterOf(activity).setSearchEmptyVisible(true)
            } else {
                PeopleActivity.listAdapterOf(activity).setSearchEmptyVisible(false)
            }
        }

    }
}
