/*
 * Maps a pair of a department name and organization elements to a pair of that name and the group
 * info whose index matches the key's label index.
 */
package unnamed

import unnamed.OrganizationElement as OrganizationData

import com.peltavex.teamup.data.model.UserGroupInfo
import io.reactivex.functions.Function

internal class  GroupInfoMapper<T, R>(
    val key: DeptOrGroupKey
) : Function<T, R> {

    override fun apply(t: T): R {
        val it = t as Pair<String, List<OrganizationData>>
        val deptName = it.first
        val deptInfo = it.second

        val list = OrganizationSorter.groupAndSort(deptInfo, key.deptIndex, key.deptParent)
        val groupInfo = list.filterIsInstance<UserGroupInfo>().find { // 그룹 정보에서 해당 그룹의 인덱스로 찾는다.
            it.groupIndex == key.labelIndex
        }

        // groupInfo is null when no sorted element matches, and the name is kept either way.
        return Pair(deptName, groupInfo) as R
    }
}
