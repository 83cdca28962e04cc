package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of item_todo.xml (what view binding generates for that layout), looked up by TodoAdapter. */
class ItemTodoBinding(
    private val rootView: ConstraintLayout,
    @JvmField val todoAuthor: TextView,
    @JvmField val todoEndTime: TextView,
    @JvmField val todoLastModifiedTime: TextView,
    @JvmField val todoStatus: TextView,
    @JvmField val todoTitle: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
