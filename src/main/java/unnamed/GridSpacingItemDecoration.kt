/*
 * Adds equal gaps between the cells of a RecyclerView grid, and can also add them around the outer
 * edges. The constructor rounds the requested gap to a multiple of spanCount, so getItemOffsets
 * can split it between columns without remainder.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration : RecyclerView.ItemDecoration {
    private val spanCount: Int
    private val spacing: Int
    private val includeEdge: Boolean

    constructor(spaceLength: Int, spanCount: Int, includeEdge: Boolean) {
        this.spanCount = spanCount
        this.includeEdge = includeEdge

        // Rounds to the nearest multiple of spanCount, with ties going up: 10 with 3 spans gives
        // candidates 9 and 12, and 9 is closer.
        val left: Int = spaceLength / spanCount * spanCount
        val right: Int = (spaceLength / spanCount + 1) * spanCount

        spacing = when {
            spaceLength - left < right - spaceLength -> left
            else -> right
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)
        val column: Int = position % spanCount

        if (includeEdge) {
            // Each column's left plus the previous column's right equals spacing; with spacing 9
            // and 3 spans, the columns get 9/3, 6/6 and 3/9.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // Without edges, the outer sides get 0 and the inner gaps still total spacing: 0/6,
            // 3/3 and 6/0 for spacing 9 and 3 spans.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount

            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
