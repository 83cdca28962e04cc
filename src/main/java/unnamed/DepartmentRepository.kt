/*
 * Looks up department info for a set of keys by handing them to the database helper, and returns a
 * map keyed by Long.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo

class DepartmentRepository constructor(internal val db: DatabaseHelper) {
    fun getDepartments(departmentsKeys: Set<Long>): Map<Long, DepartmentInfo> {
        return db.getDepartmentInfo(departmentsKeys)
    }
}
