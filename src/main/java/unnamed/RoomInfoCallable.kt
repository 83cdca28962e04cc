/*
 * Callable used to build a Maybe lazily. At call time it reads the room info stored for the
 * request's userIndex from the room repository's database, then emits it or completes empty when
 * none is found.
 */
package unnamed

import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import java.util.concurrent.Callable

class RoomInfoCallable(private val repository: RoomUseCase, private val request: RoomUseCase.Params) : Callable<MaybeSource<RoomInfo>>
{
    override fun call(): MaybeSource<RoomInfo>
    {
        val repository = this.repository.roomRepository
        val userIndex = this.request.userIndex
        val current = repository.database.getRoomInfo(userIndex)
        return if (current == null) Maybe.empty() else Maybe.just(current)
    }
}
