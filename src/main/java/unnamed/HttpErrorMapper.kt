/*
 * Converts any error into a failed Completable. HTTP errors first go to mapTodoHttpError with
 * their error body text, or an empty string when there is no body.
 */
package unnamed

import retrofit2.HttpException
import io.reactivex.Completable
import io.reactivex.functions.Function

class HttpErrorMapper<T : Any?, R : Any?> : Function<Throwable, Any> {
    override fun apply(t: Throwable): Any {
        val error = if (t is HttpException) {
            val response = t.response()
            val message = response.errorBody()?.string().orEmpty()
            mapTodoHttpError(t, message)
        } else {
            t
        }

        return Completable.error(error)
    }

    companion object {
        val instance = HttpErrorMapper<Any?, Any?>()
    }
}
