package unnamed

import java.util.concurrent.Callable

/** The position of each of a team's room users in the given list, by user index. */
class RoomIndexCallable(val teamId: Long, val userIds: List<Long>) : Callable<Map<Long, Int>> {
    override fun call(): Map<Long, Int> = userIds.withIndex().associate { it.value to it.index }
}
