package unnamed

import com.peltavex.teamup.api.retrofit.response.TeamSearchResult
import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.functions.Consumer

/** Keeps the names of the departments a colleague search found, so a found department opens by name. */
class SearchResultRecorder(private val viewModel: UserViewModel) : Consumer<TeamSearchResult> {
    override fun accept(result: TeamSearchResult) {
        result.departments?.forEach { viewModel.departmentNames[it.index] = it.name }
    }
}
