package unnamed

import com.peltavex.teamup.ui.vote.post.PostVoteActivity

/**
 * Listener for the selection of a date/time range in PostVoteActivity
 */
internal class PostVoteListener(private val activity: PostVoteActivity) : DateTimePickerDialog.TimeSelectionListener {
    /**
     * Allow setting of the start time
     *
     * @param start Newly selected start time
     * @return true Start time is always allowed to be set
     */
    override fun isStartAllowed(start: Long): Boolean = true

    /**
     * Allow setting of the end time
     *
     * @param end Newly selected end time
     * @return true End time is always allowed to be set
     */
    override fun isEndAllowed(end: Long): Boolean {
        // Pass the end time on to the activity's view model
        activity.viewModel.endTime.setValue(end)
        // Every end time is accepted. The end time is also written to the view model during this
        // check, so each selection is recorded.
        return true
    }
}
