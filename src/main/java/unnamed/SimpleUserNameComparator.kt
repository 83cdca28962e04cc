/*
 * Sorts items by their SimpleUserInfo name; compareValues ranks a null name before any other.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

class SimpleUserNameComparator<T> : Comparator<T>  {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
                (o1 as SimpleUserInfo).name,
                (o2 as SimpleUserInfo).name
        )
    }

}
