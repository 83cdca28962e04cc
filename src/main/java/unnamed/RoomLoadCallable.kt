package unnamed

import java.util.concurrent.Callable

class RoomLoadCallable(
    val repository: NoteWayRepository,
    val roomId: Long
) : Callable<OptionalValue<PostDraft>> {

    /**
     * Computes a result, or throws an exception if unable to do so.
     *
     * @return computed result
     */
    override fun call(): OptionalValue<PostDraft> {
        // Looks up only the in-memory entry cache for roomId and wraps whatever it returns.
        val result = repository.noteMemoryCache.entryCache.get(roomId)
        return OptionalValue(result)
    }
}
