package unnamed

import android.view.View
import com.peltavex.teamup.data.model.FileInfo

/**
 * Forwards every click to listener as a removal of the file bound at construction.
 */
class PostFileClickListener(
    viewHolder: PostFileAdapter.FileViewHolder,
    private val file: FileInfo,
    private val listener: PostFileAdapter.FileClickListener
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onRemoveClick(file)
    }
}
