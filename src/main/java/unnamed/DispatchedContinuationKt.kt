/*
 * Resumes a continuation through its dispatcher, through the thread's unconfined queue, or
 * directly in place, keeping cancellation, thread context and the event loop's use count
 * consistent on the direct path.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

@JvmField
val UNDEFINED = BracketedText("UNDEFINED")

/**
 * Resumes [completion] with [value]. A [DispatchedContinuation] goes to its dispatcher when one
 * is needed, is queued on an active unconfined event loop, or else is resumed in place.
 */
internal fun <T> dispatchResume(
        completion: Continuation<T>,
        value: Result<T>,
        onException: (Throwable) -> Unit,
        mode: Int
) {
    if(completion is DispatchedContinuation) {
        val currentDC: DispatchedContinuation<T> = completion as DispatchedContinuation<T>
        val newState: Any? = value.toState(null)
        // Both handing-over branches store the converted state and mode 1 on the continuation
        // before passing it on, because the value itself is not passed along.
        if(currentDC.dispatcher.isDispatchNeeded(currentDC.context)) {
            currentDC._state = newState
            currentDC.resumeMode = 1
            currentDC.dispatcher.dispatch(currentDC.context, currentDC)
        } else {
            val eventLoop: EventLoop = ThreadLocalEventLoop.eventLoop
            // Queued instead of resumed nested when this thread's unconfined loop is already
            // running.
            if(eventLoop.isUnconfinedLoopActive) {
                currentDC._state = newState
                currentDC.resumeMode = 1
                eventLoop.dispatchUnconfined(currentDC)
            } else {
                // The use count raised here is lowered exactly once: at the end normally, or just
                // before rethrowing if handleFatalException itself fails.
                eventLoop.incrementUseCount(true)
                var success = false
                try {
                    // A cancelled job resumes the continuation with its cancellation cause.
                    val parent = currentDC.context[Job]
                    if(parent != null && !parent.isActive) {
                        val cause = parent.getCancellationException()
                        if(newState is CancellableResult) {
                            newState.onCancellation(cause)
                        }
                        currentDC.resumeWith(Result.failure(cause))
                        success = true
                    }
                    // Reached only when no inactive parent job was found.
                    if(!success) {
                        val context: CoroutineContext = currentDC.continuation.context
                        val countOrElement: Any? = currentDC.countOrElement

                        // Thread context is switched to the continuation's for the resume and
                        // restored in finally, unless an undispatched caller exists and its
                        // tryClear returns false.
                        val oldValue: Any? = ThreadContextUtils.updateThreadContext(context, countOrElement)
                        val undispatchedCompletion: CancellableHolder<*>? =
                                if(oldValue !== ThreadContextUtils.NO_THREAD_ELEMENTS) {
                                    currentDC.continuation.findUndispatchedCaller(context, oldValue)
                                } else {
                                    null
                                }
                        try {
                            currentDC.continuation.resumeWith(value)
                        } finally {
                            if(
                                    undispatchedCompletion == null
                                    || undispatchedCompletion.tryClear()
                            ) {
                                ThreadContextUtils.restoreThreadContext(context, oldValue)
                            }
                        }
                    }
                    // Runs the unconfined tasks queued while resuming.
                    while(eventLoop.processUnconfinedEvent()) { }
                } catch(e: Throwable) {
                    // Any throw from resuming or from the queued tasks is routed to
                    // handleFatalException instead of escaping.
                    try {
                        currentDC.handleFatalException(e, null)
                    } catch(e: Throwable) {
                        eventLoop.decrementUseCount(true)
                        throw e
                    }
                }
                eventLoop.decrementUseCount(true)
            }
        }
    } else {
        // Plain continuations get the result directly, with no dispatch or context handling.
        completion.resumeWith(value)
    }
}
