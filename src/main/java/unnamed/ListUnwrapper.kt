package unnamed

import io.reactivex.functions.Function

object ListUnwrapper : Function<List<Any>, Any> {
    /**
     * Collapses the incoming list to the list its toList() call returns.
     */
    override fun apply(postSendingStateList: List<Any>): Any =
            postSendingStateList.toList()
}
