/*
 * Feeds a RecyclerView with the cloud drive entries of one folder, shown either as grid tiles or
 * as list rows, with optional multi-select. files holds the folder's entries, and currentFolder
 * decides whether the view is at the root; outside the root, an extra row for going up one level
 * sits at position 0 and every entry shifts down by one. Selection lives in selectedFiles plus two
 * id-keyed maps that toggleSelection keeps in step. Both holders read selectionMode,
 * foldersSelectable and parentStack when they bind, and pass clicks to the listeners with the
 * adapter position, parent row included.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import unnamed.ColorUtils;
import unnamed.ViewUtils;
import unnamed.StringUtils;
import unnamed.OnItemClickListener;
import unnamed.OnItemLongClickListener;

/**
 * 雲端硬碟的adapter
 */
public class CloudAdapter extends RecyclerView.Adapter {

    /**
     * Entries of the current folder. At the root, adapter positions map onto this list directly;
     * elsewhere they are offset by one.
     */
    public ArrayList<FileInfo> files;

    /**
     * Folder being shown; null, or a folder with no id, means the root.
     */
    public FileInfo currentFolder;

    /**
     * Selected entries in the order they were picked, since this is a LinkedHashSet; the holders
     * test membership here to choose the check image.
     */
    public Set<FileInfo> selectedFiles;
    /**
     * Selected folders and files, split by kind and keyed by fileId. toggleSelection updates these
     * together with selectedFiles, so changing one without the others lets them drift apart.
     */
    public Map<String, FileInfo> selectedFolderMap;
    public Map<String, FileInfo> selectedFileMap;


    public OnItemLongClickListener onItemLongClickListener;   // 長按監聽
    public OnItemClickListener onItemClickListener;       // 單擊監聽
    /**
     * Chooses the item layout in onCreateViewHolder; holders that already exist keep the layout
     * they were made with.
     */
    public boolean gridMode;

    /**
     * When true, bind shows a check box on each entry that foldersSelectable does not exclude.
     */
    public boolean selectionMode;   // 多選模式
    public boolean foldersSelectable;   // 為true時目錄夾不顯示勾選框

    /**
     * Folders above the current one. The parent row shows the name of the last element, or an
     * empty name when the deque is empty.
     */
    public ArrayDeque<FileInfo> parentStack;


    /**
     * Starts with empty collections and no current folder, so the adapter begins at the root.
     */
    public CloudAdapter() {
        files = new ArrayList<>();
        selectedFiles = new LinkedHashSet<>();
        selectedFolderMap = new HashMap<>();
        selectedFileMap = new HashMap<>();
        parentStack = new ArrayDeque<>();
    }

    /**
     * 獲取被選中的檔案數
     */
    public int getSelectedCount() {
        return selectedFiles.size();
    }

    /**
     * 獲取被選中的檔案
     */
    public ArrayList<FileInfo> getSelectedFiles() {
        // Returns a new list in selection order, so callers can change it without touching the
        // adapter's set.
        return new ArrayList<>(selectedFiles);
    }

    /**
     * 切換是否選擇目錄夾或目錄夾內的檔案
     */
    public void toggleSelection(int index) {
        // index is into files, not an adapter position, so outside the root the parent row must
        // already be taken off; an index out of range throws.
        FileInfo file = files.get(index);
        // Membership is judged by the set; the matching map entry is then added or removed by
        // fileId, under the entry's kind.
        if (selectedFiles.contains(file)) {
            selectedFiles.remove(file);

            if(file.isFolder())
                selectedFolderMap.remove(file.fileId);
            else
                selectedFileMap.remove(file.fileId);
        } else {
            selectedFiles.add(file);

            if(file.isFolder())
                selectedFolderMap.put(file.fileId, file);
            else
                selectedFileMap.put(file.fileId, file);
        }
    }

    /**
     * 是否在cloud根目錄
     */
    public boolean isAtRoot() {
        // Root when no folder is set or the folder has no id; getItemCount, onBindViewHolder and
        // both holders branch on this.
        return currentFolder == null || currentFolder.hasNoId();
    }

    @Override
    public int getItemCount() {
        // Outside the root, one extra row is counted for going up a level. For example, three
        // entries inside a folder give four rows, while an empty root gives zero.
        return isAtRoot() ? files.size() : files.size() + 1;
    }

    /**
     * Outside the root, position 0 binds null as the parent row and position 2 binds files.get(1).
     * The casts hold because onCreateViewHolder only creates CloudItemViewHolder subclasses.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isAtRoot()) {   // 是在雲端硬碟根目錄
            ((CloudItemViewHolder<FileInfo>) holder).bind(files.get(position), position);
        } else {
            ((CloudItemViewHolder<FileInfo>) holder).bind(position == 0 ? null : files.get(position - 1), position);  // 第一個被修改成上一層目錄
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CloudItemViewHolder holder;
        // viewType is ignored; gridMode alone decides whether a grid tile or a list row is
        // inflated.
        if (gridMode) {
            View v = StringUtils.inflate(parent, R.layout.file_grid_item_new, parent, false);
            holder = new CloudFileGridViewHolder(v);
        } else {
            View v = StringUtils.inflate(parent, R.layout.file_item, parent, false);
            holder = new CloudFileListViewHolder(v);
        }
        return holder;
    }

    /**
     * Grid tile: a thumbnail or type icon above the name, with a video overlay and, in selection
     * mode, a check box.
     */
    public class CloudFileGridViewHolder extends CloudItemViewHolder<FileInfo> {

        @BindView(R.id.file_grid_item_container) public LinearLayout container;
        @BindView(R.id.file_grid_item_thumbnail_image_view) public ImageView thumbnailImageView;
        @BindView(R.id.file_grid_item_icon_video_overlay) public ImageView overlayImageView;
        @BindView(R.id.file_grid_item_file_name_text_view) public TextView fileNameTextView;
        @BindView(R.id.file_grid_item_icon_image_view) public ImageView iconImageView;
        @BindView(R.id.file_grid_item_check_box) public ImageView checkBox;

        /**
         * Taken from the item view and used for Glide requests and resource lookups.
         */
        public Context context;

        public CloudFileGridViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        @Override
        public void bind(final FileInfo file, final int position) {
            // Cancels any load still aimed at this recycled view, so an earlier entry's thumbnail
            // cannot land on this one.
            Glide.with(context).clear(thumbnailImageView);

            // Every view state is reset on each bind because the holder is reused for other
            // entries; the check box only comes back in selection mode.
            checkBox.setVisibility(View.GONE);

            // Tested before file is read, since file is null for the parent row. That row hides
            // the name and shows a fixed icon on a grey background.
            if (!isAtRoot() && position == 0) {
                // 回上一層項目
                container.setBackgroundColor(ColorUtils.getColor(context.getResources(), R.color._E8E8E8));
                thumbnailImageView.setVisibility(View.GONE);
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(R.drawable.colleague_high);
                fileNameTextView.setVisibility(View.GONE);
                overlayImageView.setVisibility(View.GONE);
            } else {
                // Removes the grey background that a reused parent-row tile may still carry.
                container.setBackgroundResource(0);
                thumbnailImageView.setVisibility(View.GONE);
                iconImageView.setVisibility(View.VISIBLE);
                fileNameTextView.setVisibility(View.VISIBLE);

                String fileName = file.name;
                fileNameTextView.setText(fileName);

                if (file.isFolder())  // 目錄夾
                    iconImageView.setImageResource(R.drawable.icon_file_folder);
                else {
                    // With a thumbnail, the icon is hidden and the full thumbnail url is loaded,
                    // center cropped.
                    if (file.hasThumbnail()) {  // 有縮圖
                        iconImageView.setVisibility(View.GONE);
                        thumbnailImageView.setVisibility(View.VISIBLE);

                        (Glide.with(context)
                                .asDrawable()
                                .load(file.thumbnail.getUrl())
                                .centerCrop())
                                .into(thumbnailImageView);
                    } else // 沒縮圖，使用檔案格式的圖片
                        iconImageView.setImageResource(ViewUtils.getFileIconResource(context, fileName));
                }

                // 顯示影像覆蓋video的覆蓋層
                if (file.isVideo())
                    overlayImageView.setVisibility(View.VISIBLE);
                else
                    overlayImageView.setVisibility(View.GONE);


                // In selection mode the check image follows membership in selectedFiles, so a
                // toggleSelection only shows once the row is bound again.
                if (!(foldersSelectable && file.isFolder())) {
                    if (selectionMode) {
                        checkBox.setVisibility(View.VISIBLE);
                        if (selectedFiles.contains(file)) {
                            checkBox.setImageResource(R.drawable.check_on);
                        } else {
                            checkBox.setImageResource(R.drawable.check_off);
                        }
                    }
                }
            }

            // Passes on the position captured at bind time, parent row included, so outside the
            // root the listener must take off one to index files.
            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(CloudAdapter.this, position);

            });

            // The parent row never reaches the long-click listener, yet the event is always
            // consumed by returning true.
            itemView.setOnLongClickListener(view -> {
                if (onItemLongClickListener != null && (isAtRoot() || position > 0)) {
                    onItemLongClickListener.onItemLongClick(CloudAdapter.this, position);
                }
                return true;
            });
        }
    }

    /**
     * List row: an icon or small thumbnail, the name and a time and size line, plus a highlight
     * and a check box for selected entries in selection mode.
     */
    public class CloudFileListViewHolder extends CloudItemViewHolder<FileInfo> {

        @BindView(R.id.file_item_selected_bg) public View selected;
        @BindView(R.id.file_item_icon_image_view) public ImageView iconImageView;
        @BindView(R.id.file_item_icon_video_overlay) public ImageView overlayImageView;
        @BindView(R.id.file_item_file_name_text_view) public TextView fileNameTextView;
        @BindView(R.id.file_item_information_container) public TableLayout informationContainer;
        @BindView(R.id.file_item_time_text_view) public TextView timeTextView;
        @BindView(R.id.file_item_check_box) public ImageView checkBox;

        public Context context;

        public CloudFileListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        @Override
        public void bind(final FileInfo file, final int position) {
            // Here the thumbnail goes into the icon view itself, so that view's pending load is
            // the one cleared.
            Glide.with(context).clear(iconImageView);

            // Hidden first so that a reused row does not keep an old entry's check or highlight.
            checkBox.setVisibility(View.GONE);
            selected.setVisibility(View.GONE);

            if (!isAtRoot() && position == 0) {
                // 回上一層項目
                iconImageView.setImageResource(R.drawable.colleague_high);
                // go_to_parent_node is a format string filled with the name of the last folder in
                // parentStack; file is null here and is not read.
                fileNameTextView.setText(String.format(context.getString(R.string.go_to_parent_node), parentStack.isEmpty() ? "" : parentStack.peekLast().name));
                informationContainer.setVisibility(View.GONE);
                overlayImageView.setVisibility(View.GONE);
            } else {

                if (file.isFolder())  // 目錄夾
                    iconImageView.setImageResource(R.drawable.icon_file_folder);
                else {
                    // Loads the thumbnail at size 150 into the icon view, center cropped; unlike
                    // the grid tile, there is no separate thumbnail view.
                    if (file.hasThumbnail()) {  // 有縮圖
                        (Glide.with(context)
                                .asDrawable()
                                .load(file.thumbnail.getUrlForSize(150))    // 150的意思是小縮圖
                                .centerCrop())
                                .into(iconImageView);
                    } else //沒縮圖，使用檔案格式的圖片
                        iconImageView.setImageResource(ViewUtils.getFileIconResource(context, file.name));
                }

                // 顯示影像覆蓋video的覆蓋層
                if (file.isVideo())
                    overlayImageView.setVisibility(View.VISIBLE);
                else
                    overlayImageView.setVisibility(View.GONE);

                if (!(foldersSelectable && file.isFolder())) {
                    if (selectionMode) {
                        checkBox.setVisibility(View.VISIBLE);
                        if (selectedFiles.contains(file)) {
                            checkBox.setImageResource(R.drawable.check_on);
                            // Only a selected entry in selection mode gets the row highlight.
                            selected.setVisibility(View.VISIBLE);
                        } else {
                            checkBox.setImageResource(R.drawable.check_off);
                        }
                    }
                }

                fileNameTextView.setText(file.name);

                // Shown again because the parent row hides it and this holder may be reused.
                informationContainer.setVisibility(View.VISIBLE);

                Resources resources = context.getResources();
                // Stash entries show their creation time; all others show their modification time.
                String time = file.isStash() ? file.formatCreated(resources) : file.formatModified(resources);
                String size = file.formatSize();
                // An empty size leaves the time alone; otherwise the line reads time, then " | ",
                // then size.
                timeTextView.setText(size.isEmpty() ? time : StringUtils.concat(time, " | ", size));
            }

            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(CloudAdapter.this, position);

            });

            itemView.setOnLongClickListener(view -> {
                if (onItemLongClickListener != null && (isAtRoot() || position > 0)) {
                    onItemLongClickListener.onItemLongClick(CloudAdapter.this, position);
                }
                return true;
            });
        }
    }

    /**
     * Common base for both holders: the constructor binds the annotated fields through
     * ButterKnife, and bind receives the entry and the adapter position, with a null entry for the
     * parent row.
     */
    public abstract class CloudItemViewHolder<ITEM> extends RecyclerView.ViewHolder {
        public CloudItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void bind(ITEM item, final int position);
    }
}
