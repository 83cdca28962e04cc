package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds no binding state. Callers work with itemView directly.
 */
class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
