/*
 * Holds one shared instance, EMPTY, so callers need not allocate new ones.
 */
package unnamed

class EmptyStateException: Throwable() {
    companion object {
        @JvmField
        val EMPTY = EmptyStateException()
    }
}
