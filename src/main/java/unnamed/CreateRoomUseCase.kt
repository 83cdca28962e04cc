package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.Single

class CreateRoomUseCase(val roomRepository: RoomRepository) {

    data class Params(val teamIndex: Long, val userIndices: List<Long>, val roomName: String)

    /**
     * Creates a chat room in the team with the given users. A room the server names after nobody
     * gets roomName.
     */
    fun execute(parameter: Params): Single<RoomInfo> {
        return with(parameter) {
            roomRepository.createRoom(teamIndex, userIndices).map { room ->
                if (room.roomName.isNullOrEmpty()) {
                    room.roomName = roomName
                }
                room
            }
        }
    }
}
