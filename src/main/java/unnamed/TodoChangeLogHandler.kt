/*
 * Prepends a loaded batch of change-log items to the adapter and reports the inserted range from
 * position 0.
 */
package unnamed

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity

class TodoChangeLogHandler(
    val activity: TodoChangeLogActivity
) : (List<TodoChangeLogItem>) -> Unit {

    override fun invoke(list: List<TodoChangeLogItem>) {
        val adapter = activity.adapter
        adapter.items.addAll(0, list)
        adapter.notifyItemRangeInserted(0, list.size)
    }
}
