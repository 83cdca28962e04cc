package unnamed

import android.content.Context
import android.os.Build
import java.io.File

object RootUtil {
    private val suPaths = arrayOf(
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    )

    /** A device counts as rooted when its build is signed with test keys or an su binary is present. */
    @JvmStatic
    fun isDeviceRooted(context: Context?): Boolean {
        val tags = Build.TAGS
        if (tags != null && tags.contains("test-keys")) return true
        return suPaths.any { File(it).exists() }
    }
}
