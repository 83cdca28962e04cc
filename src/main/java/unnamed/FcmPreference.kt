package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The push token preferences: the last token ("token") and whether posting it succeeded ("postSuccess"). */
class FcmPreference {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("fcm", Context.MODE_PRIVATE)

    /** The stored push token, or null when none was saved. */
    fun getToken(context: Context): String? = getPreferences(context).getString("token", null)
}
