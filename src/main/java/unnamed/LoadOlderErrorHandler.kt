/*
 * Consumer that prints each throwable's stack trace and does nothing else.
 */
package unnamed

import io.reactivex.functions.Consumer

object LoadOlderErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
