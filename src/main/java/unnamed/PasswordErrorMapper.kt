/*
 * Maps a failure to a failed Completable. A BadRequestException body containing "pattern mismatch"
 * gives Unauthorized, "duplicate password" gives NotFound, and any other error gives Cancelled.
 */
package unnamed

import com.peltavex.teamup.util.BadRequestException
import io.reactivex.functions.Function
import io.reactivex.Completable

object PasswordErrorMapper : Function<Throwable, Completable> {
    override fun apply(t: Throwable): Completable {
        return if (t is BadRequestException) {
            val msg = t.body
            // The checks run in order, so a body containing both phrases gives Unauthorized.
            when {
                "pattern mismatch" in msg -> Completable.error(SearchError.Unauthorized)
                "duplicate password" in msg -> Completable.error(SearchError.NotFound)
                else -> Completable.error(SearchError.Cancelled)
            }
        }
        else Completable.error(SearchError.Cancelled)
    }
}
