package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's cache preferences, wiped on logout. */
class CacheStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = preferences.edit()
}
