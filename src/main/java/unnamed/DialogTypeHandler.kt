package unnamed

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity

class DialogTypeHandler(private val activity: TodoChangeLogActivity) :
    Function1<Navigation, Unit> {
    /**
     * Forwards each navigation value to the activity's class-level showDialogType helper.
     */
    override fun invoke(dialogType: Navigation) {
        TodoChangeLogActivity.showDialogType(activity, dialogType)
    }
}
