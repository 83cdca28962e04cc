package unnamed

/** A sequence that returns only the elements for which [predicate] returns [positive]. */
internal class FilteringSequence<T>(val sequence: Sequence<T>, val positive: Boolean, val predicate: Function1<T, Boolean>) : Sequence<T> {
    /**
     * Each call starts a new pass; with positive false the rejected elements are returned.
     */
    override fun iterator(): Iterator<T> = FilteringIterator(this)
}
