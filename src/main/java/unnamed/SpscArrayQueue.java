/*
 * Bounded single-producer, single-consumer queue on a power-of-two array: indexes only grow and
 * are masked to slots, and whether a slot is null tells each side if it is free or filled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;
import io.reactivex.internal.util.Pow2;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements SimpleQueue<E> {

    public static final long serialVersionUID = -1296597691183856449L;

    public static final Integer LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public long producerLookAhead;
    public final int mask;
    public final AtomicLong producerIndex;
    public final AtomicLong consumerIndex;
    public final int lookAheadStep;

    /**
     * @param capacity the maximum capacity will be rounded up to the next
     *            power of 2
     */
    public SpscArrayQueue(final int capacity) {
        super(Pow2.roundToPowerOfTwo(capacity));
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        mask = length() - 1;
        // Example: capacity 100 rounds the array to 128, but the step is 100/4 = 25, capped at
        // LOOKAHEAD_STEP.
        lookAheadStep = Math.min(capacity / 4, LOOKAHEAD_STEP);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
            // for GC
        }
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(final E e) {
        if (null == e) {
            throw new NullPointerException("Null is not a valid element");
        }
        final int mask = this.mask;
        final long index = producerIndex.get();
        final int offset = (int) index & mask;
        // The producer checks for room only every lookAheadStep slots: if the slot that far ahead
        // is empty, offers up to it skip the check.
        if (index >= producerLookAhead) {
            long offsetInFuture = index + lookAheadStep;
            if (get((int) offsetInFuture & mask) == null) {
                producerLookAhead = offsetInFuture;
            } else if (get(offset) != null) {
                return false;
            }
        }
        lazySet(offset, e);
        producerIndex.lazySet(index + 1);
        return true;
    }

    @Override
    public E poll() {
        final long index = consumerIndex.get();
        final int offset = (int) index & mask;
        final E e = get(offset);
        if (null == e) {
            return null;
        }
        consumerIndex.lazySet(index + 1);
        // Nulling the slot is what frees it for the producer.
        lazySet(offset, null);
        return e;
    }
}
