/*
 * Acts on the result of a camera permission request, starting image capture into a new cache file
 * when granted and showing a denial notice otherwise.
 */
package unnamed

import android.content.Intent
import android.provider.MediaStore
import com.peltavex.teamup.ui.profile.UserProfileEditActivity
import java.io.File

class CameraPermissionCallback(private val activity: UserProfileEditActivity) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The name carries the current time in milliseconds, so captures made at different
            // times get different files; the path is kept on the activity for use after the camera
            // returns.
            activity.captureFile = File(activity.externalCacheDir, "capture_${System.currentTimeMillis()}.jpg")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ColorUtils.getFileUri(activity.applicationContext, activity.captureFile))
            activity.startActivityForResult(intent, 2)
            AppSettings.instance.setRunningOtherAppOnTop(true)
        } else {
            ColorUtils.showPermissionDenied(activity)
        }
    }
}
