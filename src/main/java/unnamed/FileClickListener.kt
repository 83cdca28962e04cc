/*
 * Turns a click into the owner listener's fileMoreClick call for the file fixed at construction.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.data.model.FileInfo

class FileClickListener(val owner: FileListViewHolderFactory.FileListAdapter.FileViewHolder, val file: FileInfo, s: String) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.listener.fileMoreClick(file)
    }
}
