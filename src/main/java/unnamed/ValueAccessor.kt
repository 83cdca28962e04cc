/*
 * A coroutine context element that reads and writes a value of type S, keyed by a
 * CoroutineContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ValueAccessor<S> : CoroutineContext.Element {
    fun getValue(key: CoroutineContext): S

    fun setValue(key: CoroutineContext, value: S)
}
