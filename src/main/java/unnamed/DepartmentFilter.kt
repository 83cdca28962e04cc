/*
 * Implements an RxJava Function that takes a map keyed by department index and returns, wrapped in
 * a Single, the team's departments whose index is a key in that map. The map's values are ignored,
 * and an empty map yields an empty list.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import io.reactivex.functions.Function
import io.reactivex.Single

class DepartmentFilter<T, R>(
    private val repository: OrganogramRepositoryHelper,
    private val teamIndex: Long
) :
    Function<Map<Long, *>, Single<List<DepartmentInfo>>> {

    override fun apply(contractorMap: Map<Long, *>): Single<List<DepartmentInfo>> {
        val newList = repository.db
            .getAllDepartments(teamIndex)
            .filter { contractorMap.containsKey(it.index) }
        return Single.just(newList)
    }
}
