package unnamed

import com.peltavex.teamup.data.model.TeamChildInfo
import io.reactivex.functions.Consumer

class TeamChildConsumer<T>(val owner: OrganizationRepository, val teamId: Long) : Consumer {
    override fun accept(teamChild: Any?) {
        teamChild as TeamChildInfo
        owner.database.saveDepartments(teamId, teamChild.departments)

        // Only users with status approval are kept, and each gets this team id and rank 0. A null
        // user list is passed on as null.
        val childUsers = teamChild.users?.filter { it.status == "approval" }

        childUsers?.forEach {
            it.teamId = teamId
            it.rank = 0
        }

        owner.database.saveUsers(teamId, childUsers)
    }
}
