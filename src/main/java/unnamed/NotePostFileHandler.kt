package unnamed

import android.view.View
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.AttachingLinearLayout
import com.peltavex.teamup.ui.note.post.NotePostActivity
import java.io.File

/**
 * The files attached to a note being written, on its post screen: files picked on the device are
 * attached to be uploaded when the note is sent, and each shown file's button takes it off
 * (NoteFileRemoveAction).
 */
class NotePostFileHandler(val activity: NotePostActivity) {

    /** Attaches the files at these paths. */
    fun attach(paths: List<String>) {
        activity.fileViewModel.onLocalFileAttach(paths.map { path ->
            FileInfo().also {
                val name = File(path).name
                it.uploadFilePath = path
                it.uploadFileName = name
                it.name = name
                it.uploadFileMimeType = ViewUtils.getMimeType(ViewUtils.getExtension(name))
                it.size = File(path).length()
            }
        })
    }

    fun show(state: NotePostFileState) {
        val list = activity.findViewById<AttachingLinearLayout>(R.id.noteFileList)
        val adapter = FileListViewHolderFactory.FileListAdapter(state.totalFiles, "", {}, NoteFileRemoveAction(this))
        list.adapter = adapter
        list.removeAllViews()
        for (position in 0 until adapter.itemCount) {
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            list.addView(holder.itemView)
        }
        list.visibility = if (state.totalFiles.isEmpty()) View.GONE else View.VISIBLE
    }
}
