/*
 * Passes a row click to the outer adapter's listener with the holder's absolute position.
 */
package unnamed

import android.view.View

internal class ItemClickListener3(private val viewHolder: CloudFileListPickAdapter.ListViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        viewHolder.outer.clickListener.onItemClick(viewHolder.absoluteAdapterPosition)
    }
}
