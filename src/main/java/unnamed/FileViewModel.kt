/*
 * Carries a received file message's sender, time, popup text and file (which may be null) as one
 * chat row.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R

/**
 * A file that another member sent to the chat.
 */
data class FileViewModel(
        override val index: Long,
        val popupContent: String,
        val userIndex: Long,
        override val created: String,
        override val profileImageUrl: String,
        override val userName: String,
        val file: FileInfo?
) : ChatMessageItem {
    /**
     * Returns chat_cell_file for any type factory passed.
     */
    override fun getLayoutId(typeFactory: TypeFactory): Int = R.layout.chat_cell_file

    /**
     * Starts empty; as a var it can be set after the row is built.
     */
    override var readCount = ""
}
