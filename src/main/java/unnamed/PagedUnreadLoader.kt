package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

internal class PagedUnreadLoader(
    internal val repository: NoteRepository,
    private val pageSize: Int,
    private val startId: Long
) : Function<List<NoteListItem>, Single<*>> {
    override fun apply(it: List<NoteListItem>): Single<*> {
        // A page of exactly pageSize passes through; any other size refetches unread inbox notes
        // from startId.
        return if (pageSize != it.size) {
            repository.fetchRecentInbox(
                startId,
                pageSize,
                TeamUpApiClient.NoticeFilter.UNREAD
            ).doOnSuccess(NotesConsumer(this))
        } else {
            Single.just(it)
        }
    }
}
