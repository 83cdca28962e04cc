package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/**
 * Turns a room's loaded members into the list a member screen shows: its own mutable copy, then
 * that copy in name order.
 */
object UserListMappers {
    @JvmField
    val TO_USER_ITEMS = Function<List<SimpleUserInfo>, MutableList<SimpleUserInfo>> { ArrayList(it) }

    @JvmField
    val TO_SORTED_ITEMS = Function<MutableList<SimpleUserInfo>, MutableList<SimpleUserInfo>> { items ->
        items.sortBy { it.name }
        items
    }
}
