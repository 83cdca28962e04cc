package unnamed

import io.reactivex.functions.Consumer

class NotesListConsumer3(val owner: ConditionalFetchMapper) : Consumer<List<Notes>> {
    override fun accept(serverResults: List<Notes>) {
        // Server results are handed to onNotesFetched unchanged.
        owner.sourceRepository.noteWayRepository.onNotesFetched(serverResults)
    }
}
