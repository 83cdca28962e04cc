package unnamed

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity

class TodoChangeLogActionHandler(
    private val activity: TodoChangeLogActivity
): (DiffEvent) -> Unit {
    /**
     * Forwards every DiffEvent to the activity's static handler, together with this activity.
     */
    override fun invoke(action: DiffEvent) {
        TodoChangeLogActivity.handleAction(activity, action)
    }
}
