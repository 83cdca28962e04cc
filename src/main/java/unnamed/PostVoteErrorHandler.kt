/*
 * Turns vote-posting failures into user-facing messages. Each known VoteError is matched by
 * equality and published to the view model's errorMessage as the matching PostVoteMessage.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.post.PostVoteViewModel

class PostVoteErrorHandler(private val viewModel: PostVoteViewModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // Throwables that are not VoteError, and VoteError values not listed below, leave
        // errorMessage unchanged.
        if ( t is PostVoteViewModel.VoteError ) {
            when {
                t == PostVoteViewModel.VoteError.EmptyTitle -> viewModel.errorMessage.setValue(PostVoteMessage.EmptyTitle)
                t == PostVoteViewModel.VoteError.NotEnoughItems -> viewModel.errorMessage.setValue(PostVoteMessage.NotEnoughItems)
                t == PostVoteViewModel.VoteError.DuplicateItem -> viewModel.errorMessage.setValue(PostVoteMessage.DuplicateItem)
                t == PostVoteViewModel.VoteError.InvalidDueDate -> viewModel.errorMessage.setValue(PostVoteMessage.InvalidDueDate)
                // This case has no dedicated message type, so it wraps a string resource.
                t == PostVoteViewModel.VoteError.TitleSpecialCharacter ->
                    viewModel.errorMessage.setValue(PostVoteMessage.Resource(R.string.vote_title_special_character))
            }
        }
    }
}
