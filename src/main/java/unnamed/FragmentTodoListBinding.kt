/*
 * Inflates the to-do list layout and finds its list and empty-state text once, when the binding is
 * built; the private constructor leaves inflate as the only way to build one.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/** The views of fragment_todo_list.xml (what view binding generates for that layout). */
class FragmentTodoListBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    @JvmField val taskListRecyclerView: RecyclerView = rootView.findViewById(R.id.taskListRecyclerView)
    @JvmField val emptyTodoBox: TextView = rootView.findViewById(R.id.emptyTodoBox)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentTodoListBinding {
            val view = inflater.inflate(R.layout.fragment_todo_list, parent, false)
            if (attachToParent) parent?.addView(view)
            return FragmentTodoListBinding(view as FrameLayout)
        }
    }
}
