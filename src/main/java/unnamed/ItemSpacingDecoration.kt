/*
 * Gives every RecyclerView item a bottom gap of spacing pixels once the list has an adapter, while
 * the other sides stay as the base call leaves them.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.adapter?.let {
            outRect.bottom = spacing
        }
    }
}
