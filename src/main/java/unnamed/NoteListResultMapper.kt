package unnamed

import io.reactivex.functions.Consumer

/**
 * Hands the sent notes fetched again by [ScheduleListMapper] to the local source.
 */
class NoteListResultMapper(private val owner: ScheduleListMapper) : Consumer<List<NoteSentDetail>> {
    override fun accept(notes: List<NoteSentDetail>) {
        owner.repository.localSource.onNotesFetched(notes)
    }
}
