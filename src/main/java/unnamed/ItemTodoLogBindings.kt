package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/*
 * Views of the todo change log rows (layouts item_todo_log_1_manual and item_todo_log_1 to _5),
 * what view binding generates for them.
 */

class ItemTodoLog1ManualBinding(private val rootView: View) : ViewBinding {
    /**
     * Profile, name and created time lead every variant in this file, so code that fills a row's
     * header can use the same field names on any of them.
     */
    val todoChangelogProfile: ImageView = rootView.findViewById(R.id.todoChangelogProfile)
    val todoChangelogName: TextView = rootView.findViewById(R.id.todoChangelogName)
    val todoChangelogCreated: TextView = rootView.findViewById(R.id.todoChangelogCreated)
    val todoChangelogMore: ImageView = rootView.findViewById(R.id.todoChangelogMore)
    /**
     * Only this manual variant resolves the more layout; the plain one-title row exposes the more
     * icon alone.
     */
    val todoChangelogMoreLayout: LinearLayout = rootView.findViewById(R.id.todoChangelogMoreLayout)
    val todoChangelogTitle1: TextView = rootView.findViewById(R.id.todoChangelogTitle1)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemTodoLog1ManualBinding(view)
    }
}

class ItemTodoLog1Binding(private val rootView: View) : ViewBinding {
    val todoChangelogProfile: ImageView = rootView.findViewById(R.id.todoChangelogProfile)
    val todoChangelogName: TextView = rootView.findViewById(R.id.todoChangelogName)
    val todoChangelogCreated: TextView = rootView.findViewById(R.id.todoChangelogCreated)
    /**
     * The more icon is the last view that the plain one-title row exposes. The variants with two
     * or more titles have no more icon.
     */
    val todoChangelogMore: ImageView = rootView.findViewById(R.id.todoChangelogMore)
    val todoChangelogTitle1: TextView = rootView.findViewById(R.id.todoChangelogTitle1)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemTodoLog1Binding(view)
    }
}

/**
 * From this variant on, the title count matches the number in the class name and no more icon is
 * looked up.
 */
class ItemTodoLog2Binding(private val rootView: View) : ViewBinding {
    val todoChangelogProfile: ImageView = rootView.findViewById(R.id.todoChangelogProfile)
    val todoChangelogName: TextView = rootView.findViewById(R.id.todoChangelogName)
    val todoChangelogCreated: TextView = rootView.findViewById(R.id.todoChangelogCreated)
    val todoChangelogTitle1: TextView = rootView.findViewById(R.id.todoChangelogTitle1)
    val todoChangelogTitle2: TextView = rootView.findViewById(R.id.todoChangelogTitle2)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemTodoLog2Binding(view)
    }
}

class ItemTodoLog3Binding(private val rootView: View) : ViewBinding {
    val todoChangelogProfile: ImageView = rootView.findViewById(R.id.todoChangelogProfile)
    val todoChangelogName: TextView = rootView.findViewById(R.id.todoChangelogName)
    val todoChangelogCreated: TextView = rootView.findViewById(R.id.todoChangelogCreated)
    val todoChangelogTitle1: TextView = rootView.findViewById(R.id.todoChangelogTitle1)
    val todoChangelogTitle2: TextView = rootView.findViewById(R.id.todoChangelogTitle2)
    val todoChangelogTitle3: TextView = rootView.findViewById(R.id.todoChangelogTitle3)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemTodoLog3Binding(view)
    }
}

class ItemTodoLog4Binding(private val rootView: View) : ViewBinding {
    val todoChangelogProfile: ImageView = rootView.findViewById(R.id.todoChangelogProfile)
    val todoChangelogName: TextView = rootView.findViewById(R.id.todoChangelogName)
    val todoChangelogCreated: TextView = rootView.findViewById(R.id.todoChangelogCreated)
    val todoChangelogTitle1: TextView = rootView.findViewById(R.id.todoChangelogTitle1)
    val todoChangelogTitle2: TextView = rootView.findViewById(R.id.todoChangelogTitle2)
    val todoChangelogTitle3: TextView = rootView.findViewById(R.id.todoChangelogTitle3)
    val todoChangelogTitle4: TextView = rootView.findViewById(R.id.todoChangelogTitle4)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemTodoLog4Binding(view)
    }
}

/**
 * Five titles is the most that any binding here exposes.
 */
class ItemTodoLog5Binding(private val rootView: View) : ViewBinding {
    val todoChangelogProfile: ImageView = rootView.findViewById(R.id.todoChangelogProfile)
    val todoChangelogName: TextView = rootView.findViewById(R.id.todoChangelogName)
    val todoChangelogCreated: TextView = rootView.findViewById(R.id.todoChangelogCreated)
    val todoChangelogTitle1: TextView = rootView.findViewById(R.id.todoChangelogTitle1)
    val todoChangelogTitle2: TextView = rootView.findViewById(R.id.todoChangelogTitle2)
    val todoChangelogTitle3: TextView = rootView.findViewById(R.id.todoChangelogTitle3)
    val todoChangelogTitle4: TextView = rootView.findViewById(R.id.todoChangelogTitle4)
    val todoChangelogTitle5: TextView = rootView.findViewById(R.id.todoChangelogTitle5)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemTodoLog5Binding(view)
    }
}
