/*
 * Sealed hierarchy whose only shown case is the singleton EmptySentinel.
 */
package unnamed

sealed class BaseSentinel {
    object EmptySentinel : BaseSentinel()
}
