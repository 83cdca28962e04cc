/*
 * Counts uses of an event loop in a single Long and keeps a ring buffer of continuations that run
 * one per call. incrementUseCount and decrementUseCount come in pairs; enqueueTask fills the
 * buffer and processNextTask drains it. When the count reaches zero after a non-unconfined use was
 * recorded, the loop detaches from the thread, closes and drains its queue, and reschedules its
 * delayed tasks. That shutdown needs the instance to be a DelayedEventLoop.
 */
package unnamed

abstract class CountedEventLoop : DispatcherBase() {
    /**
     * Unconfined uses add 2^32 and the rest add 1, so the high bits count unconfined uses and the
     * low 32 bits count the rest. One unconfined use plus two others gives 4294967298.
     */
    var useCount: Long = 0L

    // set once a use that is not unconfined has been counted
    var isUnconfinedQueuedByThread = false

    /**
     * Created on the first enqueue. Its capacity must stay a power of two, because indices wrap by
     * masking with size - 1.
     */
    var embeddedQueue: RingBuffer<ContinuationBase<*>>? = null

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        // Nothing happens while any use, of either kind, is still counted.
        if (useCount > 0) return

        if (isUnconfinedQueuedByThread) {
            // last use is gone: detach from the thread, close the queue, drain it and reschedule delayed tasks
            val loop = this as DelayedEventLoop
            EventLoopThreadLocal.current.set(null)
            loop._isCompleted = 1
            // Each failed compareAndSet means another thread changed _queue, so the loop reads it
            // again. A null queue becomes the closed-empty marker and an existing TaskQueueCore is
            // closed. A single stored Runnable is moved into a new TaskQueueCore and swapped in.
            while (true) {
                val queue = loop._queue
                if (queue == null) {
                    if (!DelayedEventLoop.queueUpdater.compareAndSet(loop, null, QueueSymbols.CLOSED_EMPTY)) continue
                } else if (queue is TaskQueueCore<*>) {
                    queue.close()
                } else if (queue !== QueueSymbols.CLOSED_EMPTY) {
                    val core = TaskQueueCore<Runnable>(8, true)
                    core.addLast(queue as Runnable)
                    if (!DelayedEventLoop.queueUpdater.compareAndSet(loop, queue, core)) continue
                }
                break
            }
            // Drains pending work by calling processNextEvent until it reports a positive value.
            while (loop.processNextEvent() <= 0L) {}
            val now = System.nanoTime()
            // Takes delayed tasks from the heap root one at a time under the heap's lock and
            // reschedules each against the same now. It stops when the heap is missing or empty.
            while (true) {
                val delayed = loop._delayed as DelayedEventLoop.DelayedTaskQueue? ?: return
                val node: HeapNode? = synchronized(delayed) {
                    if (delayed._size > 0) delayed.removeAt(0) else null
                }
                val task = node as DelayedEventLoop.DelayedTask? ?: break
                loop.reschedule(now, task)
            }
            return
        }
    }

    fun enqueueTask(ty: ContinuationBase<*>) {
        val queue = embeddedQueue ?: RingBuffer<ContinuationBase<*>>().also { embeddedQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = ty
        // With 8 slots and tail 7, (7 + 1) and 7 wraps the tail to 0.
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        // A tail that meets the head after a write means the array is full. Growing at once keeps
        // head == tail meaning empty.
        if (queue.tail == head) {
            // buffer is full: double it and move the head to index 0
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // Slots from head to the end go first, then the slots before head follow them, so the
            // oldest comes first. With size 8 and head 3, slots 3..7 move to 0..4, slots 0..2 move
            // to 5..7, and tail becomes 8.
            elements.copyInto(grown, startIndex = head)
            val current = queue.elements
            val currentHead = queue.head
            current.copyInto(grown, destinationOffset = current.size - currentHead, endIndex = currentHead)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)
        if (!unconfined) isUnconfinedQueuedByThread = true
    }

    /**
     * True only when at least one unconfined use is counted, because other uses reach 2^32 only
     * after that many increments.
     */
    fun hasUnconfinedUse(): Boolean = useCount >= useCountDelta(unconfined = true)

    /**
     * Returns false when there is no buffer or it is empty. Otherwise it takes the head slot,
     * nulls it so the buffer stops referencing the continuation, advances the head and runs that
     * one task.
     */
    fun processNextTask(): Boolean {
        val queue = embeddedQueue ?: return false
        val head = queue.head
        var task: ContinuationBase<*>? = null
        if (head != queue.tail) {
            val elements = queue.elements
            task = elements[head] as ContinuationBase<*>
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
        }
        val ty: ContinuationBase<*> = task ?: return false
        ty.run()
        return true
    }

    fun useCountDelta(unconfined: Boolean): Long = if (unconfined) 4294967296L else 1L
}
