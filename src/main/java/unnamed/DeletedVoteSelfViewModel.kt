package unnamed

import com.peltavex.teamup.rnc.R

typealias DeletedVoteSelfItem = DeletedVoteSelfViewModel

/**
 * A vote of one's own that was deleted; as DeletedVoteViewModel, without the sender's index.
 */
data class DeletedVoteSelfViewModel(override val index: Long, override val profileImageUrl: String, override val created: String,
                                    override val userName: String, val popupContent: String, val voteTitle: String)
    : ChatItem2
{
    override var readCount = ""
    val time get() = created
    val count get() = readCount
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_deleted_vote_self
}
