/*
 * Maps every live message event to a new run of the cached-messages use case, ignoring the event.
 */
package unnamed

import io.reactivex.functions.Function

class ReloadOnEventMapper(private val source: ChatSyncParams) :
    Function<Pair<LiveMessageEvent, Long>, Any> {

    override fun apply(it: Pair<LiveMessageEvent, Long>): Any {
        return source.cachedMessagesUseCase.execute()
    }
}
