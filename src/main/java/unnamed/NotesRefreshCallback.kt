/*
 * Hands an emitted list of sent note details to the owner repository's local source.
 */
package unnamed

import io.reactivex.functions.Consumer

class NotesRefreshCallback<T>(
    val owner: TeamReserveQueryMapper,
) : Consumer<T> {

    override fun accept(t: T) {
        val notes = t as List<NoteSentDetail>
        owner.repository.localSource.onNotesFetched(notes)
    }
}
