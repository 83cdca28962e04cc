/*
 * Serves team organization data. The single lookups read the local database inside
 * Single.fromCallable, so they run on subscription. getTeamChildren fetches a department's
 * children from the API, stores the members, resolves avatars, maps the result to list elements
 * and merges in online status for its users. mergeOrganizationElements orders departments and
 * users for display.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo

import com.peltavex.teamup.data.model.ParentInfo
import com.peltavex.teamup.data.model.TeamChildInfo
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.Observable
import io.reactivex.Single

class TeamDepartmentRepository(val db: DatabaseHelper, val api: TeamUpApiClient, val pcStatusRepository: OnlineStatusRepository) {
    fun getDepartmentName(teamId: Long, departmentId: Long): Single<String> {
        return Single.fromCallable{
            db.getDepartmentName(db.getTeam(teamId),departmentId)
        }
    }

    /** The stored department; an empty one with the index when it is not stored. */
    fun getDepartment(teamId: Long, departmentId: Long): Single<DepartmentInfo> {
        return Single.fromCallable {
            db.getDepartment(departmentId) ?: DepartmentInfo().also { it.index = departmentId; it.teamIndex = teamId }
        }
    }

    fun getParentInfo(teamId: Long, departmentId: Long): Single<ParentInfo> {
        return Single.fromCallable{
            db.getParentInfo(teamId, departmentId)
        }
    }

    fun getTeamChildren(teamId: Long, departmentId: Long): Observable<List<OrganizationElement>> {
        // The steps run in this order: members are handed to the consumer before avatars are
        // resolved and the result is mapped.
        val departmentChildren = api.authApi.getDepartment(teamId, departmentId, true)
            .doOnSuccess(TeamMembersConsumer<TeamChildInfo>(this, teamId, departmentId))
            .map(UserAvatarResolver(this))
            .map(TeamChildrenMapper(this))

        return departmentChildren
            .flatMap { list ->
                val users = list.filterIsInstance<UserInfo>()
                val onlineUsers = users.map { it.userId }
                // With no users, the list is emitted unchanged and no status request is made.
                if (users.isEmpty()) {
                    Single.just(list)
                } else {
                    pcStatusRepository.fetchOnlineStatus(teamId, onlineUsers).map(ElementMerger(users, list))
                }
            }.toObservable()
    }

    // Users come before departments only when BuildConfig.usersFirst is set.
    fun mergeOrganizationElements(info: TeamChildInfo, appro: Boolean = true): List<OrganizationElement> {
        val departments =
            (info.departments?.toList() ?: emptyList())
        // With appro true, only approved users are kept; a null users or departments list becomes
        // empty.
        val users = (info.users?.filter{if(appro) it.isApproved() else true}?: emptyList<UserInfo>())

        // Departments [D1] and users [U1] give [D1, U1], or [U1, D1] when usersFirst is set.
        val combined = if (BuildConfig.usersFirst) users + departments else departments + users
        return combined.map{ it as OrganizationElement }
    }
}
