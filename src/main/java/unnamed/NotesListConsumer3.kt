/*
 * Hands notes fetched from the server to the owner's local source through onNotesFetched.
 */
package unnamed

import io.reactivex.functions.Consumer

class NotesListConsumer3(val owner: ConditionalFetchMapper) : Consumer<List<NoteInboxWrapper>> {
    override fun accept(serverResults: List<NoteInboxWrapper>) {
        owner.sourceRepository.localSource.onNotesFetched(serverResults)
    }
}
