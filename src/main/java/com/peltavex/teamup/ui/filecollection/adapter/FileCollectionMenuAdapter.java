/*
 * Shows a single-choice list of strings, in which only the row at selectedIndex shows a check
 * image. The caller sets items and selectedIndex, and a tapped row hands its position to listener;
 * the adapter does not move the check itself.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.rnc.R;

import unnamed.StringUtils;
import unnamed.OnItemClickListener;

public class FileCollectionMenuAdapter extends RecyclerView.Adapter {
  /**
   * Returned for every position; onCreateViewHolder ignores it and always inflates the same row
   * layout.
   */
  public int viewType = 1;

  public OnItemClickListener listener;

  /**
   * Defaults to 0 and must lie within items for getSelectedItem to work.
   */
  public int selectedIndex;

  public String[] items;

  public static OnItemClickListener getListener(FileCollectionMenuAdapter adapter) {
    return adapter.listener;
  }

  /**
   * Throws when selectedIndex is outside items, including when items is empty.
   */
  public String getSelectedItem() {
    return items[selectedIndex];
  }

  @Override
  public int getItemCount() {
    // items must be set before the list asks for its size, or this throws on null.
    return items.length;
  }

  @Override
  public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = StringUtils.inflate(parent, R.layout.history_menu_item, parent, false);
    HistoryMenuViewHolder viewHolder = new HistoryMenuViewHolder(v);

    return viewHolder;
  }

  @Override
  public int getItemViewType(int position) {
    return viewType;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    HistoryMenuViewHolder h = (HistoryMenuViewHolder) holder;
    String item = items[position];
    int selectedIndex = this.selectedIndex;

    {
      h.title.setText(item);
      // INVISIBLE keeps the check's space in the row, so titles line up whether or not the check
      // shows.
      h.check.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
    }

    h.itemView.setOnClickListener(view -> h.dispatchClick(position, view));
  }

  public class HistoryMenuViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.history_menu_title) public TextView title;
    @BindView(R.id.history_menu_check) public ImageView check;

    public HistoryMenuViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }

    public void dispatchClick(int position, View v) {
      // Reads the listener through getListener and passes the position from bind time; nothing
      // happens when no listener is set.
      if (getListener(FileCollectionMenuAdapter.this) != null) {
        getListener(FileCollectionMenuAdapter.this).onItemClick(FileCollectionMenuAdapter.this, position);
      }
    }
  }

}
