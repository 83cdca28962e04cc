package unnamed

import io.reactivex.functions.Function

class SummaryMapper2(val invoke: ChatInteractors) : Function<List<Any>, Any> {
    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    override fun apply(t: List<Any>): Any {
        // The list itself is ignored; any emission just reloads the chat repository.
        return invoke.chatRepository.reload()
    }
}
