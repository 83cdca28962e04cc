/*
 * A coroutine context element that is its own key, so a context holds at most one of it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ContextElement2 : CoroutineContext.Element, CoroutineContext.Key<ContextElement2> {

    override val key
        get() = this

}
