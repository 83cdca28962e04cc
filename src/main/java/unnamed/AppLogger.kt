package unnamed

import android.util.Log

/** The app's debug log, under the app's tag. */
object AppLogger {
    @JvmStatic
    fun debug(message: String) {
        Log.d("TeamUP", message)
    }
}
