package unnamed

import com.peltavex.teamup.ui.todo.detail.TodoDetailAndroidViewModel
import io.reactivex.functions.Consumer

class TodoEventObserver(private val viewModel: TodoDetailAndroidViewModel) : Consumer<TodoNotice> {
    override fun accept(todoEvent: TodoNotice) {
        // Refresh and Reload both trigger a full load, and any other notice is ignored.
        when (todoEvent) {
            is TodoNotice.Refresh -> {
                viewModel.load()
            }
            is TodoNotice.Reload -> {
                viewModel.load()
            }
        }
    }

}
