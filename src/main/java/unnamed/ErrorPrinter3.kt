/*
 * Prints the stack trace of each item it receives, which must be a Throwable.
 */
package unnamed

import io.reactivex.functions.Consumer

/**
 * 에러 출력
 */
object ErrorPrinter3: Consumer<Any> {
    override fun accept(throwable: Any) = (throwable as Throwable).printStackTrace()
}
