package unnamed

import com.peltavex.teamup.rnc.R

/**
 * A vote one posted oneself; as VoteViewModel, without the sender's index.
 */
data class VoteSelfViewModel(
    override val index: Long,
    override val profileImageUrl: String,
    override val created: String,
    override val userName: String,
    val content: String?,
    val voteId: Long,
    val voteTitle: String?,
    val options: List<VoteOption>,
    val endTime: Long,
    val isClosed: Boolean
) : ChatItem2 {
    override var readCount = ""
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_navi_vote_self
}
