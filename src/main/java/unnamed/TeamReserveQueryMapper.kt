package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class TeamReserveQueryMapper(
    internal val repository: NoteRepository,
    private val count: Int,
    private val fromTime: Long,
    private val toTime: Long
) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        val list = o as List<*>
        // A size mismatch refetches sent notes with the RESERVE filter. Otherwise the list passes
        // through wrapped.
        if (count != list.size) {
            return repository.fetchSent(fromTime, count, false, toTime, TeamUpApiClient.NoticeFilter.RESERVE)
                .doOnSuccess(NotesRefreshCallback(this))
        }
        return Single.just(list)
    }
}
