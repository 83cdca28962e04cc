/*
 * Callable that returns myUserIndex from the note-post use cases.
 */
package unnamed

import java.util.concurrent.Callable

class ValueCallable(
    val source: NotePostUseCases
) : Callable<Long?> {
    override fun call(): Long {
        return source.myUserIndex
    }
}
