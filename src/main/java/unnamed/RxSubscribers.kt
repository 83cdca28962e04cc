package unnamed

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy

/**
 * Subscribes with Kotlin handlers from Java, where any handler may be left out (null): a missing
 * error handler reports the error to RxJavaPlugins, the others do nothing. The last argument of
 * the Observable and Maybe forms says which handlers were left out and is not needed here.
 */
object RxSubscribers {
    private val missingOnError: (Throwable) -> Unit = { RxJavaPlugins.onError(OnErrorNotImplementedException(it)) }

    @JvmStatic
    fun <T : Any> subscribeObservable(
        source: Observable<T>,
        onError: ((Throwable) -> Unit)?,
        onComplete: (() -> Unit)?,
        onNext: ((T) -> Unit)?,
        omitted: Int
    ): Disposable = source.subscribeBy(onError ?: missingOnError, onComplete ?: {}, onNext ?: {})

    @JvmStatic
    fun <T : Any> subscribeSingle(
        source: Single<T>,
        onError: ((Throwable) -> Unit)?,
        onSuccess: ((T) -> Unit)?
    ): Disposable = source.subscribeBy(onError ?: missingOnError, onSuccess ?: {})

    @JvmStatic
    fun <T : Any> subscribeMaybe(
        source: Maybe<T>,
        onError: ((Throwable) -> Unit)?,
        onComplete: (() -> Unit)?,
        onSuccess: ((T) -> Unit)?,
        omitted: Int
    ): Disposable = source.subscribeBy(onError ?: missingOnError, onComplete ?: {}, onSuccess ?: {})
}
