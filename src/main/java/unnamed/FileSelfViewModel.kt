/*
 * Chat item for a file message that always uses the chat_cell_file_self layout, whatever type
 * factory is passed.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R

data class FileSelfViewModel(
        override val index: Long,
        override val created: String,
        val file: FileInfo?,
        val popupContent: String,
        override val profileImageUrl: String,
        override val userName: String
) : ChatMessageItem {
    override fun getLayoutId(typeFactory: TypeFactory): Int {
        return R.layout.chat_cell_file_self
    }

    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode, copy and
     * toString.
     */
    override var readCount = ""
}
