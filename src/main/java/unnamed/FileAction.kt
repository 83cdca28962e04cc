/*
 * Closed set of actions a file screen can emit, each carrying its own data. They cover opening,
 * downloading or sharing search files, navigating to folders, copying or moving items by id,
 * showing a notice, and showing an alert.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.data.model.Folder

sealed class FileAction {
    data class OpenFile(val file: SearchFileModel, val openFileExtra: ListSourceItem) : FileAction()
    data class DownloadFile(val files: List<SearchFileModel>) : FileAction()
    data class ShareFile(val files: List<SearchFileModel>) : FileAction()
    data class NavigateToFolder(val teamIndex: Long, val folders: List<Folder>) : FileAction()
    /**
     * CopyFile and MoveFile share the same fields: team index, parent ids, and the ids of the
     * folders and files acted on.
     */
    data class CopyFile(
        val teamIndex: Long,
        val parentIds: List<String>,
        val folderIds: List<String>,
        val fileIds: List<String>
    ) : FileAction()

    data class MoveFile(
        val teamIndex: Long,
        val parentIds: List<String>,
        val folderIds: List<String>,
        val fileIds: List<String>
    ) : FileAction()

    data class Notice(val viewNoticeData: ViewNoticeData) : FileAction()
    /**
     * Every field defaults to null, so a caller sets only the title, content, buttons and click
     * handlers it needs.
     */
    data class Alert(
        val title: Int? = null,
        val content: Int? = null,
        val positive: Int? = null,
        val positiveAction: ((View) -> Unit)? = null,
        val negative: Int? = null,
        val negativeAction: ((View) -> Unit)? = null
    ) : FileAction()
}
