package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tap on a group row of TeamListAdapter: the group at the holder's current position. */
class BookmarkItemClickListener(val holder: RecyclerView.ViewHolder, val adapter: TeamListAdapter, view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onFolderClick(adapter.items[holder.adapterPosition] as BookmarkListItem.FolderItem)
    }
}
