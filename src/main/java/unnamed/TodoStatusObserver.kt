package unnamed

import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat

import android.widget.TextView

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.todo.post.PostTodoActivity

class TodoStatusObserver<T: Any>(private val mActivity: PostTodoActivity) : Observer<T> {

    override fun onChanged(it: T) {
        val viewStatus = it as TodoStatus
        val statusEdit: TextView = mActivity.binding.statusEdit
        val textRes = when (viewStatus) {
            TodoStatus.PLAN -> R.string.plan
            TodoStatus.PROGRESS -> R.string.progress
            TodoStatus.DONE -> R.string.done
            TodoStatus.HOLD -> R.string.hold
        }
        statusEdit.setText(textRes)
        val colorTarget: TextView = mActivity.binding.statusEdit
        val colorRes = when (viewStatus) {
            TodoStatus.PLAN -> R.color._00A8FF
            TodoStatus.PROGRESS -> R.color._05B76C
            TodoStatus.DONE -> android.R.color.black
            TodoStatus.HOLD -> R.color._777777
        }
        // ContextCompat.getColor turns the colour resource id into a colour int, because
        // setTextColor needs the int and not the id.
        colorTarget.setTextColor(ContextCompat.getColor(mActivity, colorRes))
    }


}
