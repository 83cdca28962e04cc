package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Function

/**
 * The team's organisation was counted again: when it changed (a count above 0) the organisation
 * list is shown again from the new data. The count is passed on.
 */
class TeamCheckMapper(private val viewModel: UserViewModel) : Function<Int, Int> {
    override fun apply(count: Int): Int {
        if (count > 0 && !viewModel.isBookmarkMode) {
            viewModel.loadUserList()
        }
        return count
    }
}
