/*
 * Leaves a room through the API and removes it locally only once that call completes; if the call
 * fails, the local room is kept.
 */
package unnamed

import io.reactivex.Completable

class DeleteRoomUseCase(val roomRepository: RoomRepository) {

    data class Params(val roomIndex: Long, val roomName: String, val alsoDeleteMessages: Boolean)

    fun deleteRoom(parameter: Params): Completable {
        return with(parameter) {
            roomRepository.apiService.exitRoom(roomIndex, roomName, alsoDeleteMessages)
                .doOnComplete { roomRepository.removeRoom(roomIndex) }
        }
    }
}
