/*
 * Turns a contractor department into its display path, paired with the children given at
 * construction and returned unchanged.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import io.reactivex.functions.Function

/** Pairs a contractor department's children with its path under the "협력사" root. */
class ContractorUsersCombiner(
    private val helper: OrganogramRepositoryHelper,
    private val children: List<OrganizationElement>
) : Function<DepartmentInfo, Pair<String, List<OrganizationElement>>> {
    override fun apply(department: DepartmentInfo): Pair<String, List<OrganizationElement>> {
        // The path runs from the team name down the stored parent chain, such as "Team > Sales >
        // Seoul"; an unstored team adds no prefix.
        val fullPath = helper.db.getCurrentDepartmentPath(helper.db.getTeamName(department.teamIndex), department.index)
        // Only the path from the helper's pair is kept.
        return helper.withContractorRoot(fullPath, emptyList()).first to children
    }
}
