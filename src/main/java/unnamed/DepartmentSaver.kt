/*
 * Rx mapper that returns the same UserInfo. When the user has a department, it first sets that
 * department's teamIndex to the given id, writes the department to the database under that id, and
 * caches it. A null department passes through untouched.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

class DepartmentSaver(private val holder: RepositoryHolder, private val departmentId: Long) : Function<UserInfo, UserInfo> {

    override fun apply(it: UserInfo): UserInfo {
        return it.apply {
            department?.let {
                it.teamIndex = departmentId
                holder.departmentRepository.db.updateDepartments(departmentId, arrayListOf(it))
                DepartmentCache.put(it)
            }
        }
    }

}
