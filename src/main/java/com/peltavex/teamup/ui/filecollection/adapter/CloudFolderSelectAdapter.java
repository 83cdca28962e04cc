/*
 * Lists the folders of one cloud drive folder so a target can be picked, reusing the file item
 * layout. files and currentFolder describe the folder shown; outside the root, position 0 is a row
 * for going up one level, named after the last folder in parentStack. A row whose fileId is in
 * disabledIds is dimmed and loses its click listener. Every other row, the parent row included,
 * passes its adapter position to onItemClickListener.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.CloudFolderSelectActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.StringUtils;
import unnamed.OnItemClickListener;
import com.bumptech.glide.Glide;

/**
 * 雲端硬碟選擇目錄夾的adapter
 */
public class CloudFolderSelectAdapter extends RecyclerView.Adapter {

    public List<FileInfo> files;
    public Context context;
    public CloudFolderSelectActivity.Mode selectionType;
    /**
     * Must not be null, since onBindViewHolder calls isEmpty on it for every entry row.
     */
    public Set<String> disabledIds;    // 不能被選中的id
    public OnItemClickListener onItemClickListener;

    public FileInfo currentFolder;
    public ArrayDeque<FileInfo> parentStack;


    public CloudFolderSelectAdapter(Context context, CloudFolderSelectActivity.Mode selectionType, Set<String> disabledIds) {
        this.context = context;
        this.selectionType = selectionType;
        this.disabledIds = disabledIds;

        files = new ArrayList<>();
        parentStack = new ArrayDeque<>();
    }

    /**
     * 獲取當前所在目錄夾名稱
     */
    public String getCurrentFolderName() {
        // Falls back to the my_drive string only when currentFolder is null; a folder with no id
        // still supplies its own name.
        String folderName = context.getString(R.string.my_drive);
        if(currentFolder != null){
            folderName = currentFolder.name;
        }
        return folderName;
    }

    /**
     * 是否在cloud根目錄
     */
    public boolean isAtRoot() {
        return currentFolder == null || currentFolder.hasNoId();
    }

    @Override
    public int getItemCount() {
        // One extra row outside the root for the parent entry; for example, two folders inside a
        // folder give three rows.
        return isAtRoot() ? files.size() : files.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CloudFolderSelectViewHolder h = (CloudFolderSelectViewHolder) holder;

        final int currentPosition = position;
        // file stays null for the parent row, so nothing below may read it without a position or
        // null check.
        FileInfo file = null;
        if (isAtRoot()) {   // 是在雲端硬碟根目錄
            file = files.get(position);
        } else {
            if(position > 0) {  // 非root的第一個item是上一層，所以是null
                file = files.get(position - 1);  // 第一個被修改成上一層目錄
            }
        }

        // Clears any Glide load still bound to this recycled icon view.
        Glide.with(h.context).clear(h.iconImageView);

        // Folder rows never show the time and size line.
        h.informationContainer.setVisibility(View.GONE);

        if (!isAtRoot() && position == 0) {
            h.iconImageView.setImageResource(R.drawable.colleague_high);
            h.fileNameTextView.setText(String.format(h.context.getString(R.string.go_to_parent_node), parentStack.isEmpty() ? "" : parentStack.peekLast().name));
        } else {    // 一般情況
            h.iconImageView.setImageResource(R.drawable.icon_file_folder);
            h.fileNameTextView.setText(file.name);
        }

        // match starts true, so the parent row, whose file is null, is always clickable.
        boolean match = true;
        if (file != null) {
            if (selectionType == CloudFolderSelectActivity.Mode.Copy) {
                if (!disabledIds.isEmpty()) {
                    if (disabledIds.contains(file.fileId)) {
                        match = false;
                    }
                }
            } else {
                if (!disabledIds.isEmpty()) {
                    if (disabledIds.contains(file.fileId)) {
                        match = false;
                    }
                }
            }
        }
        // Each branch sets enabled, alpha and the listener, so a recycled row does not keep the
        // dimmed state of an earlier one.
        if (match) {    //可以點擊的項目
            h.itemView.setEnabled(true);
            h.itemView.setAlpha(1f);
            // currentPosition is the adapter position, including the parent row offset.
            h.itemView.setOnClickListener(view -> h.dispatchClick(currentPosition, view));

        } else {    // 不可點擊的項目
            h.itemView.setEnabled(false);
            h.itemView.setAlpha(.5f);
            h.itemView.setOnClickListener(null);
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses file_item.
        View v = StringUtils.inflate(parent, R.layout.file_item, parent, false);
        CloudFolderSelectViewHolder viewHolder = new CloudFolderSelectViewHolder(v);

        return viewHolder;
    }

    public class CloudFolderSelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.file_item_icon_image_view) public ImageView iconImageView;
        @BindView(R.id.file_item_file_name_text_view) public TextView fileNameTextView;
        @BindView(R.id.file_item_information_container) public TableLayout informationContainer;

        public Context context;

        public CloudFolderSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        /**
         * v is not used; only the position is passed on, and only if a listener is set.
         */
        public void dispatchClick(int position, View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(CloudFolderSelectAdapter.this, position);
            }
        }
    }
}
