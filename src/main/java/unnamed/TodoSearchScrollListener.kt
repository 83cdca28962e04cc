package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.ui.todo.box.search.TodoSearchActivity

class TodoSearchScrollListener(val activity: TodoSearchActivity): RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val lastVisibleItemPosition =
            (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return

        with (activity.viewModel) {
            // With 20 items, rows 18 and 19 trigger the load. Lists shorter than 20 never page.
            if ( items.size >= 20 && lastVisibleItemPosition >= items.size - 2) {
                // Nothing loads when the item list is empty or the keyword is null.
                items.lastOrNull()?.let { note ->
                    keyword?.let { keyword ->
                        loadPage(keyword, NoteWay.After(note.seq))
                    }
                }
            }
        }
    }
}
