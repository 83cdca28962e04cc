/*
 * Forwards the argument of either override to the given callback as a Throwable.
 */
package unnamed

internal class CancelHandler(
        private val callback: (cause: Throwable) -> Unit
) : lz5() {
    override fun invoke(e: Any?) = callback(e as Throwable)
    override fun m(e: Throwable) = callback(e)
}
