package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The server-given limits and the tutorial flags, in their own preferences file. preferences and
 * sharedPreferences are the same file under the names the callers read.
 */
class ConfigPref(context: Context) {
    @JvmField val preferences: SharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE)
    @JvmField val sharedPreferences: SharedPreferences = preferences
    @JvmField val editor: SharedPreferences.Editor = preferences.edit()
}
