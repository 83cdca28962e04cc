/*
 * Adapts a Provider to Runnable; run calls provide and ignores any result.
 */
package unnamed

class InvokeRunnable(
    val task: Provider
) : Runnable {

    override fun run() {
        task.provide()
    }
}
