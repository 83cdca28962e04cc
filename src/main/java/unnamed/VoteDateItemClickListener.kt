/*
 * Click listener that passes the captured item view to the callback, not the view that was
 * clicked.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.vote.item.VoteDateItemView

class VoteDateItemClickListener(
    private val view: VoteDateItemView,
    private val callback: (VoteDateItemView) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback(view)
    }
}
