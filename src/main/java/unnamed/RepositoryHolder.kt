/*
 * Bundles the department, team-user and online-status repositories; Params carries team, user and
 * org indices.
 */
package unnamed

class RepositoryHolder(
    val departmentRepository: DepartmentRepository,
    val userRepository: TeamUserRepository,
    val pcStatusRepository: OnlineStatusRepository
) {
    data class Params(
        val teamIndex: Long,
        val userIndex: Long,
        val userOrgIndex: Long
    )
}
