/*
 * Chat cell for a failed vote send. It always uses the chat_cell_vote_failed layout, whatever
 * factory is passed, and is identified by sendingId together with its vote summary.
 */
package unnamed

import com.peltavex.teamup.rnc.R

class VoteFailedItem(@JvmField val sendingId: Long, @JvmField val voteSummaryViewModel: VoteSummaryViewModel) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_vote_failed

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoteFailedItem) return false

        if (sendingId != other.sendingId) return false
        if (voteSummaryViewModel != other.voteSummaryViewModel) return false

        return true
    }

    /**
     * Combines the same two fields as equals. For example, sendingId 5 hashes to 5, which is
     * multiplied by 31 before the summary's hash is added.
     */
    override fun hashCode(): Int {
        var result = sendingId.hashCode()
        result = 31 * result + voteSummaryViewModel.hashCode()
        return result
    }

    /**
     * The printed name is VoteFailedViewModel, not the class name.
     */
    override fun toString() =
        StringUtils.newBuilder("VoteFailedViewModel(sendingId=").append(sendingId)
            .append(", voteSummaryViewModel=").append(voteSummaryViewModel).append(")")
            .toString()
}
