/*
 * Base for coroutine dispatchers: subclasses implement dispatch, and each intercepted continuation
 * is wrapped in a DispatchedContinuation bound to this dispatcher. The element registers under
 * DispatcherElement.Key. get and minusKey also answer to an AbstractContextKey whose root is that
 * key, such as Key2, so a context can be searched by the base type.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class DispatcherBase : ContextElement(DispatcherElement.Key), DispatcherElement {
    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
            DispatchedContinuation(this, continuation)

    internal class DispatcherKey : AbstractContextKey<DispatcherElement, DispatcherBase>(DispatcherElement.Key, {
        (it as? DispatcherBase)
    })

    @Suppress("UNCHECKED_CAST")
    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractContextKey<*, *>) {
            // The key matches this element's key directly or through its root key
            if (this.key === key || key.rootKey === this.key) {
                // elementCast gives null when this element is not of the key's type, and null is
                // then returned.
                val element = key.elementCast(this)
                if (element is CoroutineContext.Element) return element as E
            }
            return null
        }
        // A plain key matches only DispatcherElement.Key itself.
        return if (DispatcherElement.Key === key) this as E else null
    }

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractContextKey<*, *>) {
            // Being a single element, removing it by a matching key leaves an empty context.
            if ((this.key === key || key.rootKey === this.key) && key.elementCast(this) != null) return EmptyCoroutineContext
        } else if (DispatcherElement.Key === key) {
            return EmptyCoroutineContext
        }
        return this
    }

    public override fun toString(): String = "${javaClass.simpleName}@${CoroutineUtils.hexAddress(this)}"


    companion object {
        val Key2 = DispatcherKey()
    }
}
