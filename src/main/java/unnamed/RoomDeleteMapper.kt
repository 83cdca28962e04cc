/*
 * Turns a Boolean into the stream that leaves a chat room on the server. exitRoom is called with
 * the room's id and name. On completion, the room is dropped locally by deleteRoom for true or
 * removeRoom for false. Non-Boolean input throws on the cast.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Function

class RoomDeleteMapper<T, R>(private val owner: ChatPresenter, private val roomInfo: RoomInfo) :
    Function<T, R> {
    override fun apply(o: T): R {
        val isDelete = o as Boolean
        // Both branches call exitRoom with the same arguments. true then calls deleteRoom, and
        // false calls removeRoom.
        return (if (isDelete) {
            val roomRepository = owner.roomRepository
            val roomIndex = roomInfo.roomId
            val roomName = roomInfo.roomName
            // Whether exiting also deletes messages is fixed at build time by
            // ENABLE_CHAT_ROOM_DELETE_MESSAGE, not by the input.
            val alsoDeleteMessages: Boolean = BuildConfig.ENABLE_CHAT_ROOM_DELETE_MESSAGE
            // The local change runs only if exitRoom completes; on error the room stays in the
            // repository.
            roomRepository.apiService.exitRoom(roomIndex, roomName, alsoDeleteMessages)
                .doOnComplete { roomRepository.deleteRoom(roomIndex) }
        } else {
            val roomRepository = owner.roomRepository
            val roomIndex = roomInfo.roomId
            val roomName = roomInfo.roomName
            val alsoDeleteMessages: Boolean = BuildConfig.ENABLE_CHAT_ROOM_DELETE_MESSAGE
            roomRepository.apiService.exitRoom(roomIndex, roomName, alsoDeleteMessages)
                .doOnComplete { roomRepository.removeRoom(roomIndex) }
        }) as R
    }
}
