/*
 * Rx zip function that packs parent info, the department path and users into a successful
 * DepartmentResult, changing none of them.
 */
package unnamed

import com.peltavex.teamup.data.model.ParentInfo
import io.reactivex.functions.Function3

object ParentInfoCombiner : Function3<ParentInfo, String, List<Any>, ParentInfoLoader.DepartmentResult> {
    /**
     * Exposes the singleton as a static field for Java callers.
     */
    @JvmField val instance = this

    override fun apply(
        parentInfo: ParentInfo,
        departmentPath: String,
        users: List<Any>
    ): ParentInfoLoader.DepartmentResult {
        return ParentInfoLoader.DepartmentResult.Success(
            parentInfo,
            departmentPath,
            users
        )
    }
}
