package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BookmarkParentClickListener(val holder: RecyclerView.ViewHolder, val adapter: TeamListAdapter, view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // The item at the holder's current position is cast to FileItem, so this listener
        // only fits parent rows.
        adapter.listener.onParentClick(adapter.items[holder.adapterPosition] as BookmarkListItem.FileItem)
    }
}
