package unnamed

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The views of one attached-file row (timeline_newfeed_file_list_item) under an editor. */
class FileItemViewHolder(
    @JvmField val root: LinearLayout,
    @JvmField val container: LinearLayout,
    @JvmField val deleteButton: ImageButton,
    @JvmField val iconView: ImageView,
    @JvmField val nameView: TextView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val sizeView: TextView,
    @JvmField val videoOverlay: ImageView
)
