package unnamed

import io.reactivex.functions.Function

class ReloadOnEventMapper(private val source: ChatSyncParams) :
    Function<ValuePair<LiveMessageEvent, Long>, Any> {

    /**
     * The event and number are ignored; every emission reruns the cached-messages use case.
     */
    override fun apply(it: ValuePair<LiveMessageEvent, Long>): Any {
        return source.cachedMessagesUseCase.execute()
    }
}
