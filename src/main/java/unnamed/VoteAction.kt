package unnamed

/**
 * The team argument is not stored here. Each subclass keeps its own team property, and equality
 * uses the subclass fields.
 */
sealed class VoteAction(team: Long) {
    data class NewVote(val team: Long, val seq: Long): VoteAction(team)
    data class PickVote(val team: Long, val seq: Long): VoteAction(team)
    /**
     * Carries a list of votes instead of a single seq.
     */
    data class JoinVote(val team: Long, val voteList: List<Long>): VoteAction(team)
    data class DetachVote(val team: Long, val seq: Long): VoteAction(team)
    /**
     * Acts on every vote in voteList.
     */
    data class DetachVoteALL(val team: Long, val voteList: List<Long>): VoteAction(team)
    data class EndVote(val team: Long, val seq: Long, val showContent: Boolean,
                       val title: String): VoteAction(team)
    data class RemindVote(val team: Long, val seq: Long, val showContent: Boolean,
                          val title: String, val endTime: Long): VoteAction(team)
    data class ItemAdd(val team: Long, val seq: Long): VoteAction(team)
}
