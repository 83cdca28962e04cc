package unnamed

import io.reactivex.functions.Consumer

/**
 * The error handler that subscriptions pass when a failure needs no handling of its own: the
 * stack trace is printed and nothing else happens.
 */
object ErrorConsumer4 : Consumer<Throwable> {
    @JvmField
    val DEFAULT: Consumer<Throwable> = this

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
