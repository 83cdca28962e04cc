package unnamed

import com.peltavex.teamup.data.model.UserInfo
import java.util.concurrent.ConcurrentHashMap

/** The users read so far, by user index; cleared with the session. */
object UserCache {
    @JvmField val entries = ConcurrentHashMap<Long, UserInfo>()
}
