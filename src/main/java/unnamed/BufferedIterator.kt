/*
 * Lazy iterator: hasNext fetches at most one element per next call, reading a circular buffer
 * forward from index while count remains, with state tracking whether a value is waiting.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * Iterator whose next element is fetched on demand, in [hasNext].
 */
abstract class BufferedIterator<T> : Iterator<T> {
    var state = TaskState.NotReady
    var nextValue: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun hasNext(): Boolean {
        require(state != TaskState.Failed)
        return when(state) {
            TaskState.Done -> false
            TaskState.Ready -> true
            else -> {
                // Failed is set before fetching so that, if the fetch throws, the state stays
                // Failed and the require above rejects every later call.
                state = TaskState.Failed
                // Steps the circular buffer's iterator on to its next element.
                val iterator = this as CircularBuffer.BufferIterator<T>
                if (iterator.count == 0) {
                    iterator.state = TaskState.Done
                } else {
                    val buffer = iterator.owner
                    val index = iterator.index
                    iterator.nextValue = buffer.items[index] as T
                    iterator.state = TaskState.Ready
                    // Index wraps around: with capacity 4, index 3 reads items[3], then index
                    // becomes 0 and count drops by one.
                    iterator.index = (index + 1) % buffer.capacity
                    iterator.count--
                }
                state == TaskState.Ready
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if(!hasNext()) throw NoSuchElementException()
        state = TaskState.NotReady
        return nextValue as T
    }
}
