/*
 * Lazily flattens a CustomIterable. Each source element goes through transformer, iteratorFactory
 * turns the result into an inner iterator, and that iterator's elements are yielded in order.
 * FlatIterator holds the source iterator and the current inner iterator. prepareNext moves past
 * exhausted or empty inner iterators, and both hasNext and next rely on it.
 */
package unnamed

class FlatMapSequence<T, R, E>(
    val sequence: CustomIterable<T>,
    val transformer: Function1<T, R>,
    val iteratorFactory: Function1<R, Iterator<E>>
) : CustomIterable<E> {
    override fun iterator(): Iterator<E> {
        return FlatIterator()
    }

    inner class FlatIterator : Iterator<E> {
        val source: Iterator<T>
        var current: Iterator<E>?

        init {
            this.source = this@FlatMapSequence.sequence.iterator()
            this.current = null
        }

        fun prepareNext(): Boolean {
            val currentIterator = current
            // Drops an exhausted inner iterator so the loop below fetches the next non-empty one.
            if (currentIterator != null && !currentIterator.hasNext()) {
                this.current = null
            }
            while (this.current == null) {
                if (!source.hasNext()) {
                    return false
                } else {
                    val element = source.next()
                    val iterator = this@FlatMapSequence.iteratorFactory(this@FlatMapSequence.transformer(element))
                    // Empty inner iterators are skipped. For example, if source [1, 2] maps to []
                    // and [x], only x is yielded.
                    if (iterator.hasNext()) {
                        this.current = iterator
                        break
                    }
                }
            }
            return true
        }

        override fun hasNext(): Boolean {
            return this.prepareNext()
        }

        override fun next(): E {
            if (!this.prepareNext()) {
                throw NoSuchElementException()
            } else {
                val currentIterator = current
                return currentIterator!!.next()
            }
        }
    }
}
