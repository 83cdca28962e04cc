/*
 * Shows a list of FileInfo entries as RecyclerView rows built from the file_item layout. The
 * caller fills the public fields (files, searchQuery, selectionMode, selectedKeys) and then has
 * rows rebound. onBindViewHolder resets each recycled row and fills in its icon, video overlay,
 * checkbox, highlighted name, location label and time. Taps and long presses go through the holder
 * to the optional listeners, with the adapter and the row position.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.Folder;
import com.peltavex.teamup.rnc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.OnItemClickListener;
import unnamed.OnItemLongClickListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class SearchCloudAdapter extends RecyclerView.Adapter {

    /**
     * The backing list: getItemCount and onBindViewHolder read it directly, so after changing it
     * the adapter must be notified before the rows update.
     */
    public List<FileInfo> files = new ArrayList<>();
    public String searchQuery;

    public boolean selectionMode;
    /**
     * Holds fileId values; a row shows as checked only while selectionMode is on and its fileId is
     * in this set.
     */
    public Set<String> selectedKeys = new HashSet<>();

    public Map<String, FileInfo> selectedFolders = new HashMap<>();
    public Map<String, FileInfo> selectedFiles = new HashMap<>();
    public Map<String, FileInfo> selectedStashFiles = new HashMap<>();
    public Map<String, FileInfo> selectedTrashFiles = new HashMap<>();

    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchCloudViewHolder holder = (SearchCloudViewHolder) viewHolder;
        FileInfo file = files.get(position);
        String searchQuery = this.searchQuery;

        // Rows are reused, so the icon's pending Glide load is cleared and the selection
        // background hidden first; otherwise a previous file's image or highlight could remain on
        // this row.
        Glide.with(holder.context).clear(holder.iconImageView);
        holder.selected.setVisibility(View.GONE);

        // Folders always get the folder icon, image files load a 150-size thumbnail cropped to
        // fit, and other files get an icon chosen from their name.
        if (file.isFolder()) {
            holder.iconImageView.setImageResource(R.drawable.icon_file_folder);
        } else {
            if (file.isImage()) {
                Glide.with(holder.context).asDrawable().load(file.thumbnail.getUrl(150)).centerCrop().into(holder.iconImageView);
            } else {
                holder.iconImageView.setImageResource(ViewUtils.getFileIconResource(holder.context, file.name));
            }
        }
        if (file.isVideo()) {
            holder.overlayImageView.setVisibility(View.VISIBLE);
        } else {
            holder.overlayImageView.setVisibility(View.GONE);
        }

        // The selection background is made visible only for selected items; this relies on the
        // reset above having hidden it.
        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (selectedKeys.contains(file.fileId)) {
                holder.checkBox.setImageResource(R.drawable.check_on);
                holder.selected.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setImageResource(R.drawable.check_off);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty is true for both null and "", so either value gives the plain,
        // unhighlighted name.
        if (!TextUtils.isEmpty(searchQuery)) {
            holder.fileNameTextView.setText(ViewUtils.highlightText(holder.context, file.name, searchQuery));
        } else {
            holder.fileNameTextView.setText(file.name);
        }

        // Files outside a folder show the name of the storage area they are in
        String folderName;
        Folder folder = file.folder;
        if (folder != null) {
            folderName = folder.folderName;
        } else {
            // A String switch throws NullPointerException on a null location, so a file without a
            // folder needs a location; unknown values leave the label empty.
            switch (file.location) {
                case "normal":
                    folderName = holder.context.getString(R.string.my_drive);
                    break;
                case "stash":
                    folderName = holder.context.getString(R.string.stash);
                    break;
                case "trash":
                    folderName = holder.context.getString(R.string.trashcan);
                    break;
                default:
                    folderName = "";
                    break;
            }
        }
        holder.userNameTextView.setText(folderName);

        // The modified time takes precedence over the created time, and either one is prefixed
        // with the " | " separator.
        if (file.isModified()) {
            holder.timeTextView.setText(StringUtils.newStringBuilder(" | ").append(file.formatModified(holder.context.getResources())).toString());
        } else {
            holder.timeTextView.setText(StringUtils.newStringBuilder(" | ").append(file.formatCreated(holder.context.getResources())).toString());
        }

        // Position is captured when the row is bound, so rows must be rebound after the list
        // changes for clicks to report the current index.
        holder.itemView.setOnClickListener((v) -> holder.onItemClick(position, v));
        holder.itemView.setOnLongClickListener((v) -> holder.onItemLongClick(position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Not attached to the parent here, because RecyclerView adds the row itself.
        View v = StringUtils.inflate(parent, R.layout.file_item, parent, false);
        return new SearchCloudAdapter.SearchCloudViewHolder(v);
    }

    /**
     * A non-static inner class, so it can read the adapter's listener fields and pass
     * SearchCloudAdapter.this to them.
     */
    public class SearchCloudViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        @BindView(R.id.file_item_selected_bg)
        public View selected;
        @BindView(R.id.file_item_icon_image_view)
        public ImageView iconImageView;
        @BindView(R.id.file_item_icon_video_overlay)
        public ImageView overlayImageView;
        @BindView(R.id.file_item_file_name_text_view)
        public TextView fileNameTextView;
        @BindView(R.id.file_item_username_text_view)
        public TextView userNameTextView;
        @BindView(R.id.file_item_time_text_view)
        public TextView timeTextView;
        @BindView(R.id.file_item_check_box)
        public ImageView checkBox;

        public SearchCloudViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            new SimpleDateFormat("yyyy. MM. dd", Locale.KOREA);
            // The row's context is kept for Glide calls, drawable and string lookups, and the time
            // formatting in onBindViewHolder.
            context = itemView.getContext();
        }

        public void onItemClick(int position, View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(SearchCloudAdapter.this, position);
            }
        }

        public boolean onItemLongClick(int position, View v) {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(SearchCloudAdapter.this, position);
            }
            // Always returns true, which marks the long press as handled even when no listener is
            // set, so no ordinary click follows it.
            return true;
        }

    }
}
