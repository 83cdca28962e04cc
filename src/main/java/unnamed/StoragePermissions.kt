/*
 * Chooses the storage permissions for the device's API level once, when the object first loads,
 * and reports whether the app holds every one of them.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object StoragePermissions {

    fun hasPermissions(context: Context): Boolean {
        // On API 33, for example, a granted images permission with a denied audio permission gives
        // false.
        val permissionStates = permissions.map { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        // If there were no permissions to check, the result is true.
        return if (permissionStates.isNotEmpty()) {
            permissionStates.all { it }
        } else true
    }

    @JvmField
    val permissions = when {
        // API 33 and later uses the three media-type read permissions.
        Build.VERSION.SDK_INT >= 33 -> arrayOf(
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_IMAGES"
        )

        // API 30 to 32 asks only for read access, and below 30 the write permission is checked
        // instead.
        Build.VERSION.SDK_INT >= 30 -> arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        else -> arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
