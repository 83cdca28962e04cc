/*
 * Rx mapping step that passes a note list through when its size matches the expected count, and
 * otherwise fetches the recent inbox again.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class ConditionalFetchMapper(internal val sourceRepository: NoteRepository,
                             private val expectedCount: Int,
                             private val scheduleId: Long)
    : Function<List<NoteInboxWrapper>, Single<List<NoteInboxWrapper>>> {

    override fun apply(notes: List<NoteInboxWrapper>): Single<List<NoteInboxWrapper>> {
        // Any mismatch, fewer or more, triggers the fetch. Example: expectedCount 20 with 15 notes
        // requests 20 for scheduleId, and NotesListConsumer3 receives the fetched list.
        return if (expectedCount != notes.size) {
            // update notes from server when this request does not return all notes
            sourceRepository.fetchRecentInbox(scheduleId,
                    expectedCount,
                    TeamUpApiClient.NoticeFilter.ALL)
                    .doOnSuccess(NotesListConsumer3(this))
        } else {
            Single.just(notes)
        }
    }
}
