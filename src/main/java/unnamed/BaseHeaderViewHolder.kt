package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A chip of the picked items above a selection list (SelectedUserAdapter); a click on it goes to
 * the listener with its position.
 */
abstract class BaseHeaderViewHolder(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int,
    onHeaderItemClickListener: OnHeaderItemClickListener
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    interface OnHeaderItemClickListener {
        fun onHeaderItemClick(position: Int)
    }

    init {
        itemView.setOnClickListener { onHeaderItemClickListener.onHeaderItemClick(adapterPosition) }
    }

    abstract fun bind(item: ItemKey)
}
