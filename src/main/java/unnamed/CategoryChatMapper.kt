/*
 * Builds a CategoryChat from a (user list, room name) pair and the parameter object's room and
 * message indexes, flagging an empty user list.
 */
package unnamed

import io.reactivex.functions.Function

internal class CategoryChatMapper(
    private val source: ChatRoomDependencies.Param
) : Function<Pair<*, *>, CategoryChat> {

    override fun apply(t: Pair<*, *>): CategoryChat {
        val users = t.first as ArrayList<*>
        val roomName = t.second as String
        return CategoryChat(source.roomIndex, source.messageIndex, roomName, users.isEmpty())
    }
}
