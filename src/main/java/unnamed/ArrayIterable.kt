/*
 * Exposes an array as a CustomIterable through the array's own iterator.
 */
package unnamed

class ArrayIterable(private val elements: Array<Any?>) : CustomIterable {
    override fun iterator(): Iterator<Any?> {
        return elements.iterator()
    }
}
