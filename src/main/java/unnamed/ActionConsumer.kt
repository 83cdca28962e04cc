/*
 * Adapts a Kotlin function to an RxJava Consumer by calling it with each accepted value.
 */
package unnamed

import io.reactivex.functions.Consumer

class ActionConsumer<T>(val function: Function1<T, Unit>): Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
