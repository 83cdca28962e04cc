package unnamed

import android.view.View

class BookmarkParentClickListener(val holder: BookmarkAdapter.BookmarkViewHolder, val adapter: BookmarkAdapter, ib: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // The item at the holder's current position is cast to BookmarkParentUI, so this listener
        // only fits parent rows.
        adapter.listener.onParentClick(adapter.items[holder.adapterPosition] as BookmarkOrganizationUI.BookmarkParentUI)
    }
}
