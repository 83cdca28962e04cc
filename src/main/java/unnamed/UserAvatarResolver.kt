/*
 * Sets each user's department from the database by rank, changing the given TeamChildInfo in place
 * and returning it.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamChildInfo
import io.reactivex.functions.Function

class UserAvatarResolver(
    private val resolver: TeamDepartmentRepository
) : Function<TeamChildInfo, TeamChildInfo> {
    override fun apply(teamChildren: TeamChildInfo): TeamChildInfo {
        // A null users list leaves the object unchanged.
        teamChildren.users?.forEach {
            it.department = resolver.db.getDepartment(it.rank)
        }
        return teamChildren
    }
}
