/*
 * Builds the ListView rows for a feed's replies. Deleted replies get a plain placeholder row, and
 * other replies get a cached holder refilled on each bind: avatar, name, tagged and
 * keyword-highlighted text, menu, time, thumbnails, file list, likes, reply button and
 * indentation. Every click handler casts listener to FeedActivity.FeedCallbacks and reaches the
 * activity's presenter or bottom controller through it, so the listener passed in must be that
 * subtype. highlightPosition marks one row to flash once on its next bind.
 */
package com.peltavex.teamup.ui.feed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.ClickSuppressor;
import unnamed.FeatureFlags;
import unnamed.FeedReplyItem;
import unnamed.TeamUpUtils;
import unnamed.ViewUtils;

public class FeedReplyAdapter extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;

	/**
	 * The default list is immutable, so callers replace the field rather than add to it; getCount
	 * is 0 until then.
	 */
	public List<FeedReplyItem> replies = Collections.emptyList();
    /**
     * One-shot marker: getView clears it when the matching row is bound, so the flash runs only
     * once.
     */
    public Integer highlightPosition = null;
	public long feedId;

    /**
     * Alone, this gates the reply button; combined with authorship, it also gates the menu button.
     */
    public boolean isAdmin;
    public long currentUserId;
    public String keyword = null;


	public FeedActivity.FeedReplyItemListener listener;

	public FeedReplyAdapter(Context context,
	                        FeedActivity.FeedReplyItemListener listener,
                            String keyword,
                            long currentUserId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.keyword = keyword;
        this.currentUserId = currentUserId;
    }

    /**
     * Read once when the adapter is created; when true, every file row's more button is hidden.
     */
    public final boolean useCompactLayout = FeatureFlags.isDownloadDisabled();

	@Override
	public int getViewTypeCount() {
        // Matches the two values from getItemViewType, so ListView recycles deleted-reply rows
        // separately from normal rows.
        return 2;
    }

	@Override
	public int getItemViewType(int i) {
        FeedReplyItem reply = replies.get(i);
        return reply.feedReply.isDeleted() ? 1 : 0;
    }

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int i) {
        return replies.get(i);
    }

	@Override
	public long getItemId(int i) {
        // Every row reports ID 0, so rows can be told apart only by position.
        return 0;
    }

	/**
	 * Caches one normal row's child views, stored as that row's tag, so findViewById runs only
	 * when a row is first inflated.
	 */
	public class ReplyHolder {
		public JRCircleImageView profileImage; // profile image
		public TextView nameView; // user name
		public TextView contentView; // reply content
		public TextView timeView; // reply time
        public TextView nodeView; // user node
		public ImageView menuButton; // displays menu for reply

		public LinearLayout thumbnailParent; // Parent of thumbnail container
		public LinearLayout thumbnailContainer; // List of thumbnails
		public LinearLayout fileContainer; // List of all files

		public View likeListButton; // displays liked users

        public TextView moreText;

        public ImageView likeButton; // toggles like for reply
		public TextView likeCount; // count of likes on reply
		public View replyButton;
		/*
		 * Hidden for indenting effect for replies which are top level
		 */
		public View spaceForChild;

        public View divider;
    }


    public class FileView {
        public ImageView icon;
    }

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Deleted rows are inflated fresh each time, ignoring convertView, and carry no holder or
        // listeners.
        if (getItemViewType(i) == 1) {
            return inflater.inflate(R.layout.timeline_reply_deleted, viewGroup, false);
        }
        final FeedReplyItem item;
        ReplyHolder holder;

        // Because the view types are split, a recycled convertView here always comes from a normal
        // row, so its tag is a ReplyHolder.
        if (convertView == null) {
            holder = new ReplyHolder();

            convertView = inflater.inflate(R.layout.timeline_reply, viewGroup, false);
            holder.profileImage = convertView.findViewById(R.id.reply_user_profile);
            holder.nameView = convertView.findViewById(R.id.reply_user_name);
            holder.contentView = convertView.findViewById(R.id.reply_contentTextView);
            holder.timeView = convertView.findViewById(R.id.reply_timeTextView);
            holder.nodeView = convertView.findViewById(R.id.reply_nodeTextView);
            holder.menuButton = convertView.findViewById(R.id.reply_menuBtn);
            holder.thumbnailParent = convertView.findViewById(R.id.reply_thumbnail_parent_layout);
            holder.thumbnailContainer = convertView.findViewById(R.id.reply_thumbnail_container_layout);
            holder.fileContainer = convertView.findViewById(R.id.timeline_reply_file_container);
            holder.likeListButton = convertView.findViewById(R.id.reply_likeListBtn);
            holder.likeButton = convertView.findViewById(R.id.reply_likeBtn);
            holder.likeCount = convertView.findViewById(R.id.reply_likeCount);
            holder.replyButton = convertView.findViewById(R.id.reply_replyBtn);
            holder.spaceForChild = convertView.findViewById(R.id.reply_space_for_child);
            holder.moreText = convertView.findViewById(R.id.text_more);
            holder.divider = convertView.findViewById(R.id.reply_divider);

            convertView.setTag(holder);
        } else {
            holder = (ReplyHolder) convertView.getTag();
        }

        item = replies.get(i);

        // Listeners are set again on every bind so a recycled row captures the current item, not
        // the one it last showed.
        holder.profileImage.setOnClickListener(v -> {
            onProfileClick(item, v);
        });
        // set profile image
        {
            // A null or empty image path falls back to the default thumbnail, loaded with an empty
            // URL.
            if (TextUtils.isEmpty(item.getUserInfo().profileImage)) {
                holder.profileImage.loadImage("", R.drawable.colleague_thumb_default);
            } else {
                holder.profileImage.loadImage(TeamUpUtils.resizeImageUrl(item.getUserInfo().profileImage, 400), R.drawable.colleague_thumb_default);
            }
        }
        // set user name
        {
            holder.nameView.setText(item.getUserInfo().name);
            holder.nameView.setOnClickListener(
                v -> {
                    onNameClick(item, v);
                }
            );
        }
        // Forced visible on every bind so a recycled row never keeps another visibility.
        holder.nodeView.setVisibility( TextView.VISIBLE );
        holder.nodeView.setText(item.getUserInfo().department);


        {
            // Tag spans are applied to the reply content; truncated replies get "..." after the
            // tagged text.
            SpannableStringBuilder text = TeamUpUtils.spannableWithTags(feedId, new SpannableString(item.feedReply.content),
                    item.feedReply.userTags, item.feedReply.feedTags, context);
            if (item.feedReply.isTruncated()) {
                text = text.append("...");
            }
            // Reset before keyword handling so a label highlighted on a recycled row goes back to
            // plain text.
            holder.moreText.setText(R.string.more_reply_content);

            // The server's match flag covers a keyword that lies in the truncated part. If the
            // shown text contains the keyword, it is highlighted in place. Otherwise the "more"
            // label is highlighted instead. For example, if the content is "abc", the keyword is
            // "xyz" and keywordMatched is 1, only the label is highlighted.
            if (keyword != null && (item.feedReply.content.contains(keyword) || item.feedReply.keywordMatched == 1)) {
                String s = text.toString();
                if (s.contains(keyword)) {
                    ViewUtils.highlightKeyword(context, text, keyword);
                } else {
                    String content = context.getString(R.string.more_reply_content);
                    holder.moreText.setText(ViewUtils.highlightText(context, content, content));
                }
            }
            holder.contentView.setText(text);
            // Uses the ClickSuppressor movement method, whose shared suppressed flag is raised by
            // onContentLongClick.
            holder.contentView.setMovementMethod(new ClickSuppressor(null));
            Linkify.addLinks(holder.contentView, 11);
            holder.contentView.setOnLongClickListener(v -> onContentLongClick(item, v));

            // The "more" label appears only for truncated replies, and tapping it asks the
            // activity for the full content.
            holder.moreText.setVisibility(item.feedReply.isTruncated() ? View.VISIBLE : View.GONE);
            holder.moreText.setOnClickListener(v -> {
                ((FeedActivity.FeedCallbacks) listener).onMoreContentClick(item);
            });
        }
        {
            // The menu appears when the server marks the reply manageable, or when the current
            // user wrote it and is an admin; otherwise it is hidden and keeps no new listener.
            if (item.feedReply.manageable == 1 || (item.feedReply.writerIndex == currentUserId && isAdmin)) {
                holder.menuButton.setVisibility(View.VISIBLE);
                holder.menuButton.setOnClickListener(v -> onMenuClick(item, v));
            } else {
                holder.menuButton.setVisibility(View.GONE);
            }
            // createdAt is in seconds. Multiplying by the long literal 1000L gives milliseconds
            // without int overflow; for example, 1000 seconds becomes 1,000,000 ms.
            holder.timeView.setText(ViewUtils.formatTime(context, new Date(item.feedReply.createdAt * 1000L)));
        }
        {
            // Recycled rows still hold the previous reply's children, so both containers are
            // emptied before refilling.
            holder.thumbnailContainer.removeAllViews();
            holder.fileContainer.removeAllViews();

            List<FileInfo> files = item.feedReply.files;

            // This first pass only decides whether the thumbnail strip is shown at all.
            boolean hasThumbnails = false;
            for (FileInfo file : files) {
                if (file.hasThumbnail()) {
                    hasThumbnails = true;
                    break;
                }
            }

            if (hasThumbnails) {
                holder.thumbnailParent.setVisibility(View.VISIBLE);
                List<FileInfo> fileInfo = item.feedReply.files;
                ViewGroup jrThumbnailContainer = holder.thumbnailContainer;
                // Only thumbnailed files are collected, so the index handed to onThumbnailClick
                // counts thumbnails only. For files [pdf, img1, img2], tapping img2 passes index
                // 1.
                ArrayList<FileInfo> thumbnails = new ArrayList<>();
                for (FileInfo file : fileInfo) {
                    if (file.hasThumbnail()) {
                        thumbnails.add(file);
                    }
                }
                for (int j = 0; j < thumbnails.size(); j++) {
                    final int index = j;
                    FileInfo fileItem = thumbnails.get(j);
                    View v = inflater.inflate(R.layout.timeline_reply_thumbnail, null, false);
                    ImageView imageView = v.findViewById(R.id.reply_thumbnail);
                    int missingId;
                    // Each required child is checked by hand. The first one that is absent is
                    // named in a NullPointerException, and the continue statement skips that throw
                    // once both are found.
                    if (imageView != null) {
                        ImageView playButton = v.findViewById(R.id.reply_thumbnail_play);
                        if (playButton != null) {
                            ConstraintLayout thumbnailView = (ConstraintLayout) v;
                            imageView.setOnClickListener(view -> onThumbnailClick(thumbnails, index, view));
                            playButton.setVisibility(fileItem.isVideo() ? View.VISIBLE : View.GONE);

                            // Glide is tied to the adapter's context, and it loads the thumbnail
                            // URL center-cropped into the cell.
                            RequestBuilder<Drawable> options = Glide.with(this.context)
                                .asDrawable()
                                .load(fileItem.thumbnail.getUrl())
                                .centerCrop();
                            options.into(imageView);

                            jrThumbnailContainer.addView(thumbnailView);
                            continue;
                        }
                        missingId = R.id.reply_thumbnail_play;
                    } else {
                        missingId = R.id.reply_thumbnail;
                    }
                    String resourceName = v.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            } else {
                holder.thumbnailParent.setVisibility(View.GONE);
            }

            // Every file, including those shown as thumbnails, also gets a row in the file list.
            if (!files.isEmpty()) {
                holder.fileContainer.setVisibility(View.VISIBLE);
                for (FileInfo file : files) {
                    View v = inflater.inflate(R.layout.timeline_detail_file_list_item, null, false);
                    // missingId moves to the next ID before each lookup, so the throw below names
                    // the first view the inflated row lacks.
                    int missingId = R.id.timeline_detail_file_item_fileImageView;
                    ImageView iconView = v.findViewById(R.id.timeline_detail_file_item_fileImageView);
                    if (iconView != null) {
                        missingId = R.id.timeline_detail_file_item_fileNameView;
                        TextView nameView = v.findViewById(R.id.timeline_detail_file_item_fileNameView);
                        if (nameView != null) {
                            missingId = R.id.timeline_detail_file_item_fileSizeView;
                            TextView sizeView = v.findViewById(R.id.timeline_detail_file_item_fileSizeView);
                            if (sizeView != null) {
                                LinearLayout fileViewContainer = (LinearLayout) v;
                                ImageView moreView = v.findViewById(R.id.timeline_detail_file_item_more);
                                if (moreView != null) {
                                    holder.fileContainer.addView(fileViewContainer);
                                    fileViewContainer.setOnClickListener(view -> {
                                        ((FeedActivity.FeedCallbacks) listener).onFileClick(file);
                                    });
                                    moreView.setOnClickListener(view -> ((FeedActivity.FeedCallbacks) listener).onFileMoreClick(file));

                                    iconView.setImageResource(file.getIconRes(context));
                                    nameView.setText(file.name);
                                    sizeView.setText(ViewUtils.formatFileSize(file.size));

                                    // Files without an owner are drawn at half opacity.
                                    fileViewContainer.setAlpha(file.hasNoOwner() ? 0.5f : 1.0f);
                                    // There is no else branch because each file row is freshly
                                    // inflated, so the more button starts with its layout
                                    // visibility on every bind.
                                    if (useCompactLayout || FeatureFlags.teamCheck.isRestrictedTeam()) {
                                        moreView.setVisibility(View.GONE);
                                    }

                                    // The row was added to the LinearLayout above, so it now has
                                    // layout params from that container, which makes the
                                    // MarginLayoutParams cast valid; the value is in raw pixels.
                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fileViewContainer.getLayoutParams();
                                    layoutParams.bottomMargin = 16;
                                    continue;
                                }
                                missingId = R.id.timeline_detail_file_item_more;
                            }
                        }
                    }
                    String resourceName = v.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            } else {
                holder.fileContainer.setVisibility(View.GONE);
            }
        }
        {
            // A zero count hides both the count and the liker-list button, while the like button
            // itself stays visible.
            int likeVisibility = (item.feedReply.likeCount == 0) ? View.GONE : View.VISIBLE;
            holder.likeCount.setText(String.valueOf(item.feedReply.likeCount));
            holder.likeListButton.setOnClickListener(v -> onLikeListClick(item, v));
            holder.likeListButton.setVisibility(likeVisibility);
            holder.likeCount.setVisibility(likeVisibility);
            // The selected state follows liked == 1, and the selector tint gives selected and
            // unselected states different colors.
            holder.likeButton.setSelected(item.feedReply.liked == 1);
            ColorStateList selector = AppCompatResources.getColorStateList(convertView.getContext(), R.color.selector_toggle_button);
            holder.likeButton.setImageTintList(selector);
            holder.likeButton.setOnClickListener(v -> {
                ((FeedActivity.FeedCallbacks) listener).onLikeClick(item);
            });
        }
        {
            // Only admins see the reply button, and it passes the row position, not the item, to
            // onReplyClick.
            if (isAdmin) {
                holder.replyButton.setVisibility(View.VISIBLE);
                holder.replyButton.setOnClickListener(v -> onReplyClick(i, v));
            } else {
                holder.replyButton.setVisibility(View.GONE);
            }
        }
        {
        	// Child replies show the indent spacer and hide the divider, and top-level replies do
        	// the opposite.
        	holder.spaceForChild.setVisibility( item.feedReply.isChildReply() == false ? View.GONE : View.VISIBLE );
            holder.divider.setVisibility( item.feedReply.isChildReply() == true ? View.GONE : View.VISIBLE );
        }

		if (highlightPosition != null && i == highlightPosition) {
			// Cleared before animating, so later rebinds of this row do not flash again.
			highlightPosition = null;
			ObjectAnimator anim = ObjectAnimator.ofObject(convertView, "backgroundColor", new ArgbEvaluator(),
					Color.WHITE,
					convertView.getResources().getColor(R.color._E8E8E8));
			// Fades the background from white to the gray and back: one reverse repeat of 400 ms,
			// about 800 ms in all.
			anim.setRepeatCount(1);
			anim.setRepeatMode(ValueAnimator.REVERSE);
			anim.setDuration(400);
			anim.start();
			anim.start();
		}

		return convertView;
	}

    // Click listeners
    public void onThumbnailClick(ArrayList<FileInfo> thumbnails, int index, View v) {
        ((FeedActivity.FeedCallbacks) listener).activity.presenter.openImages(thumbnails, index);
    }

    /**
     * Opens the reply writer's profile, the same action as tapping the name.
     */
    public void onProfileClick(FeedReplyItem item, View v) {
        ((FeedActivity.FeedCallbacks) listener).activity.presenter.openUserProfile(item.feedReply.writerIndex);
    }

    public void onNameClick(FeedReplyItem item, View v) {
        ((FeedActivity.FeedCallbacks) listener).activity.presenter.openUserProfile(item.feedReply.writerIndex);
    }

    public void onMenuClick(FeedReplyItem item, View v) {
        ((FeedActivity.FeedCallbacks) listener).activity.presenter.showReplyOptions(item);
    }

    /**
     * Offers a copy-content dialog, then raises ClickSuppressor's shared flag. It returns false,
     * so Android treats the long press as not consumed.
     */
    public boolean onContentLongClick(FeedReplyItem item, View v) {
        FeedActivity.FeedCallbacks callbacks = (FeedActivity.FeedCallbacks) listener;
        FeedActivity activity = callbacks.activity;

        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setItem(R.string.copy_content, which -> callbacks.copyContent(item, which));
        dialog.setPositiveButton(R.string.dialog_cancel, null);
        dialog.show();

        ClickSuppressor.suppressed = true;

        return false;
    }

    public void onLikeListClick(FeedReplyItem item, View v) {
        ((FeedActivity.FeedCallbacks) listener).activity.presenter.openReplyLikePeople(item);
    }

    /**
     * Switches the panel to keyboard mode and makes the reply at this position the reply target.
     * The scroll to that position is posted to the main looper 50 ms later, so it runs after the
     * current main-thread work, including the layout changes from the mode switch.
     */
    public void onReplyClick(int index, View v) {
        FeedActivity.FeedCallbacks callbacks = (FeedActivity.FeedCallbacks) listener;
        callbacks.activity.bottomController.setInputMode(FeedBottomController.InputMode.KEYBOARD);
        callbacks.activity.presenter.replyTo(callbacks.activity.replyAdapter.replies.get(index));
        new Handler(callbacks.activity.getMainLooper()).postDelayed(
                () -> callbacks.scrollToReply(index), 50L);
    }

}
