/*
 * A singleton Runnable whose run does nothing, for callers that require some Runnable.
 */
package unnamed

object NoOpRunnable : Runnable {
    override fun run() {

    }
}
