package unnamed

import io.reactivex.functions.Function

object ListUnwrapper : Function<List<Any>, Any> {
    /**
     * Collapses the incoming list to the single value its M() call returns.
     */
    override fun apply(postSendingStateList: List<Any>): Any =
            postSendingStateList.M()
}
