/*
 * Casts each emitted item to a list of NoteInboxWrapper and hands it to the view model's local
 * source.
 */
package unnamed

import io.reactivex.functions.Consumer

internal class NotesConsumer<T>(
    private val viewModel: PagedUnreadLoader
) : Consumer<T> {
    override fun accept(t: T) {
        val notes = t as List<NoteInboxWrapper>
        viewModel.repository.localSource.onNotesFetched(notes)
    }
}
