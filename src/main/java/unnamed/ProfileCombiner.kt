/*
 * Combines three sources into one UserProfile: account fields from myProfile, team-specific fields
 * from teamProfile, and a status list and department from the incoming pair. The repository
 * supplies only args.id.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.MyProfileInfo
import com.peltavex.teamup.api.retrofit.response.TeamProfileInfo
import io.reactivex.functions.Function

class ProfileCombiner(
    val repository: TeamProfileMapper2,
    val myProfile: MyProfileInfo,
    val teamProfile: TeamProfileInfo
) : Function<Pair<*, *>, UserProfile> {
    /**
     * Expects the team's status names (TeamProfileMapper2) and a department name. Other types fail
     * the casts. The list element type is unchecked.
     */
    override fun apply(pair: Pair<*, *>): UserProfile {
        val userStatusList = pair.first as List<String>
        val departmentName = pair.second as ProfileDepartmentName

        // Null team strings and a null email become empty strings, and null visibility flags
        // default to true, so a profile missing those fields still builds; index, account and name
        // pass through as they are.
        return UserProfile(
            repository.args.id,
            myProfile.index,
            myProfile.account,
            myProfile.name,
            teamProfile.profileImage ?: "",
            teamProfile.jobTitle ?: "",
            teamProfile.position ?: "",
            departmentName.name,
            departmentName.fullPath,
            teamProfile.message ?: "",
            teamProfile.userStatus ?: "",
            teamProfile.duty ?: "",
            teamProfile.phone ?: "",
            teamProfile.mobile ?: "",
            myProfile.email ?: "",
            teamProfile.birthDay ?: "",
            teamProfile.visibleMobile ?: true,
            teamProfile.visibleEmail ?: true,
            userStatusList,
            myProfile.getUserExtras(),
            teamProfile.etc ?: ""
        )
    }
}
