package unnamed

import java.util.Comparator

/**
 * Orders by Priority declaration order. Non-Priority values throw ClassCastException.
 */
class PriorityComparator<T> : Comparator<T> {

    override fun compare(id1: T, id2: T): Int {
        val pr1 = (id1 as Priority).ordinal
        val pr2 = (id2 as Priority).ordinal

        return pr1.compareTo(pr2)
    }
}
