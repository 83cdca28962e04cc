package unnamed

import java.util.concurrent.Callable

class ValueCallable<V>(
    private val z: NotePostUseCases
) : Callable<V> {
    /**
     * Reads myUserIndex at call time, not at construction. The cast is unchecked.
     */
    override fun call(): V? {
        @Suppress("UNCHECKED_CAST")
        return z.myUserIndex as V
    }
}
