package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R

/**
 * An image or video whose sending failed, shown at its thumbnail size.
 */
data class ThumbnailSendingViewModel(
    val sendingId: Long,
    val created: Long,
    val file: FileInfo,
    val thumbnailSize: Pair<Int, Int>
) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_file_failed
}
