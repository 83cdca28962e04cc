/*
 * Callback that, when given true, starts ImageFolderActivity from the vote detail screen with Mode
 * 1 and request code 1. Given false, it does nothing.
 */
package unnamed

import android.content.Intent
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

class ImageFolderLauncher2(private val activity: VoteDetailActivity) : ((Boolean) -> Unit) {
    override fun invoke(show: Boolean) {
        if (show) Intent(activity, ImageFolderActivity::class.java).apply {
            putExtra("Mode", 1)
        }.let { activity.startActivityForResult(it, 1, null) }
    }
}
