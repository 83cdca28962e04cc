/*
 * Shows the vote's end time in the finish-date field on each change.
 */
package unnamed

import com.peltavex.teamup.ui.vote.post.PostVoteActivity
import androidx.lifecycle.Observer

class PostVoteFinishDateListener<T>(
    private val activity: PostVoteActivity
) : Observer<Long> {

    override fun onChanged(value: Long?) {
        // Null emissions are ignored; the text is formatted from endTime, or left empty when
        // endTime is null.
        value?.let { timestamp ->
            activity.binding!!.editFinishDate.text = activity.viewModel.run {
                endTime.value
                    ?.let { dateFormatter.format(it) }
                    ?: ""
            }
        }
    }
}
