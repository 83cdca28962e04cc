package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told of a long press on the row at position of adapter.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.Adapter adapter, int position);
}
