/*
 * RxJava consumer that stores a fetched team child. It inserts the child's departments for the
 * team, then stamps any users with teamId and seasonId and bulk-inserts them.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamChildInfo
import io.reactivex.functions.Consumer

class TeamMembersConsumer<T>(
    val owner: TeamDepartmentRepository,
    val teamId: Long,
    val seasonId: Long
) : Consumer<TeamChildInfo> {
    override fun accept(teamChild: TeamChildInfo) {
        owner.db.insertDepartments(teamId, teamChild.departments)
        val users = teamChild.users
        if (users != null) {
            for (userInfo in users) {
                userInfo.teamId = teamId
                userInfo.rank = seasonId
                userInfo.departmentId = seasonId
            }
            owner.db.quickInsertSimpleUser(teamId, users)
        }
    }

}
