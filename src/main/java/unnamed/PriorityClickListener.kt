/*
 * Dialog click listener that stores the chosen priority in the activity's view model.
 */
package unnamed

import android.content.DialogInterface
import com.peltavex.teamup.ui.todo.post.PostTodoActivity
import kotlin.jvm.internal.Ref

class PriorityClickListener(
    private val activity: PostTodoActivity,
    private val index: Int,
    private val selection: Ref.IntRef
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (index != selection.element) {
            activity.obtainViewModel().priorityStatus.value =
                TodoStatus.values()[selection.element]
        }
    }
}
