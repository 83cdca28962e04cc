package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told of a tap on the row at position of adapter.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, int position);
}
