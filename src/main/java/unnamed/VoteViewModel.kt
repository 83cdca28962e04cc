package unnamed

import com.peltavex.teamup.rnc.R

/**
 * A vote posted in the room by someone else: its title, the options it allows, its end time and
 * whether it is closed.
 */
data class VoteViewModel(
    override val index: Long,
    override val userName: String,
    override val profileImageUrl: String,
    override val created: String,
    val content: String?,
    val userIndex: Long,
    val voteId: Long,
    val voteTitle: String?,
    val options: List<VoteOption>,
    val endTime: Long,
    val isClosed: Boolean
) : ChatMessageItem {
    override var readCount = ""
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_navi_vote
}
