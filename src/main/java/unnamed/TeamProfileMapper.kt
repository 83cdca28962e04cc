/*
 * RxJava function that builds a TeamProfile from the stored team and the emitted ProfileInfo, and
 * returns it paired with the unchanged items list.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Function

class TeamProfileMapper(
        private val team: TeamInfo,
        private val items: List<Any>
) : Function<ProfileInfo, Pair<TeamProfile, List<Any>>> {


    override fun apply(myProfile: ProfileInfo): Pair<TeamProfile, List<Any>> {
        val teamDisplayName = team.name
        val userDisplayName = myProfile.name
        val userProfileImage = myProfile.profileImage
        val userDisplayStatusMessage = myProfile.message
        // The admin flag is whatever RoleChecker.hasRole reports for this team's index and the
        // profile's roles.
        val isTeamAdmin = RoleChecker.hasRole(team.index, myProfile.roles)

        val profile = TeamProfile(
                teamDisplayName, userDisplayName, userProfileImage, userDisplayStatusMessage, isTeamAdmin
        )
        return Pair(profile, items)
    }
}
