/*
 * Loads one user's info by team, user and organization index from the UserInfo table. It falls
 * back to the team's primary user when no row matches, and closes the cursor after reading it.
 */
package unnamed

import android.database.Cursor
import com.peltavex.teamup.data.model.UserInfo
import java.util.concurrent.Callable

class UserInfoQueryCallable(
    val owner: TeamUserRepository,
    val teamIndex: Long,
    val selectedUserIndex: Long,
    val organizationIndex: Long
) : Callable<UserInfo> {

    override fun call(): UserInfo {
        var c: Cursor? = null
        // If the query throws, the error is printed and rethrown to the caller.
        try {
            // Selects all columns where all three indices match, each passed as a string argument.
            c = owner.database.sqliteDb.query(false, "UserInfo", null,
                    "team_index = ? AND idx = ? AND organization_index = ?",
                    arrayOf(teamIndex.toString(), selectedUserIndex.toString(), organizationIndex.toString()), null, null, null, null)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            throw e
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

        val userInfos = owner.database.readUserInfoList(c)
        // With no matching row, getPrimaryUser gets the same team and user indices; with several
        // rows, only the first is returned.
        val userInfo = if (userInfos.isNotEmpty()) userInfos[0] else owner.database.getPrimaryUser(teamIndex, selectedUserIndex)
        c?.close()
        return userInfo
    }
}
