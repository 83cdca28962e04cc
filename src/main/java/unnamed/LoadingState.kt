/*
 * An immutable flag for whether loading is under way, false by default.
 */
package unnamed

data class LoadingState(val loading: Boolean = false) {
}
