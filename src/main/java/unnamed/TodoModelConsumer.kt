package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.todo.box.TodoViewModel
import io.reactivex.functions.Consumer

/**
 * Pushed events while the todo box is open: a todo event ("todo.*") of the box's team marks the
 * todos changed, so the pages reload, and counts the badge again.
 */
class TodoModelConsumer(private val viewModel: TodoViewModel) : Consumer<EventInfo> {
    override fun accept(event: EventInfo) {
        if (event.type?.startsWith("todo.") != true) return
        if (event.todo != null && event.todo.teamId != viewModel.currentTeam) return
        viewModel.nwChange.value = true
        viewModel.refreshTodoList()
    }
}
