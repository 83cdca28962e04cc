/*
 * Holds the team-user and department repositories with a mutable DepartmentInfo map keyed by Long;
 * Param pairs a team index with user indices.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo

class DepartmentInfoCache(
    val userRepository: TeamUserRepository,
    val departmentRepository:  DepartmentRepository
) {
    data class Param(val teamIndex: Long, val userIndices: List<Long>)
    val departmentCache = mutableMapOf<Long, DepartmentInfo>()

}
