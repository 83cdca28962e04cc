/*
 * A context element that intercepts continuations; its companion is the key used to look it up.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

interface DispatcherElement : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<DispatcherElement>

    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>
}
