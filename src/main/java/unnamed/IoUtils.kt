package unnamed

import java.io.Closeable

/** Closing helpers for streams and cursors. */
object IoUtils {
    /** Closes [closeable] if there is one; a failure to close is ignored. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            // nothing more can be done with a stream that fails to close
        }
    }
}
