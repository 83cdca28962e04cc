/*
 * Closes the vote detail screen on every change of the observed value. When the value is a
 * non-null VoteStatusChange, an OK result carrying its status and sender is set first.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity
import com.peltavex.teamup.ui.vote.detail.VoteDetailViewModel
import androidx.lifecycle.Observer

internal class VoteResultListener<T> (private val activity: VoteDetailActivity) : Observer<T> {
    override fun onChanged(resultInfo: T) {
        // For a null value no result is set here before the activity finishes.
        val statusChange = resultInfo as VoteDetailViewModel.VoteStatusChange?
        if (statusChange != null) {
            val resultIntent = Intent()

            // The status is sent in its string form under the key vote_status_change.
            resultIntent.putExtra("vote_status_change", statusChange.status.toString())
            resultIntent.putExtra("vote_sender", statusChange.sender)
            activity.setResult(Activity.RESULT_OK, resultIntent)
        }

        activity.finish()
    }
}
