package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import io.reactivex.functions.Function

/** Pairs a department's children with its full path from the team name down. */
class DepartmentChildrenCombiner(
    private val helper: OrganogramRepositoryHelper,
    private val children: List<OrganizationElement>
) : Function<DepartmentInfo, Pair<String, List<OrganizationElement>>> {
    override fun apply(department: DepartmentInfo): Pair<String, List<OrganizationElement>> =
        helper.db.getCurrentDepartmentPath(helper.db.getTeamName(department.teamIndex), department.index) to children
}
