/*
 * Passes every file-send result on to the presenter first. For a success whose file reports its
 * DRM state as not applied, it then shows a snackbar on the chat screen.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

class DrmNotAppliedAction(val presenter: ChatPresenter) : (ChatPresenter.FileSendResult) -> Unit {
    override fun invoke(result: ChatPresenter.FileSendResult) {
        presenter.onFileSendResult(result)
        (result as? ChatPresenter.FileSendResult.Success)?.let {
            // When fileInfo is null the comparison is false, so no snackbar is shown. The cast
            // below requires the presenter's view to be a ChatActivity.
            if (it.fileInfo?.drmState == FileInfo.DrmState.NOT_APPLIED) {
                SnackbarUtils
                    .makeSnackbarRes(
                        presenter.view as ChatActivity,
                        R.string.file_drm_not_applied,
                        -1)
                    .show()
            }
        }
    }
}
