/*
 * Passes each upload result in a batch to ChatPresenter.handleUploadResult in order. Then, if any
 * successful upload's file reports DrmState.NOT_APPLIED, it shows one snackbar on the chat
 * activity.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

internal class UploadResultHandler(private val presenter: ChatPresenter) : (List<ChatPresenter.FileSendResult>) -> Unit {

    override fun invoke(uploadResults: List<ChatPresenter.FileSendResult>) {
        uploadResults.forEach { result -> ChatPresenter.handleUploadResult(presenter, result) }
        // Failed uploads are left out of the check, and one snackbar appears per batch however
        // many files lack DRM.
        uploadResults.filterIsInstance<ChatPresenter.FileSendResult.Success>()
                .map { success -> success.fileInfo.getDrmState() }
                .any { state -> state == FileInfo.DrmState.NOT_APPLIED }
                .takeIf { it }
                ?.let { SnackbarUtils.makeSnackbarRes(presenter.view as ChatActivity, R.string.file_drm_not_applied, -1).show() }
    }
}
