package unnamed

import io.reactivex.functions.Function

class ListMapper2<T, R: ValuePair<NoteReceivedItem, List<NoteReceivedEntryItem>>>(
    private val source: NoteReceivedItem
) : Function<T, R> {

    /**
     * Pairs the fixed source item with each emitted value, which must be a List.
     */
    override fun apply(e: T): R = ValuePair(source, e as List<NoteReceivedEntryItem>) as R
}
