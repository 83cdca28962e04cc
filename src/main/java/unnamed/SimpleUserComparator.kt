/*
 * Orders SimpleUserInfo values by name with compareValues. Any other type throws
 * ClassCastException.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import java.util.Comparator

class SimpleUserComparator<T>: Comparator<T> {
    override fun compare(t1: T, t2: T): Int {
        return compareValues((t1 as SimpleUserInfo).name, (t2 as SimpleUserInfo).name)
    }
}
