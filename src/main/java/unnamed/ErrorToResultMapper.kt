package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

object ErrorToResultMapper : Function<Throwable, Any> {
    override fun apply(it: Throwable): Any {
        // The error becomes a Single of a failed Result instead of being rethrown.
        return Single.just(kotlin.Result.failure<Any>(it))
    }
}
