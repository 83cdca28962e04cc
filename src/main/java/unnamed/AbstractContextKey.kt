/*
 * Coroutine-context key for a subtype E of element B. It holds a cast function and flattens nested
 * keys down to their root baseKey.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public abstract class AbstractContextKey<
        B : CoroutineContext.Element,
        E : B
        >(
    baseKey: CoroutineContext.Key<B>,
    val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    // When baseKey is itself an AbstractContextKey, its root is taken, so chains of derived keys
    // all resolve to one base key.
    public val baseKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractContextKey<*, *>) baseKey.baseKey else baseKey
}
