package unnamed

import com.peltavex.teamup.rnc.R

/**
 * A vote of one's own that was deleted; as DeletedVoteViewModel, without the sender's index.
 */
data class DeletedVoteSelfViewModel(override val index: Long, override val profileImageUrl: String, override val created: String,
                                    override val userName: String, val popupContent: String, val voteTitle: String)
    : ChatMessageItem
{
    override var readCount = ""

    /** The cell's time and read count (DeletedVoteSelfViewHolder). */
    val time: String get() = created
    val count: String get() = readCount
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_deleted_vote_self
}

/** The item DeletedVoteSelfViewHolder binds. */
typealias DeletedVoteSelfItem = DeletedVoteSelfViewModel
