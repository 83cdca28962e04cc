package unnamed

import com.peltavex.teamup.rnc.R

/** The vote one answers by a long press on one's own vote cell. */
typealias ReplyVoteMessage = VoteSelfViewModel

/**
 * A vote one posted oneself; as VoteViewModel, without the sender's index.
 */
data class VoteSelfViewModel(
    override val index: Long,
    override val profileImageUrl: String,
    override val created: String,
    override val userName: String,
    val content: String?,
    override val voteId: Long,
    val voteTitle: String?,
    val options: List<VoteOption>,
    val endTime: Long,
    val isClosed: Boolean
) : ChatMessageItem, VoteItem {
    override var readCount = ""
    val time get() = created
    val count get() = readCount
    val title get() = voteTitle.orEmpty()
    val isFinished get() = isClosed
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_navi_vote_self
}
