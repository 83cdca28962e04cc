/*
 * Loads every FeedGroup row whose team column matches the given team's index and builds one
 * FeedGroupInfo per row. Query and read failures are printed and swallowed, so the caller may get
 * an empty or partial list instead of an error.
 */
package unnamed

import android.database.Cursor
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.TeamInfo
import net.sqlcipher.SQLException
import java.util.ArrayList
import java.util.concurrent.Callable

class TeamFeedGroupLoader(private val dataSource: FeedGroupRepository2, private val team: TeamInfo) : Callable<List<FeedGroupInfo>> {
    override fun call(): List<FeedGroupInfo> {
        val list = dataSource.db
        val teamId = team.index
        var cursor: Cursor? = null
        val items = ArrayList<FeedGroupInfo>()

        // If the query throws, cursor stays null and the read loop is skipped, which yields an
        // empty list.
        try {
            cursor = list.database.query(false, "FeedGroup", null,
                    "team = ? ", arrayOf(teamId.toString()), null, null, null, null)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    items.add(FeedGroupInfo(cursor))
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            // Closes the cursor even when reading fails partway through.
            cursor?.close()
        }

        return items
    }
}
