/*
 * Conditionally ORs a PendingIntent flag into the given int depending on platform level; on older
 * levels the value comes back unchanged.
 */
package unnamed

import android.app.PendingIntent
import android.os.Build

object WindowFlagUtils {

    // Adds FLAG_IMMUTABLE on API 23 and above.
    @JvmStatic
    fun withTranslucentNav(visibility: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The OR keeps the input's other bits as they are, and a bit that is already set stays
            // unchanged.
            visibility or PendingIntent.FLAG_IMMUTABLE
        } else {
            visibility
        }
}
