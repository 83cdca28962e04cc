/*
 * Removes bookmarks with repeated paths, keeping the first of each in input order.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.UserBookmarkData
import io.reactivex.functions.Function

object DistinctBookmarksMapper : Function<List<UserBookmarkData>, List<UserBookmarkData>> {

    override fun apply(rawBookmarks: List<UserBookmarkData>): List<UserBookmarkData> {
        val pathSet: MutableSet<String> = HashSet<String>()

        val bookmarks: MutableList<UserBookmarkData> = ArrayList<UserBookmarkData>()
        for (bookmark in rawBookmarks) {
            // HashSet.add returns false for a path already seen, so the input a, b, a yields the
            // first a and b.
            if (pathSet.add(bookmark.path)) {
                bookmarks.add(bookmark)
            }
        }

        return bookmarks
    }

}
