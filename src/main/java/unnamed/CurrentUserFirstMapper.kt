/*
 * Returns a copy of a user list in which the first user whose userIndex equals the owner's
 * myUserId is moved to the front and the others are sorted by SimpleUserNameComparator. With no
 * match, the list is only sorted, and the sort is skipped when one user or none remains.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

class CurrentUserFirstMapper(private val owner: ChatPresenter) : io.reactivex.functions.Function<List<SimpleUserInfo>, List<SimpleUserInfo>> {
    @Throws(Exception::class)
    override fun apply(list: List<SimpleUserInfo>): List<SimpleUserInfo> {
        val resultList = list.toMutableList()
        val currentUser = resultList.firstOrNull { it.userIndex == owner.myUserId }
        currentUser?.let { resultList.remove(it) }
        if(resultList.size > 1) resultList.sortWith(SimpleUserNameComparator())
        currentUser?.let { resultList.add(0, it) }
        return resultList.toList()
    }
}
