package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * The departments read so far, by department index, so the user lists don't query the same
 * department twice. Cleared on logout and when the last screen closes.
 */
object DepartmentCache {
    @JvmField val instance = this

    private val departments = ConcurrentHashMap<Long, DepartmentInfo>()

    fun contains(index: Long): Boolean = departments.containsKey(index)

    fun get(index: Long): DepartmentInfo? = departments[index]

    fun put(department: DepartmentInfo) {
        departments[department.index] = department
    }

    /** A department written to the database replaces its cached copy, if one is cached. */
    fun update(department: DepartmentInfo) {
        departments.computeIfPresent(department.index) { _, _ -> department }
    }

    fun clear() {
        departments.clear()
    }
}
