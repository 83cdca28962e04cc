/*
 * Chat cell for a vote being sent; it returns the chat_cell_vote_sending layout whatever
 * TypeFactory is passed.
 */
package unnamed

import com.peltavex.teamup.rnc.R

data class VoteSendingViewModel(
        val sendingId: Long,
        val voteSummaryViewModel: VoteSummaryViewModel
) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory): Int = R.layout.chat_cell_vote_sending

}
