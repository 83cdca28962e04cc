package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Values kept for the running session only; dropped when the last screen closes. */
object SessionCache {
    @JvmField val values = ConcurrentHashMap<String, Any>()

    fun clear() {
        values.clear()
    }
}
