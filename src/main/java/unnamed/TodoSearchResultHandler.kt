/*
 * Marks the search result at the given position as selected by writing its seq into the activity's
 * view model. A position outside the results changes nothing.
 */
package unnamed

import com.peltavex.teamup.ui.todo.box.search.TodoSearchActivity

class TodoSearchResultHandler(private val activity: TodoSearchActivity) : Function1<Int,Unit> {
    override fun invoke(p1: Int) {
        val viewModel = TodoSearchActivity.obtainViewModel(activity)
        val item = viewModel.results.getOrNull(p1)
        item?.let { viewModel.selectedSeq.value = it.seq }
    }
}
