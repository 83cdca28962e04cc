/*
 * A Callable that checks vote params before posting: an empty title throws EmptyTitle, and
 * otherwise it returns a completed Completable.
 */
package unnamed

import com.peltavex.teamup.ui.vote.post.PostVoteViewModel
import java.util.concurrent.Callable
import io.reactivex.Completable

//빈이름 체크
class NonEmptyNameCheck(
    private val input: PostVoteUseCase.Params
) : Callable<Any> {

    override fun call(): Any {
        // Only the empty string fails here, so a title made of spaces passes.
        if (input.title.isEmpty())
            throw PostVoteViewModel.VoteError.EmptyTitle
        return Completable.complete()
    }
}
