/*
 * A view holder for ReadLineType rows whose view needs no data.
 */
package unnamed

import android.view.View

class ItemViewHolder2(view: View) : BaseViewHolder<ReadLineType>(view) {
    override fun bind(data: ReadLineType) {
        // Nothing to bind
    }
}
