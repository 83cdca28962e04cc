package unnamed

import io.reactivex.functions.BiFunction

/**
 * Pairs each error that reaches a [RetryWhenHandler] with its attempt number (1, 2, ...) and
 * passes the number on to the handler's delay.
 */
class RetryZipper(private val owner: RetryWhenHandler<*, *>) : BiFunction<Throwable, Int, Int> {
    override fun apply(error: Throwable, attempt: Int): Int = attempt
}
