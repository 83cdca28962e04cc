package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of item_todo_date.xml (what view binding generates for that layout), looked up by TodoAdapter. */
class ItemTodoDateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val todoDividingDate: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
