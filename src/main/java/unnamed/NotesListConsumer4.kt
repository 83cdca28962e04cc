package unnamed

class NotesListConsumer4<T> internal constructor(private val owner: NoteListHost) : ek4<T> {
    /**
     * Accepts a value of any type; nothing is cast or read.
     */
    override fun b(list: T) {
        // the received notes are not stored anywhere
    }
}
