package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The push token preferences: the last token ("token") and whether posting it succeeded ("postSuccess"). */
class FcmPreference {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("fcm", Context.MODE_PRIVATE)
}
