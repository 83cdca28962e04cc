package unnamed

import android.content.Context
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogViewModel
import com.peltavex.teamup.ui.todo.data.ChangeLogViewType

class ChangeLogStatusTextFunction(
    viewModel: TodoChangeLogViewModel,
    map: Map<*, *>,
    private val item: TodoChangeLog
) : (Context) -> String {

    override fun invoke(context: Context): String {
        val statusText = when (TodoStatus2.valueOf(item.detailStatus!!)) {
            TodoStatus2.PLAN -> R.string.plan
            TodoStatus2.PROGRESS -> R.string.progress
            TodoStatus2.DONE -> R.string.done
            TodoStatus2.HOLD -> R.string.hold
        }.run(context::getString)
        // Inside run, resId is the STATUS entry's own resource id.
        val viewType = ChangeLogViewType.STATUS.run {
            context.getString(resId)
        }
        // The STATUS view-type string is the format, so it needs a placeholder for the status
        // text.
        return String.format(viewType, statusText)
    }
}
