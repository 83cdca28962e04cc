/*
 * Chat-list item for a deleted vote that holds the poster's details and the vote title, and always
 * renders with the chat_cell_deleted_vote layout whatever TypeFactory is passed.
 */
package unnamed

import com.peltavex.teamup.rnc.R

data class DeletedVoteViewModel(override val index: Long, override val profileImageUrl: String, override val created: String,
                                override val userName: String, val popupContent: String, val userIndex: Long, val voteTitle: String)
    : ChatMessageItem
{
    // Declared in the body, so equals, hashCode and copy leave it out.
    override var readCount = ""

    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_deleted_vote
}
