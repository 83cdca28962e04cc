/*
 * Builds one row list from the answer and writes it, with the empty flag, into the view model's
 * observed values. Every user row takes the current team's name, which is read once per answer.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.TeamSearchResult
import com.peltavex.teamup.ui.userlist.UserViewModel

/**
 * Shows a colleague search's answer: the departments found, then the users found; the empty text
 * shows when there are none.
 */
class SearchResultConsumer(private val viewModel: UserViewModel, private val query: String) : (TeamSearchResult) -> Unit {
    override fun invoke(result: TeamSearchResult) {
        val teamName = viewModel.teamRepository.getCurrentTeamName()
        val rows = ArrayList<UserGroupItem>()
        // A null department or user list counts as empty. Departments are added first, so every
        // department row comes before every user row.
        result.departments.orEmpty().mapTo(rows) { UserGroupItem.SimpleGroupItem(it.index, it.name, 0L, null) }
        // Fields the answer lacks get fixed values: zero times and counts, not owner, active and
        // not hidden.
        result.users.orEmpty().mapTo(rows) { user ->
            UserGroupItem.GroupUser(
                index = user.index,
                email = user.email,
                name = user.name,
                createdAt = 0L,
                department = user.department?.name,
                teamName = teamName,
                title = user.position,
                profileURL = user.profileImage.orEmpty(),
                level = 0,
                isOwner = false,
                positionString = user.position.orEmpty(),
                isActive = true,
                updatedAt = 0L,
                label = user._label.orEmpty(),
                deviceCount = 0,
                isHidden = false,
                joinedAt = 0L
            )
        }
        viewModel.searchResults.value = rows
        // An empty query with no hits keeps the empty text hidden; only a typed query with zero
        // rows shows it.
        viewModel.searchEmptyVisible.value = query.isNotEmpty() && rows.isEmpty()
    }
}
