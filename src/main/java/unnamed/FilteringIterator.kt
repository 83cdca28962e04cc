/*
 * Lazily walks the parent sequence's iterator, yielding only items whose predicate result equals
 * the parent's positive flag. Both hasNext and next call calcNext only while the state is unknown,
 * so one matching item is looked ahead and cached until next hands it out.
 */
package unnamed

internal class FilteringIterator<T>(private val parent: FilteringSequence<T>) : Iterator<T> {

    private var itr: Iterator<T> = parent.sequence.iterator()
    private var next: T? = null
    private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue

    /**
     * Advances the source until an item matches; if the source runs out first, the state becomes
     * done and stays done.
     */
    private fun calcNext() {
        while (itr.hasNext()) {
            val item = itr.next()
            if (parent.predicate(item) == parent.positive) {
                next = item
                nextState = 1
                return
            }
        }
        nextState = 0
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calcNext()
        return nextState == 1
    }

    override fun next(): T {
        if (nextState == -1)
            calcNext()
        if (nextState == 0)
            throw NoSuchElementException()
        // The cast is needed because the cached field is nullable; clearing it and resetting to
        // unknown makes the next call advance the source again.
        val result = @Suppress("UNCHECKED_CAST") (next as T)
        next = null
        nextState = -1
        return result
    }
}
