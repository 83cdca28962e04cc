package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The popup notice preferences: which notice was shown, by its update date. */
class PopupPreferences(context: Context) {
    @JvmField val sharedPreferences: SharedPreferences = context.getSharedPreferences("popup_notice", Context.MODE_PRIVATE)
    @JvmField val editor: SharedPreferences.Editor = sharedPreferences.edit()
}
