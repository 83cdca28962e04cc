/*
 * Loads older change-log entries when the user scrolls near the top of the list. On each scroll it
 * reads the first visible position from the activity's LinearLayoutManager. It then asks the view
 * model for entries before the first loaded one.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity

class TodoChangeLogScrollListener(
    private val activity: TodoChangeLogActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val linearLayoutManager =
            (activity.binding.todoChangelogRecyclerview.layoutManager as LinearLayoutManager)
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        val viewModel = activity.viewModel
        // Example: with 20 entries loaded and position 2 visible first, it loads; with 19 entries,
        // or position 3 first, it does not. Each scroll callback meeting this condition issues
        // another load.
        if (viewModel.logList.size >= 20 && firstVisibleItem <= 2) {
            val item = viewModel.logList.firstOrNull()
            if (item != null) {
                // The first entry's changeLogSeq is the cursor for the earlier page.
                viewModel.loadChangeLog(NoteWay.Before(item.changeLogSeq), false)
            }
        }
    }
}
