/*
 * Passes a long-clicked row's bound item and adapter position to the listener, and always consumes
 * the click, even when no item is bound.
 */
package unnamed

import android.view.View

class ItemLongClickListener(
        private val holder: SearchFileAdapter.SearchFileViewHolder,
        private val listener: (SearchFileModel, Int) -> Unit
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        holder.item?.let {
            listener(it, holder.adapterPosition)
        }
        return true
    }
}
