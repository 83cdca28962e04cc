package unnamed

import com.peltavex.teamup.ui.vote.post.PostVoteActivity

class PostVoteFinishDateListener<T>(
    private val activity: PostVoteActivity
) : qk<Long> {

    /**
     * The value itself is unused. Any non-null value refreshes the text from finishDate, which
     * shows empty when that is null.
     */
    override fun d(value: Long?) {
        value?.let { timestamp ->
            activity.binding!!.editFinishDate.text = activity.viewModel.run {
                finishDate.d()
                    ?.let { dateFormatter.format(it) }
                    ?: ""
            }
        }
    }
}
