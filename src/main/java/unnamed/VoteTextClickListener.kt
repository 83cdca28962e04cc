/*
 * On any click, calls the callback with the VoteTextItemView given at construction, not with the
 * clicked view.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.vote.item.VoteTextItemView

internal class VoteTextClickListener constructor(private val view: VoteTextItemView, private val callback: (VoteTextItemView) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        callback(view)
    }
}
