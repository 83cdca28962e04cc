/*
 * A lazy map over a sequence. Each iterator applies transformer as next is called, so nothing runs
 * until the sequence is iterated.
 */
package unnamed

internal class TransformingSequence<T, R> constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {
    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            val iterator = sequence.iterator()

            override fun next(): R {
                return transformer(iterator.next())
            }

            override fun hasNext(): Boolean {
                return iterator.hasNext()
            }

        }
    }
}
