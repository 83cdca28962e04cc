package unnamed

import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.ui.userlist.UserViewModel
import java.util.concurrent.Callable

/** Every approved user of the current team as stored on this device (a row that stands for the whole team). */
class LoadAllUsersCallable(
    private val viewModel: UserViewModel,
    private val row: UserGroupItem.SimpleGroupItem
) : Callable<List<UserInfo>> {
    override fun call(): List<UserInfo> {
        val database = DatabaseHelper.instance
        val cursor = database.database.query(
            false, "UserInfo", null, "team_index = ? AND status LIKE 'approval'",
            arrayOf(viewModel.currentTeamIndex().toString()), null, null, null, null
        )
        return cursor.use { database.readUserInfoList(it) }
    }
}
