/*
 * Single-method callback that hands back a FeedGroupBookmarkFolder as its result.
 */
package unnamed

interface FolderToggleCallback {
    fun onResult(folder: FeedGroupBookmarkFolder)
}
