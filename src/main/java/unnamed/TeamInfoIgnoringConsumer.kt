package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Consumer

/**
 * Any value other than a non-null TeamInfo fails the cast and throws.
 */
object TeamInfoIgnoringConsumer2 : Consumer<Any?> {
    override fun accept(t: Any?) {
        // Only the type is checked; the team info itself is not used
        val teamInfo = t as TeamInfo
    }
}
