/*
 * Calls the activity's onVoteCompleted only when the emitted value is VoteResult.Completed. Null
 * and any other result are ignored.
 */
package unnamed

import com.peltavex.teamup.ui.vote.post.PostVoteActivity
import io.reactivex.functions.Consumer

class PostVoteResultListener<T>(val activity: PostVoteActivity) : Consumer<Any> {
    override fun accept(t: Any?) {
        if (t as VoteResult? == VoteResult.Completed) {
            activity.onVoteCompleted()
        }
    }
}
