/*
 * Adds horizontal gaps around RecyclerView items, read once in pixels from a dimension resource.
 * The first item gets four times the gap on its left, the last item four times on its right, and
 * every other item gets the plain gap on both sides.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(context: Context, @DimenRes spacingResId: Int) : RecyclerView.ItemDecoration() {
    private val spacing: Int

    init {
        spacing = context.resources.getDimensionPixelSize(spacingResId)
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // The first and last items get a wider outer margin
        if (position == 0) {
            // With a gap of 8px the first item gets 32px left and 8px right; a lone item matches
            // this branch, so its right side stays 8px.
            outRect.set(spacing * 4, 0, spacing, 0)
        } else if (position == adapter.itemCount - 1) {
            outRect.set(spacing, 0, spacing * 4, 0)
        } else {
            outRect.set(spacing, 0, spacing, 0)
        }
    }
}
