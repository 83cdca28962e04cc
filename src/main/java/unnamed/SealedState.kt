/*
 * Sealed state type with a singleton EmptyState case.
 */
package unnamed

sealed class SealedState {
    object EmptyState : SealedState()
}
