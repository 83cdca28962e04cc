/*
 * Click listener that calls the given function with the stored vote item view, not with the view
 * that was clicked.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.vote.item.VoteTextItemView

class VoteItemClickListener2(
    private val view: VoteTextItemView,
    private val listener: Function1<VoteTextItemView, Unit>
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        listener(view)
    }
}
