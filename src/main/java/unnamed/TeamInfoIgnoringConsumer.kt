package unnamed

import com.peltavex.teamup.data.model.TeamInfo

/**
 * Any value other than a non-null TeamInfo fails the cast and throws.
 */
object TeamInfoIgnoringConsumer2 : ek4<Any?> {
    override fun b(t: Any?) {
        // Only the type is checked; the team info itself is not used
        val teamInfo = t as TeamInfo
    }
}
