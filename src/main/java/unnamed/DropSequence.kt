/*
 * Skips the first count elements of a source sequence. The skipping happens lazily, on each
 * iterator's first hasNext or next.
 */
package unnamed

class DropSequence<T>(sequence: CustomIterable<T>, private val count: Int) : CustomIterable<T>, DropTakeSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    private val source: CustomIterable<T> = sequence

    override fun limit(i: Int): CustomIterable<T> {
        val count = this.count + i
        // Stacked drops are merged by adding the counts. For example, count 2 with limit(3) gives
        // DropSequence(source, 5). If the sum overflows past Int.MAX_VALUE it turns negative, and
        // then the result wraps this sequence instead.
        return if (count < 0) DropSequence(this, i) else DropSequence(source, count)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = source.iterator()
        var remaining = count

        /** Skips the elements of the source that are still to be dropped. */
        private fun drop() {
            // drop runs on every call but does nothing once remaining reaches 0, or early when the
            // source runs out.
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }
    }
}
