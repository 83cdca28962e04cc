package unnamed

import com.peltavex.teamup.ui.vote.post.PostVoteActivity

class PostVoteObserver<T>(private val activity: PostVoteActivity) : qk<PreVoteResponse> {
    /**
     * Hands each pre-vote response straight to the activity, on whichever thread delivers it.
     */
    override fun d(data: PreVoteResponse) =
        activity.onPreVoteResponse(data)
}
