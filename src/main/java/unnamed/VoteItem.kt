package unnamed

/**
 * A vote as a cell shows it: the vote it stands for, which its tap opens.
 */
interface VoteItem {
    val voteId: Long
}
