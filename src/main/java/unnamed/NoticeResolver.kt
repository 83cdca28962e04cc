package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.UserInfo

/**
 * The note shown beside a row of the people picker when it spans teams (DepartmentNameAssigner):
 * the name of the team the user or department belongs to, as the stored users carry it.
 */
class NoticeResolver(private val database: DatabaseHelper = DatabaseHelper.instance) {
    fun resolve(elements: List<OrganizationElement>): Map<OrganizationElement, String> {
        val notes = HashMap<OrganizationElement, String>()
        for (element in elements) {
            val teamIndex = when (element) {
                is UserInfo -> element.teamId
                is DepartmentInfo -> element.teamIndex
                else -> continue
            }
            notes[element] = database.getTeamName(teamIndex).orEmpty()
        }
        return notes
    }
}
