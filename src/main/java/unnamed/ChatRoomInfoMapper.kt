/*
 * Maps an incoming pair to its RoomInfo paired with the cached messages, after calling the
 * read-count repository's update with false.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Function

/**
 * [ChatUseCases] 中的 mapper 类
 */
class ChatRoomInfoMapper(val owner: ChatUseCases) :
    Function<Pair<*, *>, Pair<RoomInfo, Any?>> {

    override fun apply(p: Pair<*, *>): Pair<RoomInfo, Any?> {
        // A first half that isn't a RoomInfo throws ClassCastException; the pair's second half is
        // never read.
        val roomInfo = p.first as RoomInfo
        owner.readCountRepository.update(false)
        return Pair(roomInfo, owner.getAllCachedMessages.execute().get())
    }
}
