/*
 * Passes a clicked vote search row's sequence number and the clicked view's context to the outer
 * adapter's click handler.
 */
package unnamed

import android.content.Context
import android.view.View

class VoteSearchItemClickListener(
    private val holder: VoteSearchAdapter.ItemViewHolder,
    private val item: VoteSearchItemViewModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        val adapter = holder.outer
        val context: Context = v.context
        adapter.onItemClick(context, item.seq)
    }
}
