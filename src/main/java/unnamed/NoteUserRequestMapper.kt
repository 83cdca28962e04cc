package unnamed

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Looks up one user of a note (GetNoteUsers.Params) in the team shown, with the names of the
 * departments from the team's top down to the user's own.
 */
class NoteUserRequestMapper(
    private val getNoteUsers: DepartmentInfoCache,
    private val parameter: GetNoteUsers.Params
) : Function<Long, SingleSource<NoteUserWithDepartments>> {

    override fun apply(userIndex: Long): SingleSource<NoteUserWithDepartments> {
        val teamIndex = AppComponent.get().teamRepository.getCurrentTeamIndexOrThrow()
        return getNoteUsers.userRepository.getSimpleUserInfo(teamIndex, userIndex)
            .map { user -> NoteUserWithDepartments(user, departmentNames(user.rank)) }
    }

    /** The department and its parents, top first; departments met once are kept in the cache. */
    private fun departmentNames(departmentIndex: Long): List<String> {
        val names = ArrayList<String>()
        var index = departmentIndex
        while (index > 0L && names.size < MAX_DEPTH) {
            val department = getNoteUsers.departmentCache[index]
                ?: getNoteUsers.departmentRepository.getDepartments(setOf(index))[index]
                    ?.also { getNoteUsers.departmentCache[index] = it }
                ?: break
            names.add(0, department.name)
            index = department.parent
        }
        return names
    }

    companion object {
        private const val MAX_DEPTH = 32
    }
}
