/*
 * Turns a team search response into the view model's search result. Departments are converted
 * through the view model, and users are copied field by field into new UserInfo objects. Both
 * lists are then joined with departments first and passed to buildSearchResult with true.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.TeamSearchResult
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Function

class TeamSearchResultMapper(private val userViewModel: UserViewModel) : Function<TeamSearchResult, Any> {
    override fun apply(teamSearchResult: TeamSearchResult): Any {
        // Null departments or users become empty lists, so a response missing either part still
        // maps.
        val usersFromDepartment = teamSearchResult.departments.orEmpty().map { userViewModel.toDepartmentInfo(it) }
        val usersFromTeam = teamSearchResult.users.orEmpty().map { userInfo ->
            val teamIndex = userViewModel.teamIndex()
            UserInfo().also {
                with(userViewModel) {
                    it.userIndex = userInfo.userIndex
                    it.name = userInfo.name
                    it.email = userInfo.email
                    it.phoneNumber = userInfo.phoneNumber
                    // A null join time is stored as 0, and the nullable text fields below become
                    // empty strings.
                    it.joinedTime = userInfo.joinedTime ?: 0
                    it.position = userInfo.position
                    it.rank = userInfo.rank
                    it.duty = userInfo.duty
                    it.status = userInfo.status
                    it.statusMessage = userInfo.statusMessage.orEmpty()
                    it.setProfileImage(userInfo.profileImage)
                    it.companyName = userInfo.companyName.orEmpty()
                    it.departmentName = userInfo.departmentName.orEmpty()
                    it.mobileNumber = userInfo.mobileNumber.orEmpty()
                    it.officeNumber = userInfo.officeNumber.orEmpty()
                    it.extensionNumber = userInfo.extensionNumber.orEmpty()
                    it.nickname = userInfo.nickname.orEmpty()
                    // A missing user type defaults to 0 before it is narrowed from Long to Int.
                    it.userType = (userInfo.userType ?: 0L).toInt()
                    it.department = userInfo.department?.let { departmentInfo -> toDepartmentInfo(departmentInfo) }
                    it.departmentIndex = userInfo.getDepartmentIndex()
                    // Both department index fields take the same value from getDepartmentIndex.
                    it.mainDepartmentIndex = userInfo.getDepartmentIndex()
                    it.teamIndex = teamIndex
                    it.sourceType = 1
                }
            }
        }

        // Departments stay ahead of users in the combined list, and the result is returned typed
        // as Any.
        return userViewModel.buildSearchResult((usersFromDepartment + usersFromTeam), true)
    }
}
