package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

/** The team's stored departments that head the contractor map, the top level of the "협력사" group. */
class ContractorParentMapper(
    private val helper: OrganogramRepositoryHelper,
    private val teamIndex: Long
) : Function<Map<Long, List<Long>>, Single<List<OrganizationElement>>> {
    override fun apply(contractorMap: Map<Long, List<Long>>): Single<List<OrganizationElement>> =
        Single.fromCallable { helper.db.getAllDepartments(teamIndex).filter { contractorMap.containsKey(it.index) } }
}
