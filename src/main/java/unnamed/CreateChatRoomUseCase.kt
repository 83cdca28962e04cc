package unnamed

import io.reactivex.Completable

/**
 * Leaving a room for NH companies: the room is left through the NH endpoint, then dropped from
 * the local cache. On error it stays cached.
 */
class CreateChatRoomUseCase(val roomRepository: RoomRepository) {

    data class Params(val roomIndex: Long, val roomName: String, val alsoDeleteMessages: Boolean)

    fun create(parameter: Params): Completable {
        return with(parameter) {
            roomRepository.apiService.edgeApi.exitRoomForNH(roomIndex, roomName, if (alsoDeleteMessages) 1 else 0)
                .doOnComplete { roomRepository.removeRoom(roomIndex) }
        }
    }
}
