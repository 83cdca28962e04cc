package unnamed

import android.view.View
import com.peltavex.teamup.ui.filecollection.search.adapter.CategorySelectionView

/** A tap on a row of the search screen's category list hands its category to the callback. */
class CategoryClickListener(
    private val item: CategorySelectionView.Category,
    private val callback: (CategorySelectionView.Category) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) = callback(item)
}
