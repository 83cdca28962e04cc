package unnamed

import com.peltavex.teamup.util.BadRequestException
import io.reactivex.functions.Function

/**
 * Maps by substring of the bad-request body. Unmatched bodies and all other exceptions become
 * Cancelled.
 */
object PasswordErrorMapper : Function<Throwable, pi4> {
    override fun apply(t: Throwable): pi4 {
        return if (t is BadRequestException) {
            val msg = t.body
            when {
                "pattern mismatch" in msg -> pi4.l(SearchError.Unauthorized)
                "duplicate password" in msg -> pi4.l(SearchError.NotFound)
                else -> pi4.l(SearchError.Cancelled)
            }
        }
        else pi4.l(SearchError.Cancelled)
    }
}
