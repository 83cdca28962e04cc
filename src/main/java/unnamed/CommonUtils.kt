package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Device helpers shared by the settings store.
 */
object CommonUtils {
    /** This device's ANDROID_ID, or "" where the system gives none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
