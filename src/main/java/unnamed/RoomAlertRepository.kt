/*
 * Holds the database and room repository. Params pairs a room index with an alert flag.
 */
package unnamed

class RoomAlertRepository(
    internal val database: DatabaseHelper,
    val roomRepository: RoomRepository
) {
    data class Params(val roomIndex: Long, val isRoomAlert: Boolean)
}
