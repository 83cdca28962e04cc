/*
 * Maps each Unit emission to a presenter call picked by mode: 0 shows send progress, 1 calls
 * sendMessage(false), any other mode throws.
 */
package unnamed

import io.reactivex.functions.Function

class ActionHandler(private val mode : Int, private val presenter : ChatPresenter) : Function<Unit, Unit> {
    override fun apply(it: Unit) {
        when (mode) {
            0 -> {
                presenter.showSendProgress(true)
                Unit
            }
            1 -> {
                presenter.sendMessage(false)
                Unit
            }
            else -> throw NullPointerException()
        }
    }

}
