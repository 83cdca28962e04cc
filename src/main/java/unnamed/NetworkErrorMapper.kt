package unnamed

import com.peltavex.teamup.util.BadRequestException
import io.reactivex.Completable
import io.reactivex.functions.Function
import retrofit2.HttpException

/**
 * Maps a network error to the app's own: a 400 answer becomes BadRequestException with the
 * answer's body (empty when it has none); every other error passes unchanged.
 */
object NetworkErrorMapper : Function<Throwable, Completable> {
    override fun apply(t: Throwable): Completable = Completable.error(t.mapDomain())

    private fun Throwable.mapDomain(): Throwable =
        if (this is HttpException && code() == 400) {
            BadRequestException(response()?.errorBody()?.string() ?: "")
        } else this
}
