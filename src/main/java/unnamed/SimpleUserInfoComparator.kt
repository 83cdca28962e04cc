/*
 * Orders items by SimpleUserInfo name; any other element type throws ClassCastException.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

class SimpleUserInfoComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as SimpleUserInfo).name, (o2 as SimpleUserInfo).name)
}
