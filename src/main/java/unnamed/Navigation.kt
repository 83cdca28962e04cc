/*
 * Closed set of two moves, Forward and Backward, each carrying an integer index.
 */
package unnamed

sealed class Navigation {
    class Forward(val index: Int) : Navigation()
    class Backward(val index: Int) : Navigation()
}
