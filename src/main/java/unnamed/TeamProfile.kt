package unnamed

/** The user in a team as the team's header shows them (TeamProfileMapper). */
data class TeamProfile(
    val teamName: String,
    val userName: String,
    val profileImage: String,
    val statusMessage: String,
    val isTeamAdmin: Boolean
)

/** Whether the roles make the user an admin of the team: admin or super_admin, as TeamLicenseCombiner counts them. */
object RoleChecker {
    fun hasRole(teamIndex: Long, roles: List<String>): Boolean = roles.any { it == "admin" || it == "super_admin" }
}
