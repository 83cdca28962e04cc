/*
 * Wraps a Kotlin function as an Rx Action and discards its return value.
 */
package unnamed

import io.reactivex.functions.Action

class RunnableAdapter(val action: () -> Any) :Action {

    override fun run() {
        action()
    }

}
