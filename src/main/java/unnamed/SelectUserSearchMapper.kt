/*
 * Builds the user picker's result list from a team search: all departments first, converted by the
 * view model, then one UserInfo per user carrying the search's team id. Missing department or user
 * lists are skipped, so the output may be empty.
 */
package unnamed

import io.reactivex.functions.Function
import com.peltavex.teamup.api.retrofit.response.TeamSearchResult
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.ui.select.user.SelectUserViewModel

class SelectUserSearchMapper<T, R>(private val viewModel: SelectUserViewModel) : Function<T, R> {
    override fun apply(result: T): R {
        val searchResult = result as TeamSearchResult
        val selectionItemList = mutableListOf<Any>()

        searchResult.departments?.also { list ->
            selectionItemList.addAll(list.map(viewModel::toDepartmentInfo))
        }
        searchResult.users?.forEachIndexed { _, user ->
            selectionItemList.add(
                UserInfo().apply {
                    this.name = user.name
                    setProfileImage(user.profileImage)
                    this.jobPosition = user.position
                    this.jobType = user.jobTitle
                    this.department = user.department?.let(viewModel::toDepartmentInfo)
                    this.teamId = searchResult.teamId
                    // Every user built from the search gets activeFlag 1.
                    this.activeFlag = 1L
                    this.userStatus = user.userStatus
                    this.userId = user.index
                }
            )
        }

        // The list mixes department objects and UserInfo, so R must accept a list of Any.
        return selectionItemList as R
    }
}
