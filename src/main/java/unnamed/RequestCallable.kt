package unnamed

import java.util.concurrent.Callable

class RequestCallable<V>(val repository: ChatListDb, val request: ChatListDb.RoomListParam) : Callable<V> {
    override fun call(): V {
        // The query runs only when call is invoked, on the caller's thread.
        // Every stored room of the team; the search filters them afterwards.
        return repository.db.getRooms(request.teamIndex, "all") as V
    }

}
