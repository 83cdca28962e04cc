package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R

typealias MediaFailedViewModel = ThumbnailSendingViewModel

/**
 * An image or video whose sending failed, shown at its thumbnail size.
 */
data class ThumbnailSendingViewModel(
    val sendingId: Long,
    val created: Long,
    val file: FileInfo,
    val thumbnailSize: Pair<Int, Int>
) : ChatCellItem {
    val fileInfo get() = file
    val size get() = thumbnailSize
    override fun getLayoutId(typeFactory: TypeFactory) = R.layout.chat_cell_media_file_failed
}
