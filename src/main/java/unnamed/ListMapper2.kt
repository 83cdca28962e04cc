package unnamed

import io.reactivex.functions.Function

class ListMapper2<T, R: Pair<NoteReceivedItem, List<NoteReceivedEntryItem>>>(
    private val source: NoteReceivedItem
) : Function<T, R> {

    /**
     * Pairs the fixed source item with each emitted value, which must be a List.
     */
    override fun apply(e: T): R = Pair(source, e as List<NoteReceivedEntryItem>) as R
}
