/*
 * Sealed state type whose only case is the Idle singleton.
 */
package unnamed

sealed class FeedState {

    object Idle : FeedState()
}
