/*
 * LiveData observer that forwards each PreVoteResponse to the activity's onPreVoteResponse.
 */
package unnamed

import com.peltavex.teamup.ui.vote.post.PostVoteActivity
import androidx.lifecycle.Observer

class PostVoteObserver<T>(private val activity: PostVoteActivity) : Observer<PreVoteResponse> {
    override fun onChanged(data: PreVoteResponse) =
        activity.onPreVoteResponse(data)
}
