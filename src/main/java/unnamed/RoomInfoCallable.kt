package unnamed

import java.util.concurrent.Callable

class RoomInfoCallable<V>(private val repository: RoomUseCase, private val request: RoomUseCase.Params) : Callable<Any>
{
    override fun call(): Any
    {
        val repository = this.repository.roomRepository
        val userIndex = this.request.userIndex
        val current = repository.database.getRoomInfo(userIndex)
        // A missing row yields an empty result, since this Callable must not return null.
        return if (current == null) EmptyMaybeResult.INSTANCE else MaybeResult.of(current)
    }
}
