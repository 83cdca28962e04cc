package unnamed

import io.reactivex.functions.Consumer

/**
 * RxJava's handler for errors that no subscriber can take (a stream already disposed): they are
 * printed instead of ending the process.
 */
object DefaultErrorConsumer : Consumer<Throwable> {
    @JvmField val instance = this

    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
