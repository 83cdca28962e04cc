/*
 * Value type pairing a team's index with its name, with equality taken from both fields.
 */
package unnamed

//------------------------------------------------------------------------------------------------
// Data Model
//------------------------------------------------------------------------------------------------

data class TeamIdentity(val teamIndex: Long, val teamName: String) {
    /**
     * Prints as, e.g., Team(teamIndex=3, teamName=Dev).
     */
    override fun toString() = "Team(teamIndex=$teamIndex, teamName=$teamName)"
}
