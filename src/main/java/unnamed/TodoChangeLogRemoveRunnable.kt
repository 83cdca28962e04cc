/*
 * Rx action that removes one change-log entry, then reports its position.
 */
package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogViewModel

class TodoChangeLogRemoveRunnable(
    /**
     * 뷰모델
     */
    private val viewModel: TodoChangeLogViewModel,
    /**
     * 지울 아이템의 포지션
     */
    private val position: Int
) : Action {
    override fun run() {
        // The removal runs before the event so observers see the shortened list. removeAt throws
        // if position is out of range.
        viewModel.logList.removeAt(position)
        viewModel.dialogEvent.setValue(DiffEvent.StatusChanged(position))
    }
}
