package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TodoListScrollListener(
    private val fragment: TodoListFragment
): RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast requires the recycler view to use a LinearLayoutManager, or it throws
        // ClassCastException.
        val lastVisiblePosition =
            (fragment.binding.taskListRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        val todoListViewModel =
            fragment.viewModel
        val items =
            todoListViewModel.items

        // Requests the next page once at least 20 todos are listed and the end of the list is reached
        if (items.count {
                it is TodoListItem.TodoSimple
            } >= 20) {
            // With 25 items, last visible position 23 meets 25 minus 2, so a request is sent.
            if (lastVisiblePosition >= items.size - 2) {
                val lastNoteParticipantSimple =
                    items.lastOrNull() as? TodoListItem.TodoSimple
                lastNoteParticipantSimple?.let { item ->
                    todoListViewModel.dispatch(
                        NoteWay.After(
                            item.seq
                        )
                    )
                }
            }
        }
    }
}
