/*
 * Resumes a wrapped continuation either by handing itself to a dispatcher or by running the
 * continuation inline on the current thread's event loop. resumeWith first turns the result into a
 * state. When dispatch is needed, or the event loop is in unconfined use, that state is parked in
 * _state for takeState to collect later. Otherwise the continuation runs at once with the thread
 * context swapped to countOrElement, and the loop's queued tasks are then drained. The use count
 * stays raised for the whole inline run.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class DispatchedContinuation<T>(
    @JvmField val dispatcher: DispatcherBase,
    @JvmField val continuation: Resumable<T>
) : ContinuationBase<T>(-1), Duplicable, Resumable<T> {

    companion object {
        // Resolves the updater for the volatile field by name when the class is loaded.
        init {
            AtomicReferenceFieldUpdater.newUpdater(
                DispatchedContinuation::class.java,
                Any::class.java,
                "_reusableCancellableContinuation"
            )
        }
    }

    @JvmField
    var _state: Any? = DispatchedSymbols.UNDEFINED

    /**
     * Folded once at construction from the wrapped continuation's context, then reused on every
     * inline resume.
     */
    @JvmField
    val countOrElement: Any = context.fold<Any?>(0, ThreadContextUtils.countAll)!!

    @Volatile
    @JvmField
    var _reusableCancellableContinuation: Any? = null

    override fun copy() = continuation as? Duplicable

    override fun resumeWith(result: Any?) {
        val context = continuation.context
        val state = CoroutineUtils.toState(result, null)
        if (dispatcher.isDispatchNeeded(context)) {
            // Stored before dispatching, since the dispatched task reads the state back through
            // takeState.
            _state = state
            resumeMode = 0
            dispatcher.dispatch(context, this)
        } else {
            val eventLoop = ThreadLocalEventLoop.eventLoop

            // Unconfined - never switch contexts
            if (eventLoop.isUseCountUnconfined) {
                _state = state
                resumeMode = 0
                eventLoop.enqueueTask(this)
            } else {
                // The finally block pairs this with the decrement, so the count is restored even
                // when the resume throws.
                eventLoop.incrementUseCount(true)
                try {
                    val currentContext = this.context
                    val oldValue = ThreadContextUtils.updateContext(currentContext, countOrElement)
                    try {
                        continuation.resumeWith(result)
                    } finally {
                        // Restores the previous thread context even if the continuation throws,
                        // before any queued task runs.
                        ThreadContextUtils.restoreContext(currentContext, oldValue)
                    }
                    // Runs queued tasks, including any enqueued during the resume above, until
                    // processNextTask returns false.
                    while (eventLoop.processNextTask()) {
                    }
                } catch (e: Throwable) {
                    // Any throwable from the resume or the drained tasks ends up here instead of
                    // propagating.
                    handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    }

    override fun cancelCompletedResult(takenState: Any?, cause: Throwable) {
        if (takenState is CancellableResult) {
            takenState.onCancellation(cause)
        }
    }

    /**
     * Hands the parked state out once; a second call without a new resume returns the UNDEFINED
     * marker.
     */
    override fun takeState(): Any? {
        val state = _state
        _state = DispatchedSymbols.UNDEFINED
        return state
    }

    override fun toString() =
        "DispatchedContinuation[$dispatcher, ${CoroutineUtils.toDebugString(continuation)}]"

    override fun getDelegate(): Resumable<T> = this

    override val context: ExecutionContext
        get() = continuation.context
}
