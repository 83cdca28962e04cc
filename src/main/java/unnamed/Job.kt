/*
 * Declares a coroutine job as a context element found under its companion key. A job can be
 * started, report whether it is active and give its cancellation exception. It can also register
 * completion handlers, which return a Cancellable handle, and attach children.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler

interface Job : CoroutineContext.Element
{
    companion object Key : CoroutineContext.Key<Job> {
        init {
            // touches CoroutineExceptionHandler's key so that class is initialized together with this one
            CoroutineExceptionHandler
        }
    }

    val isActive: Boolean

    fun getCancellationException(): CancellationException

    fun start(): Boolean

    fun invokeOnCompletion(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: Function1<Throwable, Unit>
    ): Cancellable

    fun attachChild(child: ItemEventListener): RetryPredicate
}
