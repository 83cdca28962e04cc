/*
 * Chat list cell for a file still being sent; whatever type factory is passed, it returns the
 * file-sending layout.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R

data class FileSendingViewModel(
    val sendingId: Long,
    val created: Long,
    val file: FileInfo,
    val thumbnailSize: Pair<Int, Int>
): ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory): Int {
        return R.layout.chat_cell_file_sending
    }
}
