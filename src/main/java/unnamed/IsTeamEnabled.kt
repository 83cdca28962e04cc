package unnamed

/**
 * Whether the team asked about is the profile's own team.
 */
fun IsTeamEnabled(teamId: Long, teamIndex: Long): Boolean = teamId == teamIndex
