package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class LockFreeQueue<E : Any>(singleConsumer: Boolean) {

    @Volatile
    private var _cur: Any = LockFreeRingSegment<E>(capacity = 8, singleConsumer = singleConsumer)
    companion object {
        val curUpdater: AtomicReferenceFieldUpdater<LockFreeQueue<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }

    fun addLast(element: E): Boolean {
        while (true) { // lock-free loop on cur
            val cur = _cur as LockFreeRingSegment<E> // Type is erased
            when (cur.offerLast(element)) {
                0 -> return true // added successfully
                // A full segment is replaced by its successor. A failed CAS means another thread
                // already moved on, so just retry.
                1 -> curUpdater.compareAndSet(this, cur, cur.nextOrGrow())
                2 -> return false
            }

        }
    }
    fun close() {
        while (true) {

            val cur = _cur as LockFreeRingSegment<E> // Type is erased

            if (cur.close()) {
                break
            }
            // Advance and retry until the current segment accepts the close.
            curUpdater.compareAndSet(this, cur, cur.nextOrGrow())

        }
    }
    val size: Int get() {
        val state = (_cur as LockFreeRingSegment<E>)._state
        // difference of the two 30-bit indices packed into the state, masked to 30 bits
        return (((state and 0xfffffffc0000000L) shr 30).toInt() - ((state and 0x3fffffffL) shr 0).toInt()) and 0x3fffffff
    }
    fun removeFirst(): E? {
        while (true) { // lock-free loop on cur
            val cur = _cur as LockFreeRingSegment<E> // Type is erased
            val result = cur.removeFirstOrNull()
            if (result !== LockFreeRingSegment.REMOVE_FROZEN) {
                return result as E?
            }
            // REMOVE_FROZEN means this segment can't serve the call; move to the next one and
            // retry.
            curUpdater.compareAndSet(this, cur, cur.nextOrGrow())

        }
    }
}
