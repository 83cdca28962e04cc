/*
 * Function that accepts a throwable and discards it with no action.
 */
package unnamed

object IgnoreErrorFunction: ((Throwable) -> Unit) {
    override fun invoke(p1: Throwable) {
    }
}
