package unnamed

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class ErrorMapper<T, R>(val mapper: (Throwable) -> Throwable?) : Function<Throwable, SingleSource<Throwable>> {
    override fun apply(t: Throwable): SingleSource<Throwable> {
        // When the mapper returns null, the original throwable is converted with toDomainError().
        return Single.error(mapper(t) ?: t.toDomainError())
    }
}
