package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object ErrorToNullMapper : Function<Throwable, CompletableSource> {
    /**
     * Any error becomes a failed Completable carrying its domain error form.
     */
    override fun apply(error: Throwable): CompletableSource = Completable.error(error.toDomainError())
}
