/*
 * Stores the clicked view as the activity's file listener. When that listener is not enabled, it
 * requests storage permission and keeps the subscription in the activity's disposables.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity
import io.reactivex.rxkotlin.subscribeBy

class VoteDetailClickHandler(
        private val activity: VoteDetailActivity
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // This cast throws if the clicked view is not a PreVoteFileListener.
        activity.preVoteFileListener = view as PreVoteFileListener
        if (!activity.preVoteFileListener.isEnabled()) {
            activity.disposables.add(
                    activity.checkAndRequestExternalStoragePermission.requestStoragePermission(activity).subscribeBy(StoragePermissionErrorHandler, ImageFolderLauncher2(activity)))
        }
    }
}
