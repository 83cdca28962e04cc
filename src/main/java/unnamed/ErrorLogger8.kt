/*
 * An RxJava error consumer that prints each received throwable's stack trace.
 */
package unnamed

import io.reactivex.functions.Consumer

object ErrorLogger8 : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
