/*
 * Chat cell model for a failed file send; its layout never depends on the factory.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R

data class FileFailedViewModel(
        val sendingId: Long,
        val created: Long,
        val file: FileInfo
) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory): Int = R.layout.chat_cell_file_failed
}
