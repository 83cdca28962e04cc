package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.IOException

/**
 * A view model that keeps its subscriptions and drops them when it is cleared, and maps a
 * failure to the error a screen shows.
 */
abstract class ComposableViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * A failed connection is a NetworkError; any other failure is a TimeoutError, which
     * subclasses refine by the exception's type.
     */
    open fun mapError(throwable: Throwable?): LoadError =
        if (throwable is IOException) LoadError.NetworkError else LoadError.TimeoutError

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
