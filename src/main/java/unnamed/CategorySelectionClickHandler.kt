/*
 * Adapts a one-argument callback so that each category it receives is handed, together with the
 * held view, to the view's static selection routine.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.adapter.CategorySelectionView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CategorySelectionClickHandler(
    val categoryView: CategorySelectionView
) : Lambda<Unit>(1), Function1<CategorySelectionView.Category, Unit>  {
    final override fun invoke(it: CategorySelectionView.Category) {
        CategorySelectionView.selectCategory(categoryView, it)
    }
}
