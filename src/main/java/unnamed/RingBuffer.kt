/*
 * Ring buffer state: head index, size, and an initial 16-slot array.
 */
package unnamed

open class RingBuffer<T> {
    var head = 0
    var size = 0
    var elements = arrayOfNulls<Any>(16)
}
