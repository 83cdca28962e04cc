/*
 * Events on a team's votes, each a data class that carries the team id. Six name the vote by seq
 * and two by user, and the end and remind events also carry voter names and counts.
 */
package unnamed

/**
 * team is only a constructor parameter of the base, so each subclass keeps its own team property.
 */
sealed class VoteAction(team: Long) {
    data class NewVote(val team: Long, val seq: Long): VoteAction(team)
    data class PickVote(val team: Long, val seq: Long): VoteAction(team)
    /**
     * Carries the user who joined instead of a seq.
     */
    data class JoinVote(val team: Long, val user: Long): VoteAction(team)
    data class DetachVote(val team: Long, val seq: Long): VoteAction(team)
    /**
     * Acts on every vote of the user.
     */
    data class DetachVoteAll(val team: Long, val user: Long): VoteAction(team)
    data class EndVote(val team: Long, val seq: Long, val votedNames: String?,
                       val votedCount: Int): VoteAction(team)
    data class RemindVote(val team: Long, val seq: Long, val votedNames: String?,
                          val votedCount: Int, val votePercent: Int): VoteAction(team)
    data class ItemAdd(val team: Long, val seq: Long): VoteAction(team)
}
