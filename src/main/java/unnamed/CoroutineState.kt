/*
 * Declares three internal coroutine states (suspended, undecided, resumed) and adds no behavior of
 * its own.
 */
package unnamed

internal enum class CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
