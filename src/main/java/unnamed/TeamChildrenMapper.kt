/*
 * Casts each emission to TeamChildInfo and lets the repository merge it into a list of
 * organization elements.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamChildInfo
import io.reactivex.functions.Function

class TeamChildrenMapper(val owner: TeamDepartmentRepository) : Function<Any, List<OrganizationElement>> {
    override fun apply(t: Any): List<OrganizationElement> {
        val teamChildren = t as TeamChildInfo
        return owner.mergeOrganizationElements(teamChildren)
    }
}
