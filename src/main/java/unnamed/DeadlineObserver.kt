/*
 * Shows an observed deadline, given in seconds and multiplied by 1000 into milliseconds, as date
 * text in the activity's deadline field.
 */
package unnamed

import android.widget.TextView

import androidx.lifecycle.Observer

import com.peltavex.teamup.ui.todo.post.PostTodoActivity

import java.util.Date

class DeadlineObserver<T>(private val activity: PostTodoActivity): Observer<Any> {
    override fun onChanged(t: Any) {
        (t as Long).run {
            val deadlineEdit: TextView = activity.binding.deadlineEdit
            deadlineEdit.text = Date(this*1000).toDateText()
        }
    }
}
