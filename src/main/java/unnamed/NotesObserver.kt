/*
 * Casts each emitted value to a list of NoteSentDetail and hands it to the owner's local source
 * through onNotesFetched.
 */
package unnamed

import io.reactivex.functions.Consumer

class NotesObserver<T>(
    private val owner: RoomUsersMapper
) : Consumer<T> {
    override fun accept(value: T) {
        val notes = value as List<NoteSentDetail>
        owner.repository.localSource.onNotesFetched(notes)
    }
}
