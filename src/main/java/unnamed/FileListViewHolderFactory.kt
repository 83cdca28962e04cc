/*
 * Builds the file attachment list of the note detail screen. The factory holds the activity, a
 * FileActionListener for file events and a highlight term, while the nested FileListAdapter binds
 * FileInfo rows into a RecyclerView. The adapter receives click lambdas rather than the listener,
 * and each FileViewHolder keeps those lambdas for the click listeners created at bind time.
 * Feature flags decide whether the more button shows: the download check runs once per adapter,
 * and the restricted team check runs on every bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.AttachingLinearLayout
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity

import kotlinx.android.synthetic.main.item_file_horizotal_small.view.*

class FileListViewHolderFactory(activity: NoteDetailActivity, val contract: FileActionListener)
    : NoteDetailComponent(activity) {

    interface FileActionListener {

        fun onFileClick(file: FileInfo)

        fun onFileMoreClick(file: FileInfo)

        fun onFileLongClick(file: FileInfo)
    }

    // Looked up by id on every access, so it reflects the activity's current view hierarchy.
    val fileList: AttachingLinearLayout
        get() = activity.findViewById(R.id.noteDetailFileList)

    // Read once when the factory is created; toInt drops the fractional part of the pixel value.
    val imageMargin = activity.resources.getDimension(R.dimen.image_pager_page_margin).toInt()

    var highlight: String = ""

    class FileListAdapter(
            private val files: List<FileInfo>,
            private val highlight: String,
            private val fileClick: (FileInfo) -> Unit,
            private val fileMoreClick: (FileInfo) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Read once per adapter, so a later flag change only affects adapters built afterwards.
         */
        private val hideMoreButton = FeatureFlags.isDownloadDisabled()

        class FileViewHolder(itemView: View, val fileClick: (FileInfo) -> Unit, val fileMoreClick: (FileInfo) -> Unit) : RecyclerView.ViewHolder(itemView) {
            /** Whom a row's taps are handed to (FileRowClickListener, FileClickListener): the holder's own fileClick and fileMoreClick. */
            val listener: FileViewHolder get() = this
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file_horizotal_small, parent, false)
            if (hideMoreButton) {
                view.fileMore.visibility = View.GONE
            }
            return FileViewHolder(view, fileClick, fileMoreClick)
        }

        override fun getItemCount(): Int = files.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            with(holder as FileViewHolder) {
                val highlight = highlight
                val item = files[position]

                with(itemView) {
                    fileIcon.setImageResource(item.getIconRes(context))
                    // An empty highlight shows the plain name; otherwise the name and term go to
                    // ViewUtils to produce a highlighted string.
                    fileName.text = if (highlight.isEmpty()) item.name else ViewUtils.getHighlightedString(context, item.name, highlight)
                    fileSize.text = ViewUtils.formatSize(item.size)

                    fileMore.setOnClickListener(FileClickListener(holder, item, highlight))
                    if (FeatureFlags.isRestrictedTeam()) {
                        fileMore.visibility = View.GONE
                        (fileSize.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 30
                        fileSize.textSize = 10f
                    }
                    setOnClickListener(FileRowClickListener(holder, item, highlight))
                    // Both branches set alpha because row views are recycled; without the reset, a
                    // row faded for an ownerless file would stay faded when reused for an owned
                    // one.
                    if (item.hasNoOwner()) {
                        alpha = 0.5f
                    } else {
                        alpha = 1f
                    }

                }
            }
        }
    }
}
