package unnamed

import com.peltavex.teamup.data.model.TeamChildInfo
import io.reactivex.functions.Function

/** Orders a colleague search's users and departments by how they match the typed keyword. */
class KeywordMapper(private val keyword: String) : Function<TeamChildInfo, TeamChildInfo> {
    override fun apply(result: TeamChildInfo): TeamChildInfo = SelectUserListFragment.sortSearchResults(keyword, result)
}
