/*
 * Concatenates the two lists of a zipped pair, first list's groups before the second's, so
 * contractor groups follow the team root group.
 */
package unnamed

import io.reactivex.functions.Function

object PairMerger :
    Function<Pair<List<Pair<GroupRow, List<OrganizationElement>>>, List<Pair<GroupRow, List<OrganizationElement>>>>, List<Pair<GroupRow, List<OrganizationElement>>>> {
    override fun apply(
        t: Pair<List<Pair<GroupRow, List<OrganizationElement>>>, List<Pair<GroupRow, List<OrganizationElement>>>>
    ): List<Pair<GroupRow, List<OrganizationElement>>> {
        val (target, source) = t

        return target + source
    }
}
