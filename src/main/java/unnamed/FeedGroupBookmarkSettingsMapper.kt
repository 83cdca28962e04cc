package unnamed

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel

class FeedGroupBookmarkSettingsMapper(private val viewModel: FeedGroupViewModel) : io.reactivex.functions.Function<Map<FeedGroupBookmarkFolder, List<BookmarkItem>>, Map<FeedGroupBookmarkFolder, List<BookmarkItem>>> {
    /**
     * Mutates the folders in place and returns the same map.
     */
    override fun apply(t: Map<FeedGroupBookmarkFolder, List<BookmarkItem>>): Map<FeedGroupBookmarkFolder, List<BookmarkItem>> {
        for ((folder, _) in t) {
            // The stored flag is inverted. A missing "bf"+name key defaults to true, so folders
            // start collapsed.
            folder.expanded = !viewModel.bookmarkSettings.prefs.getBoolean("bf${folder.name}", true)
        }
        return t
    }
}
