/*
 * Writes a ConfigState into the search screen's category selector: it refills the team and pool
 * lists, shows the selected pool's name and sets the menu item's visibility. When the screen
 * started on Cloud, teams narrow to the initial team and pools to Cloud alone; otherwise Cloud is
 * dropped from the pools.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.filecollection.search.SearchFileActivity
import com.peltavex.teamup.ui.filecollection.search.adapter.CategorySelectionView
import kotlinx.android.synthetic.main.activity_search_file.*
import kotlinx.android.synthetic.main.view_category_selection.view.*

class SearchResultsBinder(private val activity: SearchFileActivity) : (ConfigState) -> Unit {
    override fun invoke(configState: ConfigState) {
        // Example: initial category Cloud and initial team 2 leave only team 2, marked selected
        // only if it is also the selected team.
        val teamItems = configState.teams.run {
            if (activity.initialCategory == ListCategory.Cloud) {
                filter { it.teamIndex == activity.initialTeamIndex }
            } else {
                this
            }
        }.map {
            CategorySelectionView.Item.Team(
                it.teamIndex,
                it.teamName,
                it.teamIndex == configState.selectedTeamIndex
            ).apply {
                if (selected)
                    // Any selected team sets the same hint text, whichever team it is.
                    activity.searchView?.setQueryHintWithoutIcon(activity.getString(R.string.search_file_name))
            }
        }
        activity.categoryView.run {
            // Clearing first makes the new items replace the old ones instead of adding to them.
            this.teamItems.clear()
            this.teamItems.addAll(teamItems)
        }

        val categoryList = configState.categories.run {
            if (activity.initialCategory == ListCategory.Cloud) {
                filter { it == ListCategory.Cloud }
            } else {
                this.filter { it != ListCategory.Cloud }
            }
        }


        val poolItems = categoryList.map {
            CategorySelectionView.Item.Pool(it.code,
                when(it) {
                    ListCategory.FeedGroup -> activity.getString(R.string.board)
                    ListCategory.Conversation -> activity.getString(R.string.title_chat)
                    ListCategory.Stash -> activity.getString(R.string.manage_attatched_files)
                    ListCategory.Cloud -> activity.getString(R.string.drive)
                },
                configState.selectedCategory == it
            )
        }
        activity.categoryView.run {
            this.poolItems.clear()
            this.poolItems.addAll(poolItems)

            // If no pool is selected, the shown pool name stays unchanged.
            this.poolItems.find { it.selected }?.let {
                this.poolName.text = it.name
            }
        }

        // The menu item shows for Stash; for other categories it shows only in non-release builds.
        if (configState.selectedCategory == ListCategory.Stash) {
            activity.menuItem?.isVisible = true
        } else {
            activity.menuItem?.isVisible = !BuildConfig.isRelease
        }

    }
}
