/*
 * Acts on a permission result for UserProfileEditActivity. When permission is granted, it opens
 * ImageFolderActivity with cropping requested and the activity's title. When it is denied,
 * ColorUtils shows the denial.
 */
package unnamed

import android.content.Intent
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity
import com.peltavex.teamup.ui.profile.UserProfileEditActivity

class ImagePickHandler(private val  activity: UserProfileEditActivity) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (p1) {
            val intent = Intent(activity, ImageFolderActivity::class.java)
            intent.putExtra("Mode", 1)
            intent.putExtra("ControlQuality", false)
            intent.putExtra("NeedCrop", true)
            intent.putExtra("Title", UserProfileEditActivity.getTitle(activity))
            // Request code 1 marks this pick when its result returns to the activity.
            activity.startActivityForResult(intent, 1)
        } else {
            ColorUtils.showPermissionDenied(activity)
        }
    }
}
