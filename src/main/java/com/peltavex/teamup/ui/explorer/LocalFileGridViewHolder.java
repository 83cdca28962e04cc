/*
 * Renders one explorer entry as a grid cell: the name, a large preview or a small icon, and for
 * files a check mark while any selection exists. Tapping the cell passes its current adapter
 * position to the adapter's itemClickListener, which the explorer activity sets.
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

import unnamed.BaseFileViewHolder;
import unnamed.FileEntry;
import unnamed.FileListAdapter;
import unnamed.ViewUtils;

public class LocalFileGridViewHolder extends BaseFileViewHolder {
    @BindView(R.id.file_explorer_grid_image)
    public ImageView image;
    @BindView(R.id.file_explorer_grid_container)
    public LinearLayout container;
    @BindView(R.id.file_explorer_grid_iconView)
    public ImageView iconImageView;
    @BindView(R.id.file_explorer_grid_title)
    public TextView title;
    @BindView(R.id.file_explorer_grid_check)
    public ImageView check;

    public LocalFileGridViewHolder(View itemView, Host adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bind(FileEntry fl) {
        title.setText(fl.name());

        // 초기화
        check.setVisibility(View.GONE);
        // Cells are recycled, so each bind first resets the check mark and background to keep the
        // previous item's state from showing.
        container.setBackgroundColor(Color.WHITE);

        // 파일 타입에 따른 썸네일
        if (fl.type() == FileEntry.Type.FILE) {
            String mime = ViewUtils.getMimeType(fl.name());
            // Images and videos load into the large preview; other files use the small icon view.
            if (mime.startsWith("image") || mime.startsWith("video")) {
                iconImageView.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                fl.loadIcon(Glide.with(image.getContext())).into(image);
            } else {
                image.setVisibility(View.GONE);
                iconImageView.setVisibility(View.VISIBLE);
                fl.loadIcon(Glide.with(iconImageView.getContext())).into(iconImageView);
            }


            // The check mark appears only while a selection exists, so in normal browsing file
            // cells show none.
            if (((FileListAdapter) adapter).selectedPaths.size() > 0) {
                check.setVisibility(View.VISIBLE);

                if (((FileListAdapter) adapter).isSelected(fl.name())) {
                    check.setImageResource(R.drawable.check_on);
                } else {
                    check.setImageResource(R.drawable.check_off);
                }
            }
        } else {
            // Folders and the parent entry always use the small icon and never get a check mark.
            image.setVisibility(View.GONE);
            iconImageView.setVisibility(View.VISIBLE);
            fl.loadIcon(Glide.with(iconImageView.getContext())).into(iconImageView);
        }

        // The listener is attached again on every bind because cells are reused.
        itemView.setOnClickListener(this::onItemClicked);
    }

    public void onItemClicked(View view) {
        if (adapter != null) {
            // The position is read at click time, not bind time, so it matches the item's place
            // after any list change.
            int pos = getAdapterPosition();

            FileListAdapter.OnItemClickListener listener = ((FileListAdapter) adapter).itemClickListener;
            if (listener != null) {
                listener.onItemClick(pos);
            }
        }
    }
}
