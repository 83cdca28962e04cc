/*
 * Rx mapper that passes a bookmark user list through unchanged only if it is non-empty and every
 * user's teamIndex equals the view model's team index. Otherwise it throws the matching bookmark
 * error.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserBookmarkDifferentTeamError
import com.peltavex.teamup.ui.userlist.UserBookmarkIsEmptyError
import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Function

class BookmarkUsersValidator(private val model: UserViewModel) : Function<List<BookmarkUserInfo>, List<BookmarkUserInfo>> {
    override fun apply(users: List<BookmarkUserInfo>): List<BookmarkUserInfo> {
        if (users.isEmpty()) {
            throw UserBookmarkIsEmptyError()
        }
        if (users.any { it.teamIndex != model.getTeamIndex() }) {
            throw UserBookmarkDifferentTeamError()
        }
        return users
    }
}
