package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Hands the notes fetched again by [ScheduleCountMapper] to the local source and passes them on.
 */
internal class ScheduleCountFetchMapper(private val owner: ScheduleCountMapper) :
    Function<List<NoteInboxWrapper>, Single<List<NoteInboxWrapper>>> {
    override fun apply(notes: List<NoteInboxWrapper>): Single<List<NoteInboxWrapper>> {
        owner.owner.localSource.onNotesFetched(notes)
        return Single.just(notes)
    }
}
