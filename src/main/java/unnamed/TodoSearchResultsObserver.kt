/*
 * Appends each batch of search results to the activity's adapter. It then shows the empty-result
 * text and the search icon only while the adapter is still empty.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.todo.box.search.TodoSearchActivity

class TodoSearchResultsObserver(private val activity: TodoSearchActivity) : (List<TodoListItem.TodoSimple>) -> Unit {

    override fun invoke(todoViewItems: List<TodoListItem.TodoSimple>) {
        val adapter = activity.getAdapter()
        // The old count is the insert position. For example, 10 existing items plus 5 new ones
        // notifies positions 10 to 14.
        val nOffset = adapter.itemCount
        adapter.items.addAll(todoViewItems)
        adapter.notifyItemRangeInserted(nOffset, todoViewItems.size)

        activity.binding.taskSearchEmpty.visibility = if (activity.getAdapter().itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        activity.binding.todoSearchIcon.visibility = if (activity.getAdapter().itemCount != 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
