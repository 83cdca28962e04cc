/*
 * Returns the activity's members whose name contains the query, case-sensitively and in list
 * order; an empty query matches everyone.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.ui.chat.kick.ChatKickActivity
import java.util.concurrent.Callable

class SearchMemberCallable(
    val activity: ChatKickActivity,
    val query: String
) : Callable<List<SimpleUserInfo>> {

    override fun call(): List<SimpleUserInfo> {
        return activity.members.filter { it.name.contains(query) }
    }
}
