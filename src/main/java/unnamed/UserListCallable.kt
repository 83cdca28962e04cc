package unnamed

import java.util.concurrent.Callable

/**
 * The names of the departments a stored user belongs to (NoteUserLoader): the user's department,
 * or the one cached under the user's department id; none for a user not stored.
 */
class UserListCallable(private val repository: DepartmentInfoCache, private val userIndex: Long) : Callable<List<String>> {
    override fun call(): List<String> {
        val user = DatabaseHelper.instance.findUser(userIndex) ?: return emptyList()
        val department = user.department ?: repository.departmentCache[user.departmentId]
        return listOfNotNull(department?.name?.takeIf { it.isNotEmpty() })
    }
}
