package unnamed

import io.reactivex.functions.Action

/**
 * Run once a note is deleted on the server: drops the note from the repository's memory cache.
 */
class NoteDeleteAction(private val repository: NoteRepository, private val noteIndex: Long) : Action {
    override fun run() {
        repository.localSource.noteMemoryCache.entryCache.remove(noteIndex)
    }
}
