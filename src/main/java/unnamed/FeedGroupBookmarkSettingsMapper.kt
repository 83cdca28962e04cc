/*
 * Rx mapping step that sets each folder key's expanded flag from preferences and passes the same
 * map through otherwise unchanged.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel

class FeedGroupBookmarkSettingsMapper(private val viewModel: FeedGroupViewModel) : io.reactivex.functions.Function<Map<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>>, Map<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>>> {
    override fun apply(t: Map<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>>): Map<FeedGroupBookmarkFolder, List<FeedGroupItemViewModel>> {
        for ((folder, _) in t) {
            // The stored flag is inverted, so a folder with no "bf"+name entry defaults to true
            // and ends up with expanded = false.
            folder.expanded = !viewModel.bookmarkSettings.preferences.getBoolean("bf${folder.name}", true)
        }
        return t
    }
}
