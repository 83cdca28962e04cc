package unnamed

import android.content.Context

/** Makes sure the app-wide settings exist before a screen that was started directly uses them. */
object AppInitializer {
    @JvmStatic
    fun init(context: Context) {
        if (AppSettings.instance == null) {
            AppSettings(context.applicationContext)
        }
    }
}
