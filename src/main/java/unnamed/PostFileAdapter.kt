/*
 * Shows a post's attached files in a RecyclerView and sends remove clicks to the supplied
 * listener. Each row is bound from the public files list. Rows are inflated once per view holder
 * and rebound as the list scrolls, so every bind sets the icon, alpha, texts and overlay on both
 * branches. Callers change files directly, so they must notify the adapter themselves for
 * RecyclerView to redraw.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R

class PostFileAdapter(
    private val clickListener: FileClickListener
) : RecyclerView.Adapter<PostFileAdapter.FileViewHolder>() {
    val files = mutableListOf<FileInfo>()

    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]

        val itemView = holder.itemView

        val fileId = file.fileId
        // A file with a non-empty id but no owner is dimmed to half opacity and given a
        // placeholder icon. Files with a null or empty id, and owned files, load a thumbnail
        // instead.
        if (fileId != null && fileId.isNotEmpty() && file.hasNoOwner()) {
            itemView.findViewById<ImageView>(R.id.postFileItemIcon).setImageResource(R.drawable.file_none)
            itemView.findViewById<LinearLayout>(R.id.postFileItemContainer).apply {
                alpha = 0.5f
            }
        }
        else {
            file.loadThumbnail(itemView.context, 600).into(itemView.findViewById<ImageView>(R.id.postFileItemIcon))
            // Opacity is reset to full here because a recycled row may still be dimmed from an
            // earlier ownerless file.
            itemView.findViewById<LinearLayout>(R.id.postFileItemContainer).apply {
                alpha = 1.0f
            }
        }
        itemView.findViewById<TextView>(R.id.postFileItemName).text = file.name
        itemView.findViewById<TextView>(R.id.postFileItemSize).text = ViewUtils.formatSize(file.size)
        itemView.findViewById<ImageView>(R.id.postFileItemPlayOverlay).apply { visibility = if (file.isVideo) View.VISIBLE else View.GONE }

        // A new listener is set on each bind, so the button removes the file bound now rather than
        // one from an earlier binding.
        itemView.findViewById<ImageButton>(R.id.postFileItemRemove).setOnClickListener { clickListener.onRemoveClick(file) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val itemView =  LayoutInflater.from(parent.context).inflate(R.layout.item_post_file_list_item, parent, false)
        return FileViewHolder(itemView)
    }

    interface FileClickListener {
        fun onRemoveClick(file: FileInfo)
    }

    class FileViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
