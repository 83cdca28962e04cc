/*
 * Saves a team child's departments, then saves only its users whose status is approval, each given
 * this teamId and rank 0. If users is null, null is passed to saveUsers.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamChildInfo
import io.reactivex.functions.Consumer

class TeamChildConsumer<T>(val owner: TeamDepartmentRepository, val teamId: Long) : Consumer<Any> {
    override fun accept(teamChild: Any) {
        teamChild as TeamChildInfo
        owner.db.saveDepartments(teamId, teamChild.departments)

        val childUsers = teamChild.users?.filter { it.status == "approval" }

        childUsers?.forEach {
            it.teamId = teamId
            it.rank = 0
        }

        owner.db.saveUsers(teamId, childUsers)
    }
}
