/*
 * Rx mapper for organization lists. For a customized team it keeps only the visible departments;
 * otherwise the input passes through unchanged.
 */
package unnamed

import io.reactivex.functions.Function

internal class ConditionalListMapper<T, R>(
    private val helper: OrganogramRepositoryHelper
) : Function<T, R> {

    override fun apply(t: T): R = (
            if (FeatureFlags.teamCheck.isCustomizedTeam())
                helper.filterVisibleDepartments(t as List<OrganizationElement>)
            else t
            ) as R
}
