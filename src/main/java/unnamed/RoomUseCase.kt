package unnamed

class RoomUseCase(private val roomRepository: RoomRepository) {

    /**
     * Params pairs the teamIndex and userIndex this use case works on.
     */
    data class Params(val teamIndex: Long, val userIndex: Long)

}
