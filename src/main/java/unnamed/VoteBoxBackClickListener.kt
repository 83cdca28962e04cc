/*
 * Click listener that closes the given vote box activity by calling finish on any click.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.vote.box.VoteBoxActivity

class VoteBoxBackClickListener(private val activity: VoteBoxActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
