package unnamed

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogViewModel
import io.reactivex.functions.Action

class ChangeLogResetTask(val model: TodoChangeLogViewModel) : Action {
    override fun run() {
        with(model) {
            loadable = true
            manualComment.value = ""
            dialogEvent.setValue(DiffEvent.NoChange)

            loadable = true
            logList.clear()

            // The reload runs after logList.clear(), so it starts from an empty list.
            loadChangeLog(NoteWay.Initial, true)
        }
    }
}
