/*
 * Click listener that closes the vote box search screen by finishing its activity on any click.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.vote.box.search.VoteBoxSearchActivity

class VoteBoxSearchCloseListener(private val activity: VoteBoxSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
