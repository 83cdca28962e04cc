/*
 * Maps users and departments to department path strings in two passes. First each element gets a
 * department index, then each index becomes a path through getDepartmentPath. LinkedHashMap keeps
 * the input order, and duplicate elements collapse to one entry.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.UserInfo

class OrganizationNameMapper(@JvmField val database: DatabaseHelper) {
    fun mapElementsToDepartmentIds(organizationElementList: List<OrganizationElement>): Map<OrganizationElement, String> {
        // A user with no department gets -1; for example, a department whose parent is 0 also maps
        // to -1. Any other element type throws IllegalArgumentException.
        val m = organizationElementList.fold(LinkedHashMap<OrganizationElement, Long>()) { m, element ->
            val departmentId = when (element) {
                is UserInfo -> element.department?.index ?: -1L
                is DepartmentInfo -> if (element.parent > 0) {
                    // Only departments with a positive parent use their parent's index; the rest map to
                    // -1.
                    element.parent
                } else {
                    -1L
                }
                else -> throw IllegalArgumentException("illegal class")
            }
            m[element] = departmentId
            return@fold m
        }
        // Sized to m because every entry is copied into it.
        val destination = LinkedHashMap<OrganizationElement, String>(m.size)
        for ((key, value) in m) {
            // An empty string is always the first argument; only the index varies between
            // elements.
            destination[key] = database.getDepartmentPath("", value)
        }
        return destination
    }
}
