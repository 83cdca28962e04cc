/*
 * Orders items by UserInfo name through compareValues, which sorts a null name before any non-null
 * one.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo

import java.util.Comparator

class UserInfoComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val userInfo1 = o1 as UserInfo
        val userInfo2 = o2 as UserInfo
        return compareValues(userInfo1.name, userInfo2.name)
    }
}
