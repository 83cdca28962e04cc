/*
 * Orders FeedGroupSettingExpelMemberItem values by profileImage using compareValues, so a null
 * sorts first.
 */
package unnamed

import java.util.Comparator

class IndexComparator<T>: Comparator<T> {
    override fun compare(t1: T, t2: T): Int {
        return compareValues((t1 as FeedGroupSettingExpelMemberItem).profileImage, (t2 as FeedGroupSettingExpelMemberItem).profileImage)
    }
}
