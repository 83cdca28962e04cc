/*
 * Renders one file entry as a list row and forwards taps to the owning list adapter. bind sets the
 * name, icon and optional creation text, then shows a selection check for plain files once any
 * selection exists. The click handler reports the row's current position to the adapter's
 * listener.
 */
package com.peltavex.teamup.ui.explorer;

import com.bumptech.glide.Glide;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavex.teamup.rnc.R;

import unnamed.ColorUtils;
import unnamed.FileEntry;
import unnamed.BaseFileViewHolder;
import unnamed.FileListAdapter;

public class LocalFileLinearViewHolder extends BaseFileViewHolder {
    @BindView(R.id.file_explorer_item_container)
    public LinearLayout container;
    @BindView(R.id.file_explorer_item_imageView)
    public ImageView image;
    @BindView(R.id.file_explorer_item_textView)
    public TextView title;
    @BindView(R.id.file_explorer_item_check)
    public ImageView check;
    @BindView(R.id.file_explorer_item_info)
    public TextView info;

    public LocalFileLinearViewHolder(View itemView, Host adapter) {
        super(itemView, adapter);
    }

    /**
     * Rows are reused, so the check is hidden and the background reset to white first. Without
     * that, a row reused from a selected file would keep its grey background and check.
     */
    @Override
    public void bind(FileEntry entry) {

        title.setText(entry.name());
        check.setVisibility(View.GONE);

        container.setBackgroundColor(Color.WHITE);
        entry.loadIcon(Glide.with(image.getContext())).into(image);

        String time = entry.formatCreated(info.getContext().getResources());
        // An empty creation text hides the info line instead of leaving a blank gap.
        if(time.isEmpty()){
            info.setVisibility(View.GONE);
        }else{
            info.setVisibility(View.VISIBLE);
            info.setText(time);
        }

        // The adapter must be a FileListAdapter. Checks appear only for FILE entries and only
        // while at least one path is selected. Selection is looked up by entry name.
        if (entry.type() == FileEntry.Type.FILE && ((FileListAdapter) adapter).selectedPaths.size() > 0) {
            check.setVisibility(View.VISIBLE);

            if (((FileListAdapter) adapter).isSelected(entry.name())) {
                check.setImageResource(R.drawable.check_on);
                container.setBackgroundColor(ColorUtils.getColor(container.getContext().getResources(), R.color._EDEDED));
            } else {
                check.setImageResource(R.drawable.check_off);
            }
        }

        itemView.setOnClickListener(this::onItemClick);
    }

    public void onItemClick(View view) {
        if (adapter != null) {
            // The position is read at click time, not at bind time, so it follows rows inserted or
            // removed after binding.
            int pos                                          = getAdapterPosition();
            FileListAdapter.OnItemClickListener listener = ((FileListAdapter) adapter).itemClickListener;
            if (listener != null) listener.onItemClick(pos);
        }
    }
}
