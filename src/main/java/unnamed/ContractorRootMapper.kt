/*
 * Wraps the whole element list into a single group row titled with the fixed "협력사" label and a
 * true flag.
 */
package unnamed

import io.reactivex.functions.Function

object ContractorRootMapper : Function<List<OrganizationElement>, List<Pair<GroupRow, List<OrganizationElement>>>> {
    override fun apply(t: List<OrganizationElement>): List<Pair<GroupRow, List<OrganizationElement>>> {
        val contractorRoot = "협력사"
        val contractorPairs = listOf(GroupRow(contractorRoot, true) to t)

        return contractorPairs
    }
}
