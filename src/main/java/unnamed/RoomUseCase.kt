/*
 * Holds a RoomRepository and declares Params, which pairs a team index with a user index.
 */
package unnamed

class RoomUseCase(internal val roomRepository: RoomRepository) {

    data class Params(val teamIndex: Long, val userIndex: Long)

}
