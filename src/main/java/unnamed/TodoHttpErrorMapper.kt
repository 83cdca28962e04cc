/*
 * Rx error handler that turns a failure into a failed Completable, first passing HTTP errors and
 * their body text, or an empty string, through mapTodoHttpError.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.functions.Function
import retrofit2.HttpException

object TodoHttpErrorMapper : Function<Throwable, Completable> {

    override fun apply(e: Throwable): Completable {
        var error = e
        if (error is HttpException) {
            val body = error.response()!!.errorBody()
            val s = body?.string() ?: ""
            error = mapTodoHttpError(error, s)
        }

        return Completable.error(error)
    }
}
