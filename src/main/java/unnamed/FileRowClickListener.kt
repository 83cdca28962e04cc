/*
 * Click listener for a file row; each click passes the bound FileInfo to the view holder
 * listener's fileClick, whichever view was clicked.
 */
package unnamed

import unnamed.FileListViewHolderFactory.FileListAdapter

import android.view.View
import com.peltavex.teamup.data.model.FileInfo

class FileRowClickListener(
    @JvmField val callback: FileListAdapter.FileViewHolder,
    @JvmField val file: FileInfo,
    s: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fileViewHolder = callback
        val fileInfo = file
        fileViewHolder.listener.fileClick(fileInfo)
    }
}
