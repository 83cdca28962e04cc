/*
 * Holds a vote's title, end time, options and ended flag as an immutable value with generated
 * equality and copy.
 */
package unnamed

data class VoteSummaryViewModel(
        val title: String,
        val endTime: Long,
        val options: List<VoteOption>,
        val isEnd: Boolean)
