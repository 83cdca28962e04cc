/*
 * Holds a user-name use case, a database helper and a room repository, plus a room and message
 * index parameter.
 */
package unnamed

internal class ChatRoomDependencies(
    val getRoomName: TeamUserNamesUseCase,
    val database: DatabaseHelper,
    val roomRepository: RoomRepository
) {
    data class Param(
        val roomIndex: Long,
        val messageIndex: Long
    ) {
    }
}
