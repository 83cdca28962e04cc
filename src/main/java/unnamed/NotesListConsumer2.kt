/*
 * Passes an emitted list of inbox note wrappers to the owner repository's local source.
 */
package unnamed

import io.reactivex.functions.Consumer

class NotesListConsumer2<T>(
    val owner: TeamCountQueryMapper,
) : Consumer<T> {

    override fun accept(t: T) {
        val notes = t as List<NoteInboxWrapper>
        owner.repository.localSource.onNotesFetched(notes)
    }
}
