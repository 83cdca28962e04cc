/*
 * An Rx mapping step that casts each input to TeamChildInfo and returns the repository's merged
 * organization elements for it.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamChildInfo
import io.reactivex.functions.Function

internal class ChildTeamMapper<T, R>(private val teamRepository: TeamDepartmentRepository) : Function<Any?, Any?> {
    override fun apply(it: Any?): Any? {
        val childInfo = it as TeamChildInfo
        return teamRepository.mergeOrganizationElements(childInfo)
    }
}
