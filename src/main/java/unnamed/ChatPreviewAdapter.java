/*
 * Turns a list of ChatItem rows into ListView rows, each drawn with one of thirteen layouts.
 * getItemViewType first rewrites each row's ChatInfo.type in place into a sender-aware or
 * vote-aware value. getView then reuses or inflates the holder for that value, binds the row's
 * fields, and applies the download feature flag last. Taps on profile images, bubbles, file boxes
 * and download buttons all go through onClick to externalClickListener, and the view's tag says
 * what was tapped; link buttons and vote boxes get their own lambdas instead. bindButtons grows or
 * trims a bubble's children so its button rows match what buildButtons returns.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.custom.roundedimageview.RoundedImageView;
import com.peltavex.teamup.ui.vote.summary.VoteSummaryView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavex.teamup.data.model.ChatInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.ParentMessage;
import com.peltavex.teamup.data.model.ParentMessageItem;
import com.peltavex.teamup.data.model.extra.v1.BotButtonV1;
import com.peltavex.teamup.data.model.extra.v2.BotButtonV2;
import com.peltavex.teamup.data.model.vote.VoteOptionInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.RequestBuilder;

/**
 * List adapter that maps each chat row to one of thirteen layouts, split by kind (message, file,
 * invite, exit, retrieve, timeline, vote, deleted vote) and by whether the current user sent it.
 */
public class ChatPreviewAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * These constants serve both as ListView view types and as values stored in ChatInfo.type,
     * which getItemViewType overwrites.
     */
    private static final int MESSAGE_TYPE = 1;
    /**
     * A file row keeps 2 for other users' files and becomes SELF_FILE_TYPE when its sender is
     * selfUserId.
     */
    private static final int FILE_TYPE = 2;
    /**
     * Invite, exit and timeline rows (3, 4 and 6) are never rewritten by getItemViewType, and each
     * has one layout for every sender.
     */
    private static final int INVITE_TYPE = 3;
    private static final int EXIT_TYPE = 4;
    /**
     * A retrieve row keeps 5 for other users and becomes SELF_RETRIEVE_TYPE when sent by
     * selfUserId.
     */
    private static final int RETRIEVE_TYPE = 5;
    private static final int TIMELINE_TYPE = 6;
    /**
     * Values 7 to 13 are the ones getItemViewType writes over 1, 2 and 5.
     */
    private static final int SELF_MESSAGE_TYPE = 7;
    private static final int SELF_FILE_TYPE = 8;
    private static final int SELF_RETRIEVE_TYPE = 9;
    /**
     * The four vote values are reached only from a MESSAGE_TYPE row whose chatInfo.vote is
     * non-null, split by sender and by the vote type's ordinal.
     */
    private static final int VOTE_TYPE = 10;
    private static final int SELF_VOTE_TYPE = 11;
    private static final int DELETED_VOTE_TYPE = 12;
    private static final int SELF_DELETED_VOTE_TYPE = 13;

    /**
     * Compared with chatInfo.user to choose the self layouts.
     */
    public final long selfUserId;

    /**
     * Shared by every row. DateFormat is not thread-safe, so formatting belongs on the thread that
     * calls getView.
     */
    public DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    /**
     * Turns the V1 and V2 bot buttons of a message into ChatButtonBase items for buildButtons, and
     * a single instance serves every row.
     */
    public ButtonMapper buttonMapper = new ButtonMapper();

    /**
     * Used to inflate layouts, load Glide images, read strings and colors, and start the vote
     * detail screen.
     */
    public Context context;
    /**
     * The list is kept by reference. The caller's changes appear on the next getView and need
     * notifyDataSetChanged.
     */
    public ArrayList<ChatItem> items;
    /**
     * Set on each remote image or video thumbnail view before its Glide load starts.
     */
    public int placeholderColor;
    /**
     * Highlighted in the text of both other users' and own message rows. A change takes effect
     * only on rows bound after it.
     */
    public String searchKeyword;

    /**
     * Gets every click that onClick passes on, from profile images, bubbles, image views, file
     * boxes and download buttons.
     */
    public View.OnClickListener externalClickListener;
    /**
     * Read only when a local-only normal file's box is tapped, not when the row is bound.
     */
    public View.OnClickListener fileErrorClickListener;

    /**
     * Keeps the list, keyword, context and user id. The two message-id parameters are not stored
     * in any field.
     */
    public ChatPreviewAdapter(Context context,
                        long userId,
                        ArrayList<ChatItem> items,
                        String searchKeyword,
                        long startMessageId,
                        long removeAllFileMessageId) {
        this.context = context;
        this.items = items;
        this.searchKeyword = searchKeyword;
        this.selfUserId = userId;
        // Resolved once here and reused as the placeholder for every remote thumbnail.
        this.placeholderColor = context.getResources().getColor(R.color._D5D5D5);
    }

    /**
     * V2 buttons take precedence when both versions are present. When neither has a button list
     * this returns null rather than an empty list, and bindButtons then strips every button view
     * from the bubble.
     */
    public final List<ChatButtonBase> buildButtons(ChatInfo chatInfo) {
        // A null extras means no buttons, the same as when neither version carries a list.
        if (chatInfo.extras != null) {
            if (chatInfo.extras.extraV2 != null && chatInfo.extras.extraV2.messageButtons != null) {
                // Each V2 button maps to exactly one item in the same order, so button i later
                // sits at bubble child i + 2 in bindButtons.
                List<ChatButtonBase> mapped = new ArrayList<>(chatInfo.extras.extraV2.messageButtons.size());
                for (BotButtonV2 btn : chatInfo.extras.extraV2.messageButtons) {
                    // The second argument is false for every V2 button mapped here.
                    mapped.add(buttonMapper.mapButtonV2(btn, false));
                }
                return mapped;
            } else if (chatInfo.extras.extraV1 != null && chatInfo.extras.extraV1.msgButtons != null) {
                // Checked only when the V2 list is missing, so a message carrying both lists shows
                // only its V2 buttons.
                List<ChatButtonBase> mapped = new ArrayList<>(chatInfo.extras.extraV1.msgButtons.size());
                for (BotButtonV1 btn : chatInfo.extras.extraV1.msgButtons) {
                    mapped.add(buttonMapper.mapButtonV1(btn));
                }
                return mapped;
            }
        }
        return null;
    }

    /**
     * Keeps only options whose answer is exactly "YES" (case-sensitive) and maps each optionName
     * to the VoteOption constant of that name. An unknown name makes valueOf throw, and an empty
     * input gives an empty list.
     */
    public final List<VoteOption> collectYesVoteOptions(List<VoteOptionInfo> optionInfos) {
        // The result follows the order of optionInfos. A null optionInfos throws in the loop.
        List<VoteOption> voteOptionList = new ArrayList<>();
        for (VoteOptionInfo optionInfo : optionInfos) {
            // equals is called on answer, so a null answer throws NullPointerException, and "yes"
            // or "Yes" is skipped.
            if (optionInfo.answer.equals("YES")) {
                voteOptionList.add(VoteOption.valueOf(optionInfo.optionName));
            }
        }

        return voteOptionList;
    }

    // Click handlers
    public void onVoteClick(ChatInfo chat, View view) {
        // Opens the vote detail by voteSeq. chat.vote must be non-null.
        this.context.startActivity(VoteDetailActivity.Companion.createIntent(this.context, chat.vote.voteSeq));
    }

    /**
     * Starts the same detail screen as onVoteClick. Only the own-vote box uses this one, while
     * other users' vote boxes use onVoteClick.
     */
    public void onVoteSummaryClick(ChatInfo chat, View view) {
        this.context.startActivity(VoteDetailActivity.Companion.createIntent(this.context, chat.vote.voteSeq));
    }

    /**
     * Only link buttons get this listener. Any other ChatButtonBase would fail the cast.
     */
    public void onLinkButtonClick(ChatButtonBase btn, View view) {
        ChatLinkButtonItem item = (ChatLinkButtonItem) btn;
        // The url string is parsed as is and handed to LinkifyOptions together with the adapter's
        // context.
        LinkifyOptions.INSTANCE.openUri(context, Uri.parse(item.url));
    }

    /**
     * Every view bound with this adapter as its listener ends up here, and the tag tells which one
     * was clicked. Profile images carry the user under R.id.user, and image views and file
     * containers carry the ChatInfo under R.id.chat. Bubbles hold the ChatInfo as their plain tag,
     * and download buttons hold the FileInfo. Clicks are dropped while externalClickListener is
     * null.
     */
    @Override
    public void onClick(View view) {
        if (this.externalClickListener != null) {
            // The tapped view itself is passed on, so the receiver reads its tags to tell a
            // profile, bubble, image, file box or download tap apart.
            this.externalClickListener.onClick(view);
        }
    }

    @Override
    public int getCount() {
        // getCount, getItem and getItemViewType all index this same live list, so positions stay
        // valid only while it is unchanged between notifications.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole ChatItem, not just its chatInfo.
        return items.get(position);
    }

    /**
     * ListView requires every value from getItemViewType to lie between 0 and this count minus
     * one. The types run from 1 to 13, so 14 is the smallest count that fits, and any new constant
     * above 13 needs this raised.
     */
    @Override
    public int getViewTypeCount() {
        return 14;
    }

    /**
     * Rewrites chatInfo.type in place the first time a row is seen, turning MESSAGE, FILE and
     * RETRIEVE rows into their self or vote variants. The rewritten values match no case below, so
     * later calls return the stored type unchanged and every call for the same item agrees.
     */
    @Override
    public int getItemViewType(int position) {
        ChatItem chatItem = items.get(position);
        // chatInfo is changed in place, so the rewrite persists across binds and is seen by
        // anything else holding the same ChatInfo.
        ChatInfo chatInfo = chatItem.chatInfo;

        // Worked case: a MESSAGE row (1) from selfUserId whose vote type has ordinal 1 becomes 7
        // first and then 13 in the same call, and the next call returns 13 straight away.
        switch (chatInfo.type) {
            case MESSAGE_TYPE:
                // This long comparison is the only place the self layouts are chosen. A row whose
                // user differs from selfUserId keeps the other-user layout.
                if (chatInfo.user == selfUserId) {
                    chatInfo.type = SELF_MESSAGE_TYPE;
                }

                // This runs after the self check, so a self message with a vote becomes a self
                // vote type. Answer.valueOf throws IllegalArgumentException when vote.type names
                // no constant. An ordinal other than 0, 1 or 2 keeps the message type set above.
                if (chatInfo.vote != null) {
                    // ordinals 0 and 2 show the vote, 1 shows it as deleted
                    switch (VoteType.valueOf(chatInfo.vote.type).ordinal()) {
                        case 0:
                        case 2:
                            // Testing the type just written is how the sender decision above
                            // carries into the vote value: 7 gives 11, and 1 gives 10.
                            if (chatInfo.type == SELF_MESSAGE_TYPE) {
                                chatInfo.type = SELF_VOTE_TYPE;
                            } else {
                                chatInfo.type = VOTE_TYPE;
                            }
                            break;
                        case 1:
                            // Same carry-over for an ordinal of 1: a self message gives 13, and
                            // another user's message gives 12.
                            if (chatInfo.type == SELF_MESSAGE_TYPE) {
                                chatInfo.type = SELF_DELETED_VOTE_TYPE;
                            } else {
                                chatInfo.type = DELETED_VOTE_TYPE;
                            }
                            break;
                    }
                }
                break;
            // File and retrieve rows have no vote branch, so a vote attached to them has no effect
            // on the layout.
            case FILE_TYPE:
                if (chatInfo.user == selfUserId) {
                    chatInfo.type = SELF_FILE_TYPE;
                }
                break;
            case RETRIEVE_TYPE:
                if (chatInfo.user == selfUserId) {
                    chatInfo.type = SELF_RETRIEVE_TYPE;
                }
                break;
        }
        // Types 3, 4 and 6 pass through unchanged, and so does any value already rewritten on an
        // earlier call.
        return chatInfo.type;
    }

    /**
     * The position doubles as the id, so ids shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each call fills exactly one holder variable and leaves the rest null. The feature-flag check
     * at the end relies on that.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Calling getItemViewType here instead of reading chatInfo.type makes sure the rewrite has
        // happened even if ListView has not asked for the type of this position yet.
        int type = getItemViewType(position);

        // All thirteen start null, and only the holder matching type is filled by the chain below.
        MessageViewHolder message = null;
        FileViewHolder file = null;
        InviteViewHolder invite = null;
        ExitViewHolder exit = null;
        RetrieveViewHolder retrieve = null;
        TimelineViewHolder timeline = null;
        SelfMessageViewHolder selfMessage = null;
        SelfFileViewHolder selfFile = null;
        SelfRetrievedViewHolder selfRetrieved = null;
        VoteViewHolder voteViewHolder = null;
        SelfVoteViewHolder selfVoteViewHolder = null;
        DeletedVoteViewHolder deletedVoteViewHolder = null;
        SelfDeletedVoteViewHolder selfDeletedVoteViewHolder = null;

        // A recycled view is reused only if its tag holds this type's holder class. A null view or
        // a view of another type is inflated fresh from this type's layout.
        if (type == MESSAGE_TYPE) {
            if (view != null && view.getTag() instanceof MessageViewHolder) {
                message = (MessageViewHolder) view.getTag();
            } else {
                // Inflating with attachToRoot false gives the row layout params from parent
                // without adding it, and ListView adds the returned view itself.
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_message, parent, false);
                message = new MessageViewHolder(view);
                // Storing the holder as the plain tag is what the instanceof checks on later binds
                // rely on.
                view.setTag(message);
            }
        } else if (type == FILE_TYPE) {
            if (view != null && view.getTag() instanceof FileViewHolder) {
                file = (FileViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_file, parent, false);
                file = new FileViewHolder(view);
                view.setTag(file);
            }
        } else if (type == INVITE_TYPE) {
            if (view != null && view.getTag() instanceof InviteViewHolder) {
                invite = (InviteViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_invite, parent, false);
                invite = new InviteViewHolder(view);
                view.setTag(invite);
            }
        } else if (type == EXIT_TYPE) {
            if (view != null && view.getTag() instanceof ExitViewHolder) {
                exit = (ExitViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_exit, parent, false);
                exit = new ExitViewHolder(view);
                view.setTag(exit);
            }
        } else if (type == RETRIEVE_TYPE) {
            if (view != null && view.getTag() instanceof RetrieveViewHolder) {
                retrieve = (RetrieveViewHolder) view.getTag();
            } else {
                // Other users' retrieved messages get a layout with profile, name and time and no
                // content text.
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_retrieve_message, parent, false);
                retrieve = new RetrieveViewHolder(view);
                view.setTag(retrieve);
            }
        } else if (type == TIMELINE_TYPE) {
            if (view != null && view.getTag() instanceof TimelineViewHolder) {
                timeline = (TimelineViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_timeline, parent, false);
                timeline = new TimelineViewHolder(view);
                view.setTag(timeline);
            }
        } else if (type == SELF_MESSAGE_TYPE) {
            if (view != null && view.getTag() instanceof SelfMessageViewHolder) {
                selfMessage = (SelfMessageViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_message_self, parent, false);
                selfMessage = new SelfMessageViewHolder(view);
                view.setTag(selfMessage);
            }
        } else if (type == SELF_FILE_TYPE) {
            if (view != null && view.getTag() instanceof SelfFileViewHolder) {
                selfFile = (SelfFileViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_file_self, parent, false);
                selfFile = new SelfFileViewHolder(view);
                view.setTag(selfFile);
            }
        } else if (type == SELF_RETRIEVE_TYPE) {
            if (view != null && view.getTag() instanceof SelfRetrievedViewHolder) {
                selfRetrieved = (SelfRetrievedViewHolder) view.getTag();
            } else {
                // Own retrieved messages get a layout whose one bound view holds only the time.
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_retrieved_message_self, parent, false);
                selfRetrieved = new SelfRetrievedViewHolder(view);
                view.setTag(selfRetrieved);
            }
        } else if (type == VOTE_TYPE) {
            if (view != null && view.getTag() instanceof VoteViewHolder) {
                voteViewHolder = (VoteViewHolder) view.getTag();
            } else {
                // Vote rows use the navi vote layouts with a VoteSummaryView, while deleted votes
                // use separate layouts that show a summary line instead.
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_navi_vote, parent, false);
                voteViewHolder = new VoteViewHolder(view);
                view.setTag(voteViewHolder);
            }
        } else if (type == SELF_VOTE_TYPE) {
            if (view != null && view.getTag() instanceof SelfVoteViewHolder) {
                selfVoteViewHolder = (SelfVoteViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_navi_vote_self, parent, false);
                selfVoteViewHolder = new SelfVoteViewHolder(view);
                view.setTag(selfVoteViewHolder);
            }
        } else if (type == DELETED_VOTE_TYPE) {
            if (view != null && view.getTag() instanceof DeletedVoteViewHolder) {
                deletedVoteViewHolder = (DeletedVoteViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_deleted_vote, parent, false);
                deletedVoteViewHolder = new DeletedVoteViewHolder(view);
                view.setTag(deletedVoteViewHolder);
            }
        } else if (type == SELF_DELETED_VOTE_TYPE) {
            if (view != null && view.getTag() instanceof SelfDeletedVoteViewHolder) {
                selfDeletedVoteViewHolder = (SelfDeletedVoteViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.chat_cell_deleted_vote_self, parent, false);
                selfDeletedVoteViewHolder = new SelfDeletedVoteViewHolder(view);
                view.setTag(selfDeletedVoteViewHolder);
            }
        }

        // The item is read again after the holder is chosen. Its type was already rewritten, so it
        // matches the holder picked above.
        ChatItem chatItem = items.get(position);
        ChatInfo chatInfo = chatItem.chatInfo;

        if (type == MESSAGE_TYPE) {
            // The sender id goes under R.id.user so onClick's receiver can tell which user's
            // profile was tapped.
            message.profileImage.setTag(R.id.user, chatInfo.user);
            message.profileImage.setOnClickListener(this);
            message.profileImage.loadImage(TeamUpUtils.resizeImageUrl(chatItem.userProfileImage, 400),
                    R.drawable.colleague_thumb_default);


            // userName comes from the ChatItem, not from chatInfo, as in every row that shows a
            // name.
            message.userName.setText(chatItem.userName);


            // The plain content is set first. The tagged, highlighted and linked version built
            // below replaces it whenever the two differ.
            message.messageText.setText(chatInfo.content);

            // The HashSet drops duplicate feed ids. tagFeedIds must not be null.
            SpannableStringBuilder messageWithTag = TeamUpUtils.spannableFeedTags(chatInfo.content,
                    new HashSet<>(chatInfo.tagFeedIds), this.context);
            // TextUtils.isEmpty treats a null keyword as empty, so both null and "" skip
            // highlighting.
            SpannableStringBuilder researchSpannable = TextUtils.isEmpty(this.searchKeyword)
                    ? messageWithTag
                    : (SpannableStringBuilder) ViewUtils.highlightKeyword(this.context, messageWithTag, this.searchKeyword);
            // linkify runs on the text that already has tag spans and any keyword highlight, so
            // links are added on top of both.
            Spannable linkable = TextLinkifier.linkify(this.context, researchSpannable);
            // When the current text already equals the linkified one, the text, movement method
            // and links are left as the last bind set them.
            if (!message.messageText.getText().equals(linkable)) {
                message.messageText.setText(linkable);
                // The movement method and addLinks are set only on this branch, so a rebind whose
                // text matches keeps them from before.
                message.messageText.setMovementMethod(new ClickSuppressor(null));
                TextLinkifier.addLinks(message.messageText, 14, new UrlSpanFactory(LinkifyOptions.INSTANCE));
            }


            // When the content is incomplete, the bubble becomes clickable and holds the ChatInfo
            // as its tag for the external listener to read. Otherwise the listener is cleared so a
            // recycled bubble does not keep a stale one.
            if (!ViewUtils.isContentComplete(chatInfo.content, chatInfo.len)) {
                message.bubble.setOnClickListener(this);
                message.bubble.setTag(chatInfo);
                message.linkIcon.setVisibility(View.VISIBLE);
            } else {
                message.bubble.setOnClickListener(null);
                message.linkIcon.setVisibility(View.GONE);
            }

            // created is read as seconds. Multiplying by 1000L converts it to milliseconds in long
            // arithmetic, so 90 becomes 90 000 ms after the epoch.
            Date date = new Date(chatInfo.created * 1000L);
            // timeFormat is the SHORT time instance for the default locale, so for example a
            // 24-hour or 12-hour form follows the device.
            message.timeText.setText(timeFormat.format(date).toString());

            // The edited label is hidden on every bind of another user's message, whatever its
            // content.
            message.editedText.setVisibility(View.GONE);

            // A reply shows the parent's text, and as title the parent vote's title when there is
            // one, else the parent's content.
            ParentMessageItem parentMessageItem = chatItem.parentMessageItem;
            if (parentMessageItem != null) {
                message.parentText.setText(parentMessageItem.text);

                // parentMessage must be non-null whenever parentMessageItem is, or the vote check
                // throws.
                ParentMessage parentMessage = parentMessageItem.parentMessage;
                if (parentMessage.vote != null) {
                    message.parentTitle.setText(parentMessage.vote.title);
                } else {
                    message.parentTitle.setText(parentMessage.content);
                }
                message.parentContainer.setVisibility(View.VISIBLE);
            } else {
                message.parentContainer.setVisibility(View.GONE);
            }

            // Buttons are bound after the text and the reply box. bindButtons touches only the
            // bubble's children from index 2 on.
            this.bindButtons(message.bubble, this.buildButtons(chatInfo), chatInfo);

        } else if (type == FILE_TYPE) {
            file.profileImage.setOnClickListener(this);
            file.profileImage.setTag(R.id.user, chatInfo.user);
            file.profileImage.loadImage(TeamUpUtils.resizeImageUrl(chatItem.userProfileImage, 400),
                    R.drawable.colleague_thumb_default);
            file.userName.setText(chatItem.userName);
            // The same seconds-to-milliseconds step as the message row, formatted with the shared
            // time instance.
            String time = timeFormat.format(new Date(chatInfo.created * 1000L)).toString();
            file.timeText.setText(time);


            // contentContainer and fileContainer hold the same view, so this hides the file box.
            // Only the normal case below shows it again, and image and video keep it hidden.
            file.contentContainer.setVisibility(View.GONE);
            FileInfo fileInfo = chatInfo.file;
            // With no file, only the profile, name and time are bound, and the file box stays
            // hidden.
            if (fileInfo != null) {
                // Switching on a null fileInfo.type throws NullPointerException. Any type other
                // than these three leaves both containers as the recycled view had them.
                switch (fileInfo.type) {
                    // A String switch matches with equals, so the match is case-sensitive, and
                    // "Image" matches none of these cases.
                    case "image":
                        file.fileContainer.setVisibility(View.GONE);
                        file.imageContainer.setVisibility(View.VISIBLE);

                        // A local-only file shows a fixed 100 x 100 dp placeholder and no download
                        // button.
                        if (fileInfo.isLocalOnly()) {
                            file.imageCaption.setVisibility(View.GONE);
                            // Clearing Glide cancels any load still running into this recycled
                            // view, so a late thumbnail from an earlier row cannot replace
                            // img_none.
                            Glide.with(context).clear(file.imageView);
                            file.imageView.setImageResource(R.drawable.img_none);

                            ViewGroup.LayoutParams params = file.imageView.getLayoutParams();
                            // Both sides are reset to 100 dp, replacing any thumbnail size that a
                            // recycled row left in these params.
                            params.width = ViewUtils.dpToPx(context, 100);
                            params.height = ViewUtils.dpToPx(context, 100);

                            // setLayoutParams is called after the edit so the view lays itself out
                            // again at the new size.
                            file.imageView.setLayoutParams(params);
                            file.imageView.setTag(R.id.chat, chatInfo);
                            file.imageView.setOnClickListener(this);
                            // A file that exists only on this device gets no download button.
                            file.downloadButton.setVisibility(View.GONE);
                        } else {
                            file.imageCaption.setVisibility(View.GONE);
                            // The image view carries the ChatInfo under R.id.chat, while the
                            // download button below carries the FileInfo as its plain tag, so one
                            // receiver tells them apart.
                            file.imageView.setTag(R.id.chat, chatInfo);
                            file.imageView.setOnClickListener(this);
                            // The thumbnail width and height are copied to the layout params as
                            // pixels, so a 300 x 200 thumbnail gives a 300 x 200 px view.
                            file.imageView.getLayoutParams().width = fileInfo.thumbnail.width;
                            file.imageView.getLayoutParams().height = fileInfo.thumbnail.height;
                            file.imageView.setPlaceholderColor(placeholderColor);
                            ((RequestBuilder) Glide.with(context)
                                    .load(fileInfo.thumbnail.resizedUrl(600))
                                    .centerCrop())
                                    .transition(GenericTransitionOptions.with(R.anim.image_fadein))
                                    .into(file.imageView);
                            file.downloadButton.setVisibility(View.VISIBLE);
                            // The download button's tag is the FileInfo itself, which is what
                            // onClick's receiver gets when a download is tapped.
                            file.downloadButton.setTag(fileInfo);
                            file.downloadButton.setOnClickListener(this);
                        }
                        break;
                    // Laid out like the image case. The visible difference is the caption view,
                    // which is shown for a remote video.
                    case "video":
                        file.fileContainer.setVisibility(View.GONE);
                        file.imageContainer.setVisibility(View.VISIBLE);

                        if (fileInfo.isLocalOnly()) {
                            file.imageCaption.setVisibility(View.GONE);
                            file.imageView.setImageResource(R.drawable.img_none);

                            ViewGroup.LayoutParams params = file.imageView.getLayoutParams();
                            params.width = ViewUtils.dpToPx(context, 100);
                            params.height = ViewUtils.dpToPx(context, 100);

                            file.imageView.setLayoutParams(params);
                            file.imageView.setTag(R.id.chat, chatInfo);
                            file.imageView.setOnClickListener(this);
                            file.downloadButton.setVisibility(View.GONE);
                        } else {
                            // The caption view is shown only for a remote video and hidden in the
                            // local-only branch above.
                            file.imageCaption.setVisibility(View.VISIBLE);
                            file.imageView.setTag(R.id.chat, chatInfo);
                            file.imageView.setOnClickListener(this);
                            file.imageView.getLayoutParams().width = fileInfo.thumbnail.width;
                            file.imageView.getLayoutParams().height = fileInfo.thumbnail.height;
                            file.imageView.setPlaceholderColor(placeholderColor);
                            ((RequestBuilder) Glide.with(context)
                                    .load(fileInfo.thumbnail.resizedUrl(600))
                                    .centerCrop())
                                    .transition(GenericTransitionOptions.with(R.anim.image_fadein))
                                    .into(file.imageView);
                            file.downloadButton.setVisibility(View.VISIBLE);
                            file.downloadButton.setTag(fileInfo);
                            file.downloadButton.setOnClickListener(this);
                        }
                        break;
                    case "normal":
                        file.imageContainer.setVisibility(View.GONE);
                        file.fileContainer.setVisibility(View.VISIBLE);
                        // This container listener is overwritten below when the file is
                        // local-only. Setting it here first restores it on a recycled view that
                        // previously showed an error.
                        file.fileContainer.setTag(R.id.chat, chatInfo);
                        file.fileContainer.setOnClickListener(this);
                        file.fileName.setText(fileInfo.name);
                        // chat_file_size is filled with formatFileSize's text as its only
                        // argument.
                        String size = String.format(context.getString(R.string.chat_file_size),
                                ViewUtils.formatFileSize(fileInfo.size));
                        file.fileSize.setText(size);

                        // hasNoOwner selects the deleted-file message; otherwise the expired-file
                        // message is shown.
                        if (fileInfo.isLocalOnly()) {
                            file.errorContainer.setVisibility(View.VISIBLE);
                            // The error text is chosen on every bind, so a recycled row shows the
                            // message that fits this file.
                            file.errorText.setText(fileInfo.hasNoOwner()
                                    ? R.string.chat_cell_deleted_file
                                    : R.string.expired_file);
                            file.downloadButton.setVisibility(View.GONE);
                            // The error icon is set here, and the else branch puts chat_file back,
                            // so a recycled row never keeps the wrong icon.
                            file.fileIcon.setImageResource(R.drawable.chat_file_error);
                            // This replaces the listener set on the container a few lines up. It
                            // reads fileErrorClickListener when the click happens, so that field
                            // must be set before a failed file is tapped, or the click throws
                            // NullPointerException.
                            file.fileContainer.setOnClickListener(view1 -> {
                                fileErrorClickListener.onClick(view1);
                            });
                        } else {
                            // Hiding the error box and restoring the icon undoes what an earlier
                            // local-only file set on this recycled view.
                            file.errorContainer.setVisibility(View.GONE);
                            file.downloadButton.setVisibility(View.VISIBLE);
                            file.fileIcon.setImageResource(R.drawable.chat_file);
                            file.downloadButton.setTag(fileInfo);
                            file.downloadButton.setOnClickListener(this);
                        }
                        break;
                }
            }

        } else if (type == INVITE_TYPE) {
            // The inviter's name and the tagged user names, joined with ", " as the separator,
            // fill chat_message_invite_user. An empty tag list leaves the names part as "".
            String msg = chatItem.userName;
            String users = "";
            List<String> userList = chatInfo.tags;
            // tags must not be null. For tags "x" and "y" the loop builds "x, y", and a single tag
            // "x" gives "x" with no separator.
            for (int i = 0; i < userList.size(); i++) {

                if (i == 0) {
                    // Starting the first name from the empty string is why no separator comes
                    // before it.
                    users = StringUtils.newBuilder(users).append(userList.get(0)).toString();
                } else {
                    users = StringUtils.concatBuilder(users, ", ").append(userList.get(i)).toString();
                }
            }

            // chat_message_invite_user takes the inviter's name first and the joined names second.
            users = String.format(context.getString(R.string.chat_message_invite_user), msg, users);
            invite.text.setText(users);
        } else if (type == EXIT_TYPE) {
            String msg = chatItem.userName;
            // chat_message_exit_user takes only the leaving user's name.
            msg = String.format(context.getString(R.string.chat_message_exit_user), msg);
            exit.text.setText(msg);
        } else if (type == RETRIEVE_TYPE) {
            // Another user's retrieved message shows profile, name and time, and its profile tap
            // reaches onClick like the other rows.
            retrieve.profileImage.setTag(R.id.user, chatInfo.user);
            retrieve.profileImage.setOnClickListener(this);
            retrieve.profileImage.loadImage(TeamUpUtils.resizeImageUrl(chatItem.userProfileImage, 400),
                    R.drawable.colleague_thumb_default);
            retrieve.userName.setText(chatItem.userName);
            Date date = new Date(chatInfo.created * 1000L);
            retrieve.timeText.setText(timeFormat.format(date).toString());
        } else if (type == TIMELINE_TYPE) {
            // Timeline rows show content as it is, with no tags, keyword highlight or links.
            String msg = chatInfo.content;
            timeline.text.setText(msg);
        } else if (type == SELF_MESSAGE_TYPE) {
            // Own messages go through the same tag, highlight and link steps as other users'
            // messages.
            selfMessage.messageText.setText(chatInfo.content);

            SpannableStringBuilder messageWithTag = TeamUpUtils.spannableFeedTags(chatInfo.content,
                    new HashSet<>(chatInfo.tagFeedIds), this.context);
            SpannableStringBuilder researchSpannable = TextUtils.isEmpty(this.searchKeyword)
                    ? messageWithTag
                    : (SpannableStringBuilder) ViewUtils.highlightKeyword(this.context, messageWithTag, this.searchKeyword);
            Spannable linkable = TextLinkifier.linkify(this.context, researchSpannable);
            if (!selfMessage.messageText.getText().equals(linkable)) {
                selfMessage.messageText.setText(linkable);
                selfMessage.messageText.setMovementMethod(new ClickSuppressor(null));
                TextLinkifier.addLinks(selfMessage.messageText, 14, new UrlSpanFactory(LinkifyOptions.INSTANCE));
            }

            // The link icon, time and edited label are bound only when state is 4. In any other
            // state these views keep whatever the recycled view last showed.
            if (chatInfo.state == 4) {
                if (!ViewUtils.isContentComplete(chatInfo.content, chatInfo.len)) {
                    selfMessage.bubble.setOnClickListener(this);
                    selfMessage.bubble.setTag(chatInfo);
                    selfMessage.linkIcon.setVisibility(View.VISIBLE);
                } else {
                    selfMessage.bubble.setOnClickListener(null);
                    selfMessage.linkIcon.setVisibility(View.GONE);
                }
                // The time uses the same seconds-to-milliseconds step as every other row.
                String time = timeFormat.format(new Date(chatInfo.created * 1000L)).toString();
                selfMessage.timeText.setText(time);

                selfMessage.editedText.setVisibility(View.GONE);
            }

            // Buttons are bound whatever the state, unlike the link icon, time and edited label
            // above.
            this.bindButtons(selfMessage.bubble, this.buildButtons(chatInfo), chatInfo);

            // The reply box is also bound whatever the state, from the parent's vote title or
            // content as in the other-user row.
            ParentMessageItem parentMessageItem = chatItem.parentMessageItem;
            if (parentMessageItem != null) {
                selfMessage.parentText.setText(parentMessageItem.text);

                ParentMessage parentMessage = parentMessageItem.parentMessage;
                if (parentMessage.vote != null) {
                    selfMessage.parentTitle.setText(parentMessage.vote.title);
                } else {
                    selfMessage.parentTitle.setText(parentMessage.content);
                }

                selfMessage.parentContainer.setVisibility(View.VISIBLE);
            } else {
                selfMessage.parentContainer.setVisibility(View.GONE);
            }
        } else if (type == SELF_FILE_TYPE) {
            // The container is shown and bound only when state is 4. Otherwise it keeps the state
            // of the recycled view.
            if (chatInfo.state == 4) {
                // container and fileContainer are the same view in SelfFileViewHolder, so the
                // image and video cases below hide it again after this makes it visible.
                selfFile.container.setVisibility(View.VISIBLE);
                String time = timeFormat.format(new Date(chatInfo.created * 1000L)).toString();
                selfFile.timeText.setText(time);
                // The status icon is hidden whenever state is 4, and left as the recycled view had
                // it otherwise.
                selfFile.statusIcon.setVisibility(View.GONE);

                FileInfo fileInfo = chatInfo.file;
                if (fileInfo != null) {
                    switch (fileInfo.type) {
                        case "image":
                            selfFile.fileContainer.setVisibility(View.GONE);
                            selfFile.imageContainer.setVisibility(View.VISIBLE);

                            if (fileInfo.isLocalOnly()) {
                                selfFile.imageCaption.setVisibility(View.GONE);
                                // Unlike the other-user image case, no Glide clear comes before
                                // img_none is set here.
                                selfFile.imageView.setImageResource(R.drawable.img_none);

                                ViewGroup.LayoutParams params = selfFile.imageView.getLayoutParams();
                                params.width = ViewUtils.dpToPx(context, 100);
                                params.height = ViewUtils.dpToPx(context, 100);

                                selfFile.imageView.setLayoutParams(params);
                                selfFile.imageView.setTag(R.id.chat, chatInfo);
                                selfFile.imageView.setOnClickListener(this);
                                selfFile.downloadButton.setVisibility(View.GONE);
                            } else {
                                selfFile.imageCaption.setVisibility(View.GONE);
                                selfFile.imageView.setTag(R.id.chat, chatInfo);
                                selfFile.imageView.setOnClickListener(this);
                                // Own images size their Glide request with override to the
                                // thumbnail's width and height, while other users' images use
                                // centerCrop.
                                selfFile.imageView.getLayoutParams().width = fileInfo.thumbnail.width;
                                selfFile.imageView.getLayoutParams().height = fileInfo.thumbnail.height;
                                selfFile.imageView.setPlaceholderColor(placeholderColor);
                                ((RequestBuilder) Glide.with(context)
                                        .load(fileInfo.thumbnail.resizedUrl(600))
                                        .override(fileInfo.thumbnail.width, fileInfo.thumbnail.height))
                                        .transition(GenericTransitionOptions.with(R.anim.image_fadein))
                                        .into(selfFile.imageView);
                                selfFile.downloadButton.setVisibility(View.VISIBLE);
                                selfFile.downloadButton.setTag(fileInfo);
                                selfFile.downloadButton.setOnClickListener(this);
                            }
                            break;
                        case "video":
                            selfFile.fileContainer.setVisibility(View.GONE);
                            selfFile.imageContainer.setVisibility(View.VISIBLE);

                            // The caption is hidden up front and shown again only for a video with
                            // a remote copy.
                            selfFile.imageCaption.setVisibility(View.GONE);

                            if (fileInfo.isLocalOnly()) {
                                selfFile.imageView.setImageResource(R.drawable.img_none);

                                ViewGroup.LayoutParams params = selfFile.imageView.getLayoutParams();
                                params.width = ViewUtils.dpToPx(context, 100);
                                params.height = ViewUtils.dpToPx(context, 100);

                                selfFile.imageView.setLayoutParams(params);
                                selfFile.imageView.setTag(R.id.chat, chatInfo);
                                selfFile.imageView.setOnClickListener(this);
                                selfFile.downloadButton.setVisibility(View.GONE);
                            } else {
                                // The caption view is shown only for a remote own video, after
                                // being hidden for every video above.
                                selfFile.imageCaption.setVisibility(View.VISIBLE);

                                selfFile.imageView.setTag(R.id.chat, chatInfo);
                                selfFile.imageView.setOnClickListener(this);
                                selfFile.imageView.getLayoutParams().width = fileInfo.thumbnail.width;
                                selfFile.imageView.getLayoutParams().height = fileInfo.thumbnail.height;
                                selfFile.imageView.setPlaceholderColor(placeholderColor);
                                selfFile.downloadButton.setVisibility(View.VISIBLE);
                                selfFile.downloadButton.setTag(fileInfo);
                                selfFile.downloadButton.setOnClickListener(this);
                                ((RequestBuilder) Glide.with(context)
                                        .load(fileInfo.thumbnail.resizedUrl(600))
                                        .override(fileInfo.thumbnail.width, fileInfo.thumbnail.height))
                                        .transition(GenericTransitionOptions.with(R.anim.image_fadein))
                                        .into(selfFile.imageView);
                            }

                            break;
                        case "normal":
                            selfFile.imageContainer.setVisibility(View.GONE);
                            selfFile.fileContainer.setVisibility(View.VISIBLE);

                            selfFile.fileContainer.setTag(R.id.chat, chatInfo);
                            selfFile.fileContainer.setOnClickListener(this);
                            selfFile.fileName.setText(fileInfo.name);
                            // The size text uses the same chat_file_size format as the other-user
                            // file row.
                            String size = String.format(context.getString(R.string.chat_file_size),
                                    ViewUtils.formatFileSize(fileInfo.size));
                            selfFile.fileSize.setText(size);

                            if (fileInfo.isLocalOnly()) {
                                selfFile.errorContainer.setVisibility(View.VISIBLE);
                                selfFile.errorText.setText(fileInfo.hasNoOwner()
                                        ? R.string.chat_cell_deleted_file
                                        : R.string.expired_file);
                                selfFile.downloadButton.setVisibility(View.GONE);
                                selfFile.fileIcon.setImageResource(R.drawable.chat_file_error);
                                // As in the other-user row, fileErrorClickListener is read when
                                // the tap happens, not when the row is bound.
                                selfFile.fileContainer.setOnClickListener(view1 -> {
                                    fileErrorClickListener.onClick(view1);
                                });
                            } else {
                                // Clearing the error box and restoring chat_file undoes an earlier
                                // local-only state left on this recycled view.
                                selfFile.errorContainer.setVisibility(View.GONE);
                                selfFile.downloadButton.setVisibility(View.VISIBLE);
                                selfFile.fileIcon.setImageResource(R.drawable.chat_file);
                                selfFile.downloadButton.setTag(fileInfo);
                                selfFile.downloadButton.setOnClickListener(this);
                            }
                            break;
                    }
                }
            }
        } else if (type == SELF_RETRIEVE_TYPE) {
            // An own retrieved message shows only its time, in the holder's single text view.
            Date date = new Date(chatInfo.created * 1000L);
            selfRetrieved.text.setText(timeFormat.format(date).toString());
        } else if (type == VOTE_TYPE) {
            Date date = new Date(chatInfo.created * 1000L);
            // format returns a String here, so the result is the same text as the toString calls
            // used in other rows.
            voteViewHolder.timeText.setText(timeFormat.format(date));
            voteViewHolder.userName.setText(chatItem.userName);

            voteViewHolder.profileImage.setTag(R.id.user, chatInfo.user);
            voteViewHolder.profileImage.setOnClickListener(this);
            voteViewHolder.profileImage.loadImage(TeamUpUtils.resizeImageUrl(chatItem.userProfileImage, 400),
                    R.drawable.colleague_thumb_default);

            // The badge is hidden on every bind of a vote row.
            voteViewHolder.badge.setVisibility(View.GONE);

            // The summary takes the title, end time, the options answered YES and whether the vote
            // has ended. chatInfo.vote is non-null for every type that getItemViewType wrote here.
            voteViewHolder.voteView.bind(new VoteSummaryViewModel(
                    chatInfo.vote.title,
                    chatInfo.vote.endTime,
                    collectYesVoteOptions(chatInfo.vote.optionInfos),
                    chatInfo.vote.isEnd())
            );

            // The lambda captures this row's chatInfo. Rebinding replaces the listener, so a
            // recycled container always opens the vote of the row it now shows.
            voteViewHolder.voteContainer.setOnClickListener(v -> this.onVoteClick(chatInfo, v));
        } else if (type == SELF_VOTE_TYPE) {
            Date date = new Date(chatInfo.created * 1000L);
            selfVoteViewHolder.timeText.setText(timeFormat.format(date));
            // The own vote row has no profile or name, only the time, the hidden status icon and
            // the summary.
            selfVoteViewHolder.statusIcon.setVisibility(View.GONE);

            selfVoteViewHolder.voteView.bind(new VoteSummaryViewModel(
                    chatInfo.vote.title,
                    chatInfo.vote.endTime,
                    collectYesVoteOptions(chatInfo.vote.optionInfos),
                    chatInfo.vote.isEnd())
            );

            // Own vote boxes open onVoteSummaryClick, which starts the same detail screen as
            // onVoteClick.
            selfVoteViewHolder.voteContainer.setOnClickListener(v -> this.onVoteSummaryClick(chatInfo, v));
        } else if (type == DELETED_VOTE_TYPE) {
            Date date = new Date(chatInfo.created * 1000L);
            deletedVoteViewHolder.timeText.setText(timeFormat.format(date));
            deletedVoteViewHolder.userName.setText(chatItem.userName);

            deletedVoteViewHolder.profileImage.setTag(R.id.user, chatInfo.user);
            deletedVoteViewHolder.profileImage.setOnClickListener(this);
            deletedVoteViewHolder.profileImage.loadImage(TeamUpUtils.resizeImageUrl(chatItem.userProfileImage, 400),
                    R.drawable.colleague_thumb_default);

            deletedVoteViewHolder.badge.setVisibility(View.GONE);
            // view is non-null at this point because it was either reused or inflated above.
            String summary = view.getContext().getString(R.string.vote_summary, chatInfo.vote.title);
            // vote_summary takes the vote title as its only argument, and the result is the whole
            // text shown.
            deletedVoteViewHolder.summaryText.setText(summary);
        } else if (type == SELF_DELETED_VOTE_TYPE) {
            Date date = new Date(chatInfo.created * 1000L);
            // An own deleted vote shows only the time, the hidden badge and the summary line.
            selfDeletedVoteViewHolder.timeText.setText(timeFormat.format(date));
            selfDeletedVoteViewHolder.badge.setVisibility(View.GONE);
            String summary = view.getContext().getString(R.string.vote_summary, chatInfo.vote.title);
            selfDeletedVoteViewHolder.summaryText.setText(summary);
        }

        // This runs after all binding, so it overrides the visibility set above. The else-if chain
        // is enough because only one holder is non-null.
        if (FeatureFlags.isDownloadDisabled()) {
            if (message != null) {
                // For messages the flag hides the link icon. The bubble's click listener set above
                // is left as it is.
                message.linkIcon.setVisibility(View.GONE);
            } else if (selfMessage != null) {
                selfMessage.linkIcon.setVisibility(View.GONE);
            } else if (file != null) {
                // For files only the download button is hidden, so image and file box taps still
                // reach onClick.
                file.downloadButton.setVisibility(View.GONE);
            } else if (selfFile != null) {
                selfFile.downloadButton.setVisibility(View.GONE);
            }
        }

        // The returned view is the reused or newly inflated row, already holding its holder as its
        // tag.
        return view;
    }

    /**
     * Children 0 and 1 of the bubble belong to the message itself, so button i lives at child i +
     * 2. Existing button views are reused in place and missing ones are inflated. For that reason
     * every attribute below is set in both branches, clearing what a previous row left behind.
     */
    public final void bindButtons(ViewGroup chatBubbleView, List<ChatButtonBase> buttons, ChatInfo item) {
        // Inflating from the bubble's own context gives the button rows the bubble's theme.
        final LayoutInflater inflater = LayoutInflater.from(chatBubbleView.getContext());

        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                ChatButtonBase btn = buttons.get(i);
                LinearLayout btnView;
                // the first two children of the bubble are not buttons
                if ((i + 2) < chatBubbleView.getChildCount()) {
                    // The cast expects every child from index 2 on to be a chat_message_button
                    // LinearLayout.
                    btnView = (LinearLayout) chatBubbleView.getChildAt(i + 2);
                } else {
                    btnView = (LinearLayout) inflater.inflate(R.layout.chat_message_button, chatBubbleView, false);
                    // New rows are appended at the end, which keeps child i + 2 in step with
                    // button i because the loop fills positions in order.
                    chatBubbleView.addView(btnView);
                }

                // A button stretches to the bubble width when the message text is longer than its
                // label, and wraps otherwise. For example, a 40-character message with an
                // 8-character label gives MATCH_PARENT.
                int width = item.content.length() > btn.getButtonText().length()
                        ? LinearLayout.LayoutParams.MATCH_PARENT
                        : LinearLayout.LayoutParams.WRAP_CONTENT;
                // LinearLayout.LayoutParams extends MarginLayoutParams, which is what lets the
                // margin casts below succeed.
                btnView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

                // Searching within btnView limits the lookup to this button row.
                ImageView imageView = btnView.findViewById(R.id.img_link);
                TextView textView = btnView.findViewById(R.id.chat_cell_message_button_text);
                String text = btn.getButtonText();
                // Labels over 100 characters are cut to their first 100 characters plus "...", 103
                // characters in all.
                if (text != null && text.length() > 100) {
                    // For example, a 130-character label keeps its first 100 characters and gets
                    // "..." appended.
                    text = text.substring(0, 100) + "...";
                }
                textView.setText(text);
                if (btn instanceof ChatLinkButtonItem) {
                    imageView.setVisibility(View.VISIBLE);
                    btnView.setEnabled(true);
                    // Removing the background here means the else branch will later find it null
                    // and restore one when this view shows a non-link button.
                    btnView.setBackgroundResource(0);
                    ((ViewGroup.MarginLayoutParams) btnView.getLayoutParams()).setMargins(0, 0, 0, 0);
                    textView.setTextColor(Color.BLACK);
                    // The lambda captures this row's btn, so a reused view opens the url of the
                    // row it now shows.
                    btnView.setOnClickListener(v -> onLinkButtonClick(btn, v));
                    btnView.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    imageView.setVisibility(View.GONE);
                    // Non-link buttons are disabled and their click listener is cleared, so they
                    // only show a label.
                    btnView.setEnabled(false);
                    if (btnView.getBackground() == null) {
                        // The background is copied from a freshly inflated chat_message_button,
                        // and only when the view has none, which happens after it served as a link
                        // button.
                        btnView.setBackground(inflater.inflate(R.layout.chat_message_button, chatBubbleView, false).getBackground());
                    }
                    ((ViewGroup.MarginLayoutParams) btnView.getLayoutParams()).setMargins(10, 10, 10, 10);
                    // The grey comes from resources, while the link branch uses Color.BLACK.
                    textView.setTextColor(context.getResources().getColor(R.color._9F9F9F));
                    btnView.setOnClickListener(null);
                    btnView.setGravity(Gravity.CENTER);
                }
            }

            // Removes button views left over from a row that had more buttons. For example, a
            // bubble with 5 children (3 buttons) rebound with 1 button drops the last 2, leaving
            // 3.
            while (chatBubbleView.getChildCount() > buttons.size() + 2) {
                // Removing from the end keeps children 0 to buttons.size() + 1 where they are.
                chatBubbleView.removeViewAt(chatBubbleView.getChildCount() - 1);
            }
        } else {
            // With no buttons, the bubble is trimmed back to its two message children.
            while (chatBubbleView.getChildCount() > 2) {
                chatBubbleView.removeViewAt(chatBubbleView.getChildCount() - 1);
            }
        }
    }

    // ---- row holders: each finds its views once, when its layout is inflated ----

    /** Another user's text message (chat_cell_message). */
    public static class MessageViewHolder {
        public final JRCircleImageView profileImage;
        public final TextView userName;
        public final TextView timeText;
        public final TextView messageText;
        public final ViewGroup bubble;
        public final View linkIcon;
        public final View editedText;
        public final View parentContainer;
        public final TextView parentTitle;
        public final TextView parentText;

        public MessageViewHolder(View view) {
            profileImage = view.findViewById(R.id.chat_cell_message_profile);
            userName = view.findViewById(R.id.chat_cell_message_username);
            timeText = view.findViewById(R.id.chat_cell_message_time);
            messageText = view.findViewById(R.id.chat_cell_message_content);
            bubble = view.findViewById(R.id.chat_cell_message_content_container);
            linkIcon = view.findViewById(R.id.img_link);
            // editedText is found under chat_cell_message_more, and getView only ever hides it.
            editedText = view.findViewById(R.id.chat_cell_message_more);
            parentContainer = view.findViewById(R.id.chat_cell_parent_message_container);
            parentTitle = view.findViewById(R.id.chat_cell_parent_message_username);
            parentText = view.findViewById(R.id.chat_cell_parent_message_content);
        }
    }

    /** One's own text message (chat_cell_message_self). */
    public static class SelfMessageViewHolder {
        public final TextView timeText;
        public final TextView messageText;
        public final ViewGroup bubble;
        public final View linkIcon;
        public final View editedText;
        public final View parentContainer;
        public final TextView parentTitle;
        public final TextView parentText;

        public SelfMessageViewHolder(View view) {
            timeText = view.findViewById(R.id.chat_cell_message_self_time);
            messageText = view.findViewById(R.id.chat_cell_message_self_content);
            bubble = view.findViewById(R.id.chat_cell_message_self_content_container);
            linkIcon = view.findViewById(R.id.img_link);
            // The own message's edited view is hidden only when state is 4.
            editedText = view.findViewById(R.id.chat_cell_message_self_more);
            parentContainer = view.findViewById(R.id.chat_cell_parent_message_self_container);
            parentTitle = view.findViewById(R.id.chat_cell_parent_message_self_username);
            parentText = view.findViewById(R.id.chat_cell_parent_message_self_content);
        }
    }

    /** Another user's file or image (chat_cell_file). */
    public static class FileViewHolder {
        public final JRCircleImageView profileImage;
        public final TextView userName;
        public final TextView timeText;
        public final View contentContainer;
        public final View fileContainer;
        public final ImageView fileIcon;
        public final TextView fileName;
        public final TextView fileSize;
        public final View imageContainer;
        public final RoundedImageView imageView;
        public final View imageCaption;
        public final View downloadButton;
        public final View errorContainer;
        public final TextView errorText;

        public FileViewHolder(View view) {
            profileImage = view.findViewById(R.id.chat_cell_file_profile);
            userName = view.findViewById(R.id.chat_cell_file_username);
            timeText = view.findViewById(R.id.chat_cell_file_time);
            // contentContainer and fileContainer are found by the same id, so they are one view
            // under two names.
            contentContainer = view.findViewById(R.id.chat_cell_file_fileinfo_container);
            fileContainer = view.findViewById(R.id.chat_cell_file_fileinfo_container);
            fileIcon = view.findViewById(R.id.chat_cell_file_fileicon);
            fileName = view.findViewById(R.id.chat_cell_file_filename);
            fileSize = view.findViewById(R.id.chat_cell_file_filesize);
            imageContainer = view.findViewById(R.id.chat_cell_file_image_container);
            imageView = view.findViewById(R.id.chat_cell_file_image);
            // The video icon view, which is shown only by the video case for a remote file.
            imageCaption = view.findViewById(R.id.chat_cell_file_videoicon);
            // Found under chat_cell_file_more. When shown, its tag is the FileInfo, and the
            // download feature flag hides it last.
            downloadButton = view.findViewById(R.id.chat_cell_file_more);
            errorContainer = view.findViewById(R.id.chat_cell_file_deleted_text_layout);
            errorText = view.findViewById(R.id.chat_cell_file_deleted_text_view);
        }
    }

    /** One's own file or image (chat_cell_file_self). */
    public static class SelfFileViewHolder {
        public final TextView timeText;
        public final View container;
        public final View statusIcon;
        public final View fileContainer;
        public final ImageView fileIcon;
        public final TextView fileName;
        public final TextView fileSize;
        public final View imageContainer;
        public final RoundedImageView imageView;
        public final View imageCaption;
        public final View downloadButton;
        public final View errorContainer;
        public final TextView errorText;

        public SelfFileViewHolder(View view) {
            timeText = view.findViewById(R.id.chat_cell_file_self_time);
            // container and fileContainer share one id here too, so setting either one changes the
            // same view.
            container = view.findViewById(R.id.chat_cell_file_self_fileinfo_container);
            statusIcon = view.findViewById(R.id.chat_cell_file_self_count);
            fileContainer = view.findViewById(R.id.chat_cell_file_self_fileinfo_container);
            fileIcon = view.findViewById(R.id.chat_cell_file_self_fileicon);
            fileName = view.findViewById(R.id.chat_cell_file_self_filename);
            fileSize = view.findViewById(R.id.chat_cell_file_self_filesize);
            imageContainer = view.findViewById(R.id.chat_cell_file_self_image_container);
            imageView = view.findViewById(R.id.chat_cell_file_self_image);
            imageCaption = view.findViewById(R.id.chat_cell_file_self_videoicon);
            downloadButton = view.findViewById(R.id.chat_cell_file_self_more);
            errorContainer = view.findViewById(R.id.chat_cell_file_self_deleted_text_layout);
            errorText = view.findViewById(R.id.chat_cell_file_self_deleted_text_view);
        }
    }

    /** A one-line row: an invite, exit, date or retrieved-message notice. */
    public static class TextRowViewHolder {
        public final TextView text;

        /**
         * textId lets the four one-line rows share this class, each subclass passing its layout's
         * text view id.
         */
        public TextRowViewHolder(View view, int textId) {
            text = view.findViewById(textId);
        }
    }

    public static class InviteViewHolder extends TextRowViewHolder {
        public InviteViewHolder(View view) {
            super(view, R.id.chat_cell_invite_content);
        }
    }

    public static class ExitViewHolder extends TextRowViewHolder {
        public ExitViewHolder(View view) {
            super(view, R.id.chat_cell_exit_content);
        }
    }

    public static class TimelineViewHolder extends TextRowViewHolder {
        public TimelineViewHolder(View view) {
            super(view, R.id.chat_cell_timeline_content);
        }
    }

    public static class SelfRetrievedViewHolder extends TextRowViewHolder {
        public SelfRetrievedViewHolder(View view) {
            // An own retrieved message's only bound view is its time view, which getView fills
            // with the formatted time.
            super(view, R.id.chat_cell_retrieved_message_self_time);
        }
    }

    /** Another user's retrieved message (chat_cell_retrieve_message). */
    public static class RetrieveViewHolder {
        public final JRCircleImageView profileImage;
        public final TextView userName;
        public final TextView timeText;

        public RetrieveViewHolder(View view) {
            profileImage = view.findViewById(R.id.chat_cell_retrieved_message_profile);
            userName = view.findViewById(R.id.chat_cell_retrieved_message_username);
            timeText = view.findViewById(R.id.chat_cell_retrieved_message_time);
        }
    }

    /** Another user's vote (chat_cell_navi_vote). */
    public static class VoteViewHolder {
        public final JRCircleImageView profileImage;
        public final TextView userName;
        public final TextView timeText;
        public final View badge;
        public final View voteContainer;
        public final VoteSummaryView voteView;

        public VoteViewHolder(View view) {
            profileImage = view.findViewById(R.id.chat_cell_vote_ip_profile);
            userName = view.findViewById(R.id.chat_cell_vote_ip_username);
            timeText = view.findViewById(R.id.chat_cell_navi_vote_time);
            // The vote layout's count view, hidden by getView on every bind.
            badge = view.findViewById(R.id.chat_cell_navi_vote_count);
            voteContainer = view.findViewById(R.id.chat_cell_navi_vote_item_container);
            voteView = view.findViewById(R.id.chat_cell_navi_vote_summary_view);
        }
    }

    /** One's own vote (chat_cell_navi_vote_self). */
    public static class SelfVoteViewHolder {
        public final TextView timeText;
        public final View statusIcon;
        public final View voteContainer;
        public final VoteSummaryView voteView;

        public SelfVoteViewHolder(View view) {
            timeText = view.findViewById(R.id.chat_cell_navi_vote_self_time);
            // Found under the own vote's count id, and hidden by getView on every bind.
            statusIcon = view.findViewById(R.id.chat_cell_navi_vote_self_count);
            voteContainer = view.findViewById(R.id.chat_cell_navi_vote_self_item_container);
            voteView = view.findViewById(R.id.chat_cell_navi_vote_self_summary_view);
        }
    }

    /** Another user's deleted vote (chat_cell_deleted_vote). */
    public static class DeletedVoteViewHolder {
        public final JRCircleImageView profileImage;
        public final TextView userName;
        public final TextView timeText;
        public final View badge;
        public final TextView summaryText;

        public DeletedVoteViewHolder(View view) {
            profileImage = view.findViewById(R.id.chat_cell_deleted_vote_profile);
            userName = view.findViewById(R.id.chat_cell_deleted_vote_username);
            timeText = view.findViewById(R.id.chat_cell_deleted_vote_time);
            // The deleted vote's count view, hidden on every bind.
            badge = view.findViewById(R.id.chat_cell_deleted_vote_count);
            summaryText = view.findViewById(R.id.chat_cell_deleted_vote_title_text_view);
        }
    }

    /** One's own deleted vote (chat_cell_deleted_vote_self). */
    public static class SelfDeletedVoteViewHolder {
        public final TextView timeText;
        public final View badge;
        public final TextView summaryText;

        public SelfDeletedVoteViewHolder(View view) {
            timeText = view.findViewById(R.id.chat_cell_deleted_vote_self_time);
            // Found under the own deleted vote's count id, and hidden by getView on every bind.
            badge = view.findViewById(R.id.chat_cell_deleted_vote_self_count);
            summaryText = view.findViewById(R.id.chat_cell_deleted_vote_self_title_text_view);
        }
    }
}
