/*
 * Turns uploaded file info into a successful file send result that pairs it with the whole sending
 * chat.
 */
package unnamed

import com.peltavex.teamup.data.chat.sending.SendingChat

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.functions.Function

class FileUploadSuccessMapper(private val upload: SendingChat) : Function<FileInfo, ChatPresenter.FileSendResult> {
    override fun apply(fileInfo: FileInfo): ChatPresenter.FileSendResult {
        return ChatPresenter.FileSendResult.Success(upload, fileInfo)
    }
}
