/*
 * When invoked with true, starts ImageFolderActivity for a result with request code 1 and the
 * extra Mode set to 1; false does nothing.
 */
package unnamed

import android.content.Intent
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity
import com.peltavex.teamup.ui.vote.post.PostVoteActivity

internal class ImageFolderLauncher(private val activity: PostVoteActivity) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if(value) activity.startActivityForResult(Intent(activity, ImageFolderActivity::class.java).putExtra("Mode", 1), 1, null)
    }
}
