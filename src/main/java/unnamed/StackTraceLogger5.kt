/*
 * RxJava consumer that prints each value's stack trace; every value must be a Throwable, or the
 * cast throws.
 */
package unnamed

import io.reactivex.functions.Consumer

class StackTraceLogger5<T> : Consumer<T> {

    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
    }

    companion object {

         val instance: StackTraceLogger5<*> = StackTraceLogger5<Any>()
    }
}
