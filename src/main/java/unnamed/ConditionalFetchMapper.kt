package unnamed

/**
 * Equal counts re-emit the given list unchanged; any difference, including more notes than
 * expected, triggers a fetch for scheduleId.
 */
class ConditionalFetchMapper(private val sourceRepository: NoteRepository,
                             private val expectedCount: Int,
                             private val scheduleId: Long)
    : mk4<List<Note>, mj4<List<Note>>> {

    override fun apply(notes: List<Note>): mj4<List<Note>> {
        return if (expectedCount != notes.size) {
            // update notes from server when this request does not return all notes
            sourceRepository.fetchRecentInbox(scheduleId,
                    expectedCount,
                    TeamUpApiClient.NoticeFilter.ALL)
                    .j(NotesListConsumer3(this))
        } else {
            mj4.r(notes)
        }
    }
}
