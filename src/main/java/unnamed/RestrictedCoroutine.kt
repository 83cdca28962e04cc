/*
 * Base for coroutine objects restricted to an empty context. Construction throws
 * IllegalArgumentException unless completion is null or uses EmptyCoroutineContext.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedCoroutine(
        completion: Continuation<Any?>?
) : BaseItem(completion) {
    init {
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext get() = EmptyCoroutineContext
}
