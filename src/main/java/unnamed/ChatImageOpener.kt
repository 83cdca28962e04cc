/*
 * Opens the image detail screen for a list of chat files, with the room's info, starting at the
 * file whose msgId equals fileId.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.image.ImageDetailViewActivity
import java.util.ArrayList

class ChatImageOpener(private val presenter: ChatPresenter, private val fileId: Long) : (List<FileInfo>) -> Unit {
    override fun invoke(files: List<FileInfo>) {
        // indexOfFirst gives -1 when no file matches, and that -1 is passed on unchanged as the
        // start index.
        val i = files.indexOfFirst { info -> info.msgId == fileId }
        val room = presenter.roomState.roomInfo
        (presenter.view as ChatActivity).run {
            startActivity(ImageDetailViewActivity.createFilesIntent(this, room, ArrayList(files), i, 0))
        }
    }
}
