package unnamed

import com.peltavex.teamup.ui.userlist.UserBookmarkDifferentTeamError
import com.peltavex.teamup.ui.userlist.UserBookmarkIsEmptyError
import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * The users bookmarked in the folder at path (the row's folder when the row is a folder below it),
 * for a room with all of them. None gives UserBookmarkIsEmptyError; a user of another team gives
 * UserBookmarkDifferentTeamError.
 */
class BookmarkUserCollector(
    private val viewModel: UserViewModel,
    private val path: String,
    private val row: UserGroupItem.GroupUser
) : Function<List<UserBookmark>, Single<List<Long>>> {

    override fun apply(bookmarks: List<UserBookmark>): Single<List<Long>> {
        val folder = bookmarks.firstOrNull { it.path == path + row.name + "/" }
            ?: bookmarks.firstOrNull { it.path == path }
        val users = folder?.users.orEmpty()
        if (users.isEmpty()) {
            return Single.error(UserBookmarkIsEmptyError())
        }
        val teamIndex = viewModel.currentTeamIndex()
        if (users.any { it.teamIndex != teamIndex }) {
            return Single.error(UserBookmarkDifferentTeamError())
        }
        return Single.just(users.map { it.userIndex }.distinct())
    }
}
