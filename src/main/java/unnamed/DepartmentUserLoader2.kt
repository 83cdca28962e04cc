/*
 * Loads the users of a department subtree. A recursive SQL query on the local database collects
 * the starting department's idx and every descendant's idx. Those ids are then sent in one remote
 * request, and its response is mapped to user info. Both steps run inside one Single, so the
 * remote call starts only after the local query finishes without error.
 */
package unnamed

import android.database.Cursor
import com.peltavex.teamup.api.retrofit.request.DepartmentsBody
import com.peltavex.teamup.data.model.UserInfo
import net.sqlcipher.SQLException
import io.reactivex.Single

class DepartmentUserLoader2(
    val database: DatabaseHelper,
    val userRepository: TeamUserRepository
) {

    /**
     * Identifies the starting department. teamIndex filters only the seed row, and descendants are
     * matched by parent alone.
     */
    data class Param(val teamIndex: Long, val departmentIndex: Long)

    fun getDepartmentUsers(parameter: Param): Single<List<UserInfo>> =
        Single.fromCallable {
            with(parameter) {
                // Any query error is printed and rethrown, so the Single fails and the
                // remote request does not run.
                val departmentIdList = mutableListOf<Long>()
                // Recursive query that collects the department and all of its descendants
                val queryBuilder = StringBuilder()
                    .append("WITH RECURSIVE ").append("department_tree").append(" AS (")
                    .append("SELECT ").append("idx").append(", ").append("name").append(" ")
                    .append("FROM ").append("DepartmentInfo").append(" ")
                    .append("WHERE ").append("team_index").append("=").append(teamIndex).append(" ")
                    .append("AND ").append("idx").append("=").append(departmentIndex).append(" ")
                    .append("UNION ALL").append(" ")
                    .append("SELECT ").append("dpt").append(".").append("idx").append(", ")
                    .append("dpt").append(".").append("name").append(" ")
                    .append("FROM ").append("DepartmentInfo").append(" ").append("dpt").append(", ")
                    .append("department_tree").append(" ").append("dpt_tree").append(" ")
                    .append("WHERE ").append("dpt").append(".").append("parent").append("=")
                    .append("dpt_tree").append(".").append("idx").append(") ")
                    .append("SELECT * FROM ").append("department_tree")

                var cursor: Cursor? = null
                try {
                    // Both indexes are written into the SQL text as Long values, so no bind
                    // arguments are passed.
                    cursor = database.readableDatabase.rawQuery(queryBuilder.toString(), null)
                    while (cursor.moveToNext()) {
                        // Column 0 is idx. If no row matches the seed, the list stays empty.
                        departmentIdList.add(cursor.getLong(0))
                    }
                } catch (e: SQLException) {
                    e.printStackTrace()
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                } finally {
                    cursor?.close()
                }
                // This list becomes the input of flatMap. For example, department 5 with children
                // 8 and 9 gives ids 5, 8 and 9.
                departmentIdList
            }
        }.flatMap {
            with(parameter) {
                // The collected ids, possibly empty, go into DepartmentsBody, and the three
                // boolean flags are passed as fixed values.
                userRepository.api.authApi.getTeamChildDepartment(teamIndex, true,
                        false, true, DepartmentsBody(it))
                        .map(TeamMembersMapper)
            }
        }
}
