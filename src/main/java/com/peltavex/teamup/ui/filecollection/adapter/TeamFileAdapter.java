/*
 * Feeds a RecyclerView one of several lists, chosen by the mode field: 0 shows feed groups, 1
 * rooms, 2 a plain file list, and 3 and 4 a file list headed by an extra row 0 that leads to a
 * parent entry. getItemViewType returns the mode, so onCreateViewHolder picks the holder and
 * layout from it, and gridMode chooses between the grid and list file layouts. setFiles, setGroups
 * and setSubFiles switch the mode and data but never notify the RecyclerView, so the caller must
 * refresh it afterwards. The inner holders read the adapter's mode, selection state and click
 * listeners directly while binding.
 */
package com.peltavex.teamup.ui.filecollection.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.content.res.AppCompatResources;
import unnamed.ColorUtils;
import unnamed.DateFormatter;
import unnamed.FeatureFlags;
import unnamed.OnItemClickListener;
import unnamed.OnItemLongClickListener;
import unnamed.RoomItem;
import unnamed.ViewUtils;
import unnamed.TeamUpUtils;

public class TeamFileAdapter extends RecyclerView.Adapter {

    /**
     * Non-static, so subclasses can read the adapter's fields; bind receives the row's item and
     * its adapter position.
     */
    public abstract class BaseViewHolder<ITEM> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field of the runtime subclass through its _ViewBinding class,
            // so those fields are ready before the subclass constructor body runs.
            ButterKnife.bind(this, itemView);
        }

        public abstract void bind(ITEM item, int position);
    }

    public class HistoryRoomViewHolder extends BaseViewHolder<RoomItem> {
        @BindView(R.id.chat_room_history_profile_image_view)
        public JRCircleImageView image;
        @BindView(R.id.chat_room_history_title_text_view)
        public TextView name;
        @BindView(R.id.chat_room_history_time_text_view)
        public TextView time;

        public HistoryRoomViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(RoomItem item, final int position) {
            RoomInfo roomInfo = item.roomInfo;
            // Both branches set alpha because holders are recycled; otherwise a closed room would
            // leave a later open room dimmed.
            if (roomInfo.isClosed()) {
                image.getRootView().setAlpha(0.5f);
            } else {
                image.getRootView().setAlpha(1.0f);
            }

            // Rooms of a supported type load an image built from roomInfo.description at size 400,
            // with the default colleague thumb passed alongside. Other rooms get the fixed group
            // icon.
            if (roomInfo.isSupportedType()) {
                image.loadImage(TeamUpUtils.resizeImageUrl(roomInfo.description, 400), R.drawable.colleague_thumb_default);
            } else {
                image.setImageResource(R.drawable.colleague_thumb_group);
            }
            // Falls back to a not-exist message when the name is null or empty.
            if (!TextUtils.isEmpty(item.roomName)) {
                name.setText(item.roomName);
            } else {
                name.setText(itemView.getContext().getString(R.string.room_other_user_not_exist));
            }
            // created is in seconds; multiplying by 1000L in long arithmetic gives milliseconds
            // for Date, e.g. 90 becomes 90000.
            time.setText(DateFormatter.INSTANCE.formatDate(new Date(roomInfo.created * 1000L), false));
            // The position is captured at bind time, so the listener reports the index from the
            // last bind, not from a later move.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(TeamFileAdapter.this, position);
                }
            });
        }
    }

    public class HistoryGroupViewHolder extends BaseViewHolder<FeedGroupInfo> {
        @BindView(R.id.feed_group_item_cover_image_view)
        public JRCircleImageView image;
        @BindView(R.id.feed_group_item_name_text_view)
        public TextView name;

        public HistoryGroupViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(FeedGroupInfo item, final int position) {
            // Unlike rooms, groups always load the thumbnail URL, with cover_01 passed as the
            // default drawable.
            image.loadImage(item.getThumbnailUrl(), R.drawable.cover_01);
            name.setText(item.groupName);

            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(TeamFileAdapter.this, position);
                }
            });
        }
    }

    public class HistoryFileGridViewHolder extends BaseViewHolder<FileInfo> {

        public Context context;

        @BindView(R.id.file_grid_item_thumbnail_image_view)
        public ImageView thumbnailImageView;

        @BindView(R.id.file_grid_item_icon_video_overlay)
        public ImageView overlayImageView;

        @BindView(R.id.file_grid_item_check_box)
        public ImageView checkBox;

        @BindView(R.id.file_grid_item_icon_image_view)
        public ImageView iconImageView;

        @BindView(R.id.file_grid_item_file_name_text_view)
        public TextView fileNameTextView;

        @BindView(R.id.file_grid_item_container)
        public LinearLayout container;

        public HistoryFileGridViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }

        @Override
        public void bind(FileInfo fileInfo, final int position) {
            // Cancels any Glide load still aimed at this view, so a late thumbnail from the
            // previous row cannot land on this one.
            Glide.with(context).clear(thumbnailImageView);
            checkBox.setVisibility(View.GONE);
            itemView.setAlpha(1f);
            // Row 0 in modes 3 and 4 is the parent entry and is bound with a null FileInfo, so
            // this branch must not touch fileInfo. In mode 2, row 0 is a real file.
            if (position == 0 && mode != 2) {
                container.setBackgroundColor(ColorUtils.getColor(context.getResources(), R.color._E8E8E8));
                thumbnailImageView.setVisibility(View.GONE);
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(R.drawable.colleague_high);
                fileNameTextView.setVisibility(View.GONE);
                overlayImageView.setVisibility(View.GONE);
            } else {
                // Resource 0 removes the gray background that a recycled parent-entry holder may
                // have left. The icon is shown by default and is swapped for the thumbnail below.
                container.setBackgroundResource(0);
                thumbnailImageView.setVisibility(View.GONE);
                iconImageView.setVisibility(View.VISIBLE);

                fileNameTextView.setVisibility(View.VISIBLE);

                String fileName = fileInfo.name;
                fileNameTextView.setText(fileName);

                // A thumbnail loads when the file has one and is not local only, or in mode 2
                // whenever thumbnail is set. A folder takes precedence over both.
                boolean veryfi = fileInfo.hasThumbnail() && !fileInfo.isLocalOnly();
                boolean hasThumbnail = mode == 2 && fileInfo.thumbnail != null;

                if (fileInfo.isFolder()) {
                    iconImageView.setImageResource(R.drawable.icon_file_folder);
                } else if (hasThumbnail || veryfi) {
                    // The thumbnail replaces the icon view and is loaded as a center-cropped
                    // bitmap from the thumbnail's full URL.
                    iconImageView.setVisibility(View.GONE);
                    thumbnailImageView.setVisibility(View.VISIBLE);
                    Glide.with(context)
                        .asBitmap()
                        .load(fileInfo.thumbnail.getUrl())
                        .centerCrop()
                        .into(thumbnailImageView);
                } else {
                    iconImageView.setImageResource(ViewUtils.getFileIconRes(context, fileName));
                }

                if (fileInfo.isVideo()) {
                    overlayImageView.setVisibility(View.VISIBLE);
                } else {
                    overlayImageView.setVisibility(View.GONE);
                }

                // With selection on, the check box shows whether selectedFiles holds this file,
                // matched through FileInfo's equals and hashCode.
                if (selectionEnabled) {
                    checkBox.setVisibility(View.VISIBLE);
                    if (selectedFiles.contains(fileInfo)) {
                        checkBox.setImageResource(R.drawable.check_on);
                    } else {
                        checkBox.setImageResource(R.drawable.check_off);
                    }
                }

                // Outside mode 2 a local-only file never reaches the thumbnail branch, so the icon
                // view overwritten here is the one on screen. A local-only folder also loses its
                // folder icon.
                if (fileInfo.isLocalOnly() && mode != 2) {
                    itemView.setAlpha(0.5f);
                    if (fileInfo.isImage() || fileInfo.isVideo()) {
                        iconImageView.setImageResource(R.drawable.img_none);
                    } else {
                        iconImageView.setImageResource(R.drawable.file_none);
                    }
                }
            }

            // Row 0 also forwards plain clicks, so in modes 3 and 4 the listener must treat
            // position 0 as the parent entry and not use it to index files.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(TeamFileAdapter.this, position);
                }
            });
            // Row 0 forwards a long click only in mode 2, where it is a real file. Returning true
            // consumes the press either way.
            itemView.setOnLongClickListener(v -> {
                if (itemLongClickListener != null && (position > 0 || mode == 2)) {
                    itemLongClickListener.onItemLongClick(TeamFileAdapter.this, position);
                }
                return true;
            });
        }
    }

    public class HistoryFileViewHolder extends BaseViewHolder<FileInfo> {

        public Context context;
        /**
         * Loaded once per holder and shown at the end of the file name when the file has links.
         */
        public Drawable linkIcon;
        /**
         * Built once per holder from the localized date pattern and the default locale, for
         * absolute dates in formatTime.
         */
        public SimpleDateFormat dateFormat;

        @BindView(R.id.file_item_selected_bg)
        public View selected;

        @BindView(R.id.file_item_check_box)
        public ImageView checkBox;

        @BindView(R.id.file_item_icon_image_view)
        public ImageView iconImageView;

        @BindView(R.id.file_item_icon_video_overlay)
        public ImageView overlayImageView;

        @BindView(R.id.file_item_file_name_text_view)
        public TextView fileNameTextView;

        @BindView(R.id.file_item_information_container)
        public TableLayout informationContainer;

        @BindView(R.id.file_item_username_text_view)
        public TextView userNameTextView;

        @BindView(R.id.file_item_time_text_view)
        public TextView timeTextView;

        @BindView(R.id.file_item_size_text_view)
        public TextView sizeTextView;

        public HistoryFileViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.dateFormat = new SimpleDateFormat(this.context.getString(R.string.nation_date_format), Locale.getDefault());
            linkIcon = AppCompatResources.getDrawable(context, R.drawable.ic_link);
        }

        @Override
        public void bind(FileInfo fileInfo, final int position) {
            // Here the thumbnail loads into the icon view itself, so this clear stops a pending
            // load for a previous row from replacing the icon set below.
            Glide.with(context).clear(iconImageView);
            // The check box and the selection highlight start hidden, so the parent entry and
            // unselected rows never show them.
            checkBox.setVisibility(View.GONE);
            selected.setVisibility(View.GONE);
            itemView.setAlpha(1f);
            // Parent entry for modes 3 and 4, where fileInfo is null. The label names the parent:
            // the board string for mode 3, the chat title for mode 4.
            if (position == 0 && mode != 2) {
                iconImageView.setImageResource(R.drawable.colleague_high);
                String text;
                if (mode == 3) {
                    text = context.getString(R.string.board);
                } else if (mode == 4) {
                    text = context.getString(R.string.title_chat);
                } else {
                    //default value
                    text = "Unknown";
                }

                fileNameTextView.setText(
                    String.format(context.getString(R.string.go_to_parent_node), text));
                informationContainer.setVisibility(View.GONE);
                overlayImageView.setVisibility(View.GONE);
            } else {
                String fileName = fileInfo.name;
                fileNameTextView.setText(fileName);
                informationContainer.setVisibility(View.VISIBLE);

                // Same thumbnail rule as the grid holder, but the URL is requested at size 150.
                boolean veryfi = fileInfo.hasThumbnail() && !fileInfo.isLocalOnly();
                boolean hasThumbnail = mode == 2 && fileInfo.thumbnail != null;
                if (hasThumbnail || veryfi) {
                    Glide.with(context)
                        .asBitmap()
                        .load(fileInfo.thumbnail.getUrl(150))
                        .centerCrop()
                        .into(iconImageView);
                } else {
                    iconImageView.setImageResource(ViewUtils.getFileIconRes(context, fileName));
                }

                if (fileInfo.isVideo()) {
                    overlayImageView.setVisibility(View.VISIBLE);
                } else {
                    overlayImageView.setVisibility(View.GONE);
                }

                if (selectionEnabled) {
                    checkBox.setVisibility(View.VISIBLE);
                    if (selectedFiles.contains(fileInfo)) {
                        checkBox.setImageResource(R.drawable.check_on);
                        selected.setVisibility(View.VISIBLE);
                    } else {
                        checkBox.setImageResource(R.drawable.check_off);
                    }
                }

                // Clears any link icon a recycled holder left on the name before mode 2 may set it
                // again.
                fileNameTextView
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Mode 2 hides the user name and never dims local-only files; time and size always
                // show.
                if (mode == 2) {
                    userNameTextView.setVisibility(View.GONE);

                    // The separator is a space in absolute-date mode and " | " otherwise, placed
                    // before each value.
                    timeTextView.setText((FeatureFlags.teamCheck.isAbsoluteDateMode() ? " " : " | ")
                        + formatTime(fileInfo));
                    sizeTextView.setText((FeatureFlags.teamCheck.isAbsoluteDateMode() ? " " : " | ")
                        + fileInfo.formatSize());

                    // Any link count above zero shows the link icon, e.g. 0 chats, 1 feed and 0
                    // notes sum to 1.
                    if (fileInfo.chatCount + fileInfo.feedCount + fileInfo.noteCount > 0) {
                        fileNameTextView
                            .setCompoundDrawablesWithIntrinsicBounds(null, null, linkIcon, null);
                    }
                } else {
                    // Outside mode 2 a local-only file is dimmed to half alpha and gets a
                    // placeholder icon. It shows only its time, without a separator, and an empty
                    // size.
                    if (fileInfo.isLocalOnly()) {
                        itemView.setAlpha(0.5f);
                        if (fileInfo.isImage() || fileInfo.isVideo()) {
                            iconImageView.setImageResource(R.drawable.img_none);
                        } else {
                            iconImageView.setImageResource(R.drawable.file_none);
                        }
                        userNameTextView.setVisibility(View.GONE);
                        timeTextView.setText(formatTime(fileInfo));
                        sizeTextView.setText("");
                    } else {
                        userNameTextView.setVisibility(View.VISIBLE);
                        userNameTextView.setText(fileInfo.mediaKey);
                        timeTextView.setText((FeatureFlags.teamCheck.isAbsoluteDateMode() ? " " : " | ")
                            + formatTime(fileInfo));
                        sizeTextView.setText((FeatureFlags.teamCheck.isAbsoluteDateMode() ? " " : " | ")
                            + fileInfo.formatSize());
                    }
                }
            }

            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(TeamFileAdapter.this, position);
                }
            });
            // As in the grid, row 0 still forwards long clicks in mode 2, where it is a real
            // file.
            itemView.setOnLongClickListener(v -> {
                // Matches the parent-entry test used in bind. Returning true below consumes the
                // press even when nothing is forwarded.
                boolean onTopPosition = mode != 2 && position == 0;
                if (itemLongClickListener != null && !onTopPosition) {
                    itemLongClickListener.onItemLongClick(TeamFileAdapter.this, position);
                }
                return true;
            });
        }

        /**
         * In absolute-date mode, createdTime in seconds times 1000 is formatted with dateFormat;
         * otherwise FileInfo formats the creation time itself from the resources.
         */
        public final String formatTime(FileInfo fileInfo) {
            return FeatureFlags.teamCheck.isAbsoluteDateMode()
                ? dateFormat.format(new Date(fileInfo.createdTime * 1000L)) : fileInfo
                    .formatCreated(context.getResources());
        }
    }

    /**
     * Data for mode 0; setGroups replaces it.
     */
    public ArrayList<FeedGroupInfo> groups = new ArrayList<>();

    /**
     * Data for mode 1; no setter here writes it, so callers assign it directly.
     */
    public List<RoomItem> rooms = new ArrayList<>();

    /**
     * Data for modes 2, 3 and 4; setFiles and setSubFiles may replace it with the caller's own
     * list.
     */
    public ArrayList<FileInfo> files = new ArrayList<>();
    /**
     * Holds the selected files without duplicates, in the order they were added. It is only read
     * here, so callers add and remove entries.
     */
    public LinkedHashSet<FileInfo> selectedFiles = new LinkedHashSet<>();

    /**
     * Receives plain clicks from every holder, with this adapter and the bound position; may be
     * null.
     */
    public OnItemClickListener itemClickListener;

    public OnItemLongClickListener itemLongClickListener;

    /**
     * When true, the file holders show check boxes; group and room rows ignore it.
     */
    public boolean selectionEnabled = false;

    /**
     * Read only in onCreateViewHolder. View types depend on mode alone, so holders already created
     * keep their layout after this changes.
     */
    public boolean gridMode = false;

    /**
     * Selects the list, the row count and the view type; -1 shows nothing. Modes 1 and 2 have no
     * setter and are assigned directly.
     */
    public int mode = -1;

    /**
     * Appends to the current file list without changing mode; a null argument throws at isEmpty.
     */
    public void addFiles(ArrayList<FileInfo> fileInfos) {
        if (!fileInfos.isEmpty()) {
            files.addAll(fileInfos);
        }
    }

    public int getSelectedCount() {
        return selectedFiles.size();
    }

    /**
     * Returns a new list in selection order, so changes to it do not touch selectedFiles.
     */
    public ArrayList<FileInfo> getSelectedFiles() {
        return new ArrayList<>(selectedFiles);
    }

    /**
     * True only for mode 3, the board list; mode 4 also lists files but returns false.
     */
    public boolean isFilesMode() {
        return mode == 3;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return groups.size();
            case 1:
                return rooms.size();
            case 2:
                return files.size();
            // Modes 3 and 4 add one row for the parent entry, e.g. 3 files give 4 rows.
            case 3:
                //For board
                return files.size() + 1;
            case 4:
                //For chat
                return files.size() + 1;
            default:
                return 0;
        }
    }

    /**
     * The view type is the mode, so every row of one list uses the same holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return mode;
    }

    /**
     * Switches to mode 3 and keeps the caller's list itself, so later changes to it show up after
     * a refresh.
     */
    public void setFiles(ArrayList<FileInfo> files) {
        this.mode = 3;
        if (files != null) {
            this.files = files;
        } else {
            // null empties the current list in place; if that list came from an earlier setFiles
            // call, the caller's list is emptied too.
            this.files.clear();
        }
    }

    public void setGroups(ArrayList<FeedGroupInfo> groups) {
        this.mode = 0;
        this.groups = groups;
    }

    /**
     * Mode 4 counterpart of setFiles, with the same null handling.
     */
    public void setSubFiles(ArrayList<FileInfo> files) {
        this.mode = 4;
        if (files != null) {
            this.files = files;
        } else {
            this.files.clear();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on mode, not on the holder, and casts unchecked, so the holder must be the
        // one created for the current mode.
        switch (mode) {
            case 0:
                ((BaseViewHolder<FeedGroupInfo>) holder).bind(groups.get(position), position);
                break;
            case 1:
                ((BaseViewHolder<RoomItem>) holder).bind(rooms.get(position), position);
                break;
            case 2:
                ((BaseViewHolder<FileInfo>) holder).bind(files.get(position), position);
                break;
            // Modes 3 and 4 shift by one: row 0 gets null and row p gets files.get(p - 1), e.g.
            // row 2 gets the second file.
            case 3:
            case 4:
                ((BaseViewHolder<FileInfo>) holder).bind(position == 0 ? null : files.get(position - 1), position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.feed_group_item, parent, false);
                viewHolder = new HistoryGroupViewHolder(view);
                break;
            }
            case 1: {
                View view = inflater.inflate(R.layout.chat_room_history_item, parent, false);
                viewHolder = new HistoryRoomViewHolder(view);
                break;
            }
            case 2:
            case 3:
            case 4: {
                // All file modes share one layout choice: the grid item when gridMode is set, the
                // list row otherwise.
                if (gridMode) {
                    View view = inflater.inflate(R.layout.file_grid_item_new, parent, false);
                    viewHolder = new HistoryFileGridViewHolder(view);
                } else {
                    View view = inflater.inflate(R.layout.file_item, parent, false);
                    viewHolder = new HistoryFileViewHolder(view);
                }
                break;
            }
        }
        return viewHolder;
    }
}
