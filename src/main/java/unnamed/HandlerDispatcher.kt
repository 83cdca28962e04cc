/*
 * Dispatches coroutine blocks by posting them to an Android Handler; the immediate variant runs
 * them inline when already on that handler's looper.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext

/**
 * Handler 를 이용하여 CoroutineDispatcher 를 구현합니다.
 */
class HandlerDispatcher(
        private val handler: Handler,
        private val name: String?,
        private val isImmediate: Boolean
) : BaseHandlerDispatcher() {

    @Volatile
    private var _immediate: HandlerDispatcher? = if (isImmediate) this else null

    /**
     * An immediate dispatcher is its own immediate; otherwise one immediate twin is built during
     * construction and cached.
     */
    override val immediate: HandlerDispatcher = _immediate ?: HandlerDispatcher(handler, name, true).also {
        _immediate = it
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return !isImmediate || Looper.myLooper() != handler.looper
    }

    /**
     * Equality and hashing use handler identity only, ignoring name and immediacy.
     */
    override fun equals(other: Any?): Boolean = other is HandlerDispatcher && other.handler === handler

    override fun hashCode(): Int = System.identityHashCode(handler)

    override fun toString(): String = dispatcherName ?: (name ?: handler.toString()).let {
        if (isImmediate) "$it.immediate" else it
    }
}
