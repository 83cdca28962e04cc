package unnamed

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity

/** The part of the app's component that fills a TodoChangeLogActivity before it is created. */
interface TodoChangeLogComponent {
    fun injectTodoChangeLogActivity(activity: TodoChangeLogActivity)
}
