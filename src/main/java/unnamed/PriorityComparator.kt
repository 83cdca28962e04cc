package unnamed

import com.peltavex.teamup.ui.todo.data.ChangeLogViewType
import java.util.Comparator

/**
 * Orders by ChangeLogViewType declaration order. Other values throw ClassCastException.
 */
class PriorityComparator<T> : Comparator<T> {

    override fun compare(id1: T, id2: T): Int {
        val pr1 = (id1 as ChangeLogViewType).ordinal
        val pr2 = (id2 as ChangeLogViewType).ordinal

        return pr1.compareTo(pr2)
    }
}
