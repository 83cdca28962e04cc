package unnamed

/**
 * @param title The title of this vote
 * @param created The time when this vote created.
 * @param status The status of this vote.
 */
data class VoteSearchItemViewModel(
        val seq: Long,
        val title: String,
        val search: String,
        val created: Long,
        val endTime: Long,
        val isParticipate: Boolean,
        val status: VoteType) {
    /** The vote's id (seq), as the click listener reports it. */
    val vote: Long get() = seq
}
