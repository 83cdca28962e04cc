/*
 * Minimal contract for a type that hands out an Iterator over its elements.
 */
package unnamed

interface CustomIterable<T> {

    fun iterator(): Iterator<T>
}
