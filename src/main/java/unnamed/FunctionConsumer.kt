/*
 * Adapts a Kotlin function into an RxJava Consumer that forwards each accepted value to it.
 */
package unnamed

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: Function1<Any?, Unit>) : Consumer<Any> {

    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
