/*
 * Closed set of states in which only Done is finished; Failure and Idle both report finished as
 * false.
 */
package unnamed

sealed class Status(val finished: Boolean) {
    object Done : Status(true)
    class Failure(error: String): Status(false)
    object Idle : Status(false)
}
