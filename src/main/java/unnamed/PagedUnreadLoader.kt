/*
 * An Rx step that takes an inbox page and fetches a page of unread notes from startId unless the
 * given page is already full.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single

internal class PagedUnreadLoader(
    internal val repository: NoteRepository,
    private val pageSize: Int,
    private val startId: Long
) : Function<List<NoteInboxWrapper>, Single<List<NoteInboxWrapper>>> {
    override fun apply(it: List<NoteInboxWrapper>): Single<List<NoteInboxWrapper>> {
        // A page whose size differs from pageSize, e.g. 7 of 20, triggers a fetch of pageSize
        // unread notes, and the result goes to a NotesConsumer built with this loader; a full page
        // of 20 passes through unchanged.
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
