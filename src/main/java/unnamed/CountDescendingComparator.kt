/*
 * Orders ReadUserInfo items by created, largest first; any other type throws ClassCastException.
 */
package unnamed

import java.util.Comparator

class CountDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as ReadStatusUseCase.ReadUserInfo).created, (o1 as ReadStatusUseCase.ReadUserInfo).created)
    }
}
