package unnamed

import io.reactivex.functions.Consumer

class NotesListConsumer4<T> internal constructor(private val owner: NoteListHost) : Consumer<T> {
    /**
     * Accepts a value of any type; nothing is cast or read.
     */
    override fun accept(list: T) {
        // the received notes are not stored anywhere
    }
}
