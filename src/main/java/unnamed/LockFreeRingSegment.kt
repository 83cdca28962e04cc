package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Ring segment whose head, tail, frozen and closed flags live in one long, so each change is a
 * single CAS.
 */
internal class LockFreeRingSegment<E>(@JvmField val capacity: Int, @JvmField val singleConsumer: Boolean) {
  @JvmField
  val mask = capacity - 1

  @JvmField
  @Volatile
  var _next: Any? = null

  @JvmField
  @Volatile
  var _state = 0L

  @JvmField
  var array = AtomicReferenceArray<Any?>(capacity)

  init {
    // Indices are kept in 30 bits, so the capacity must fit in them.
    check(mask <= MAX_CAPACITY_MASK)
    // Capacity must be a power of two so that "index and mask" wraps indices.
    check(capacity and mask == 0)
  }

  fun offerLast(element: E): Int {
    while (true) { // lock-free loop on _state
      val state      = _state
      if (state and (CLOSED_MASK or FROZEN_MASK) != 0L) {
        return if (state and CLOSED_MASK != 0L) OFFER_CLOSED else OFFER_FROZEN
      }
      val firstIndex = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
      val lastIndex = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
      // Refuses once only two slots stay free: with capacity 8 and head 0, an offer at tail 6
      // returns OFFER_FROZEN, so at most 6 elements are held.
      if ((lastIndex + 2)           and mask == (firstIndex and mask)) return OFFER_FROZEN
      if (!singleConsumer && array[lastIndex and mask] != null) {
        // The slot still holds an element whose removal has not been completed yet;
        // spin only while a large segment is at most half full
        if (capacity < 1024 || (lastIndex - firstIndex) and MAX_CAPACITY_MASK > (capacity shr 1)) {
          return OFFER_FROZEN
        }
        continue
      }
      // Now try to increment
      val newState = state and TAIL_MASK.inv() or (((lastIndex + 1) and MAX_CAPACITY_MASK).toLong() shl TAIL_SHIFT)
      // Reserves the slot before the element is written; until then consumers see null or a
      // Placeholder.
      if (stateUpdater.compareAndSet(this, state, newState)) {
        // successfully added
        array[lastIndex and mask] = element
        // if the segment was frozen meanwhile, replace the placeholder copied into the next segments
        var segment: LockFreeRingSegment<E> = this
        // nextOrGrow may have copied Placeholder(lastIndex) into the next segments; replace it
        // there as well.
        while (true) {
          val stateCur = segment._state
          if (stateCur and FROZEN_MASK == 0L) return OFFER_SUCCESS
          segment = segment.nextOrGrow()
          val index = lastIndex and segment.mask
          val value = segment.array[index]
          if (value is Placeholder && value.index == lastIndex) {
            segment.array[index] = element
          } else {
            break
          }
        }
        return OFFER_SUCCESS // success
      }
    }
  }

  /**
   * Returns false on a frozen segment.
   */
  fun close(): Boolean {
    while (true) {
      val state = _state
      if ((state and CLOSED_MASK) != 0L) return true
      if ((state and FROZEN_MASK) != 0L) return false
      if (stateUpdater.compareAndSet(this, state, state or CLOSED_MASK)) return true
    }
  }

  val isEmpty: Boolean get() {
    val state = _state
    return ((state and HEAD_MASK) shr HEAD_SHIFT).toInt() == ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
  }

  @Suppress("UNCHECKED_CAST")
  fun nextOrGrow(): LockFreeRingSegment<E> {
    // freeze this segment so that no more elements are added to it
    var state: Long
    while (true) {
      state = _state
      if (state and FROZEN_MASK != 0L) break
      val frozenState = state or FROZEN_MASK
      if (stateUpdater.compareAndSet(this, state, frozenState)) {
        state = frozenState
        break
      }
    }
    while (true) {
      val next = _next
      if (next != null) return next as LockFreeRingSegment<E>
      // copy the pending elements, or placeholders for slots not written yet, into a segment of twice the capacity
      val grown = LockFreeRingSegment<E>(capacity * 2, singleConsumer)
      // Copies from the frozen head/tail snapshot, so head and tail stay the same in the grown
      // segment.
      var head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
      val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
      while (head and mask != tail and mask) {
        // Slots reserved but not yet written become placeholders, which offerLast later swaps for
        // the element.
        grown.array[head and grown.mask] = array[head and mask] ?: Placeholder(head)
        head++
      }
      // Keeps head, tail and the closed flag.
      grown._state = state and FROZEN_MASK.inv()
      // Only one grown segment is installed; the next pass returns whichever won.
      nextUpdater.compareAndSet(this, null, grown)
    }
  }

  class Placeholder(@JvmField val index: Int)

  fun removeFirstOrNull(): Any? {
    var value: Any? = null
    var newHead = 0L
    while (true) {
      val state = _state
      if (state and FROZEN_MASK != 0L) return REMOVE_FROZEN
      val firstIndex = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
      val lastIndex  = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
      if (firstIndex and mask == lastIndex and mask) return null // Empty
      value = array[firstIndex and mask]
      if (value == null) {
        // Add operation reserves space in _state, but writes element
        // asynchronously, so we'll just spin here
        if (singleConsumer) return null // not multiple consumers --> cannot spin
        continue // lock free -- may spin
      }
      if (value is Placeholder) return null // same story if we see Placeholder
      // Try to move the head past the element
      newHead = ((firstIndex + 1) and MAX_CAPACITY_MASK).toLong() shl HEAD_SHIFT
      if (stateUpdater.compareAndSet(this, state, state and HEAD_MASK.inv() or newHead)) {
        // Tentatively remove
        array[firstIndex and mask] = null
        return value // success
      }
      // Only this consumer moves head, so a failed CAS means a producer, freeze or close changed
      // the state.
      if (singleConsumer) break
    }
    // single consumer: the segment changed concurrently, so finish the removal
    // in the segment that holds the element now
    var segment: LockFreeRingSegment<E> = this
    while (true) {
      val state = segment._state
      val head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
      if (state and FROZEN_MASK != 0L) {
        segment = segment.nextOrGrow()
      } else {
        if (!stateUpdater.compareAndSet(segment, state, state and HEAD_MASK.inv() or newHead)) continue
        segment.array[head and segment.mask] = null
        return value
      }
    }
  }

  companion object {
    @JvmField
    val REMOVE_FROZEN = Symbol("REMOVE_FROZEN")

    @JvmField
    val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeRingSegment::class.java, Any::class.java, "_next")

    @JvmField
    val stateUpdater = AtomicLongFieldUpdater.newUpdater(LockFreeRingSegment::class.java, "_state")

    /**
     * Results of offerLast.
     */
    const val OFFER_SUCCESS = 0
    const val OFFER_FROZEN = 1
    const val OFFER_CLOSED = 2

    private const val MAX_CAPACITY_MASK = 0x3fffffff
    private const val HEAD_SHIFT = 0
    private const val HEAD_MASK = 0x3fffffffL
    private const val TAIL_SHIFT = 30
    private const val TAIL_MASK = 0xfffffffc0000000L
    private const val FROZEN_MASK = 1L shl 60
    private const val CLOSED_MASK = 1L shl 61
  }
}
