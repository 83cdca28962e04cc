package unnamed

import io.reactivex.functions.Consumer

/**
 * Swallows every Throwable, so nothing is logged or rethrown.
 */
object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Errors are deliberately ignored
    }
}
