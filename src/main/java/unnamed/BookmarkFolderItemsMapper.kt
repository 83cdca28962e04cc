/*
 * Turns a bookmark model into an ordered map from folder to item view models, for use as an RxJava
 * mapping step.
 */
package unnamed

import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel
import io.reactivex.functions.Function

class BookmarkFolderItemsMapper<T, R>(
        private val viewModel: FeedGroupViewModel
) : Function<T, R> {

    override fun apply(t: T): R {
        // Any input other than a FeedGroupBookmarkModel makes this cast throw ClassCastException.
        val model = t as FeedGroupBookmarkModel
        // LinkedHashMap keeps the bookmark folders in their source order, and the fixed folder
        // goes in last.
        val map = LinkedHashMap<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>>()
        map.putAll(model.bookmarkFeedGroups.map {
            // The flag passed is true when the item's team differs from the current team index.
            it.key to it.value.map { feedGroupInfo ->
                        feedGroupInfo.mapToItemViewModel(
                                feedGroupInfo.teamId != viewModel.currentTeamIndex())
                    }.toMutableList()
        })
        if (BuildConfig.SHOW_FUNIT) {
            map.put(FeedGroupBookmarkFolder(
                    TeamUPApplication.instance.getString(com.peltavex.teamup.rnc.R.string.fixed_feed_groups_title),
                    false
            ), model.fixedFeedGroups.map {
                it.mapToItemViewModel(it.teamId != viewModel.currentTeamIndex())
            }.toMutableList())
        }
        return map as R
    }
}
