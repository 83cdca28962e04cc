/*
 * Holds one room's message search results as rows for a list view. A caller turns each fetched
 * page of ChatInfo into ChatItem rows through toChatItems, which looks up the senders and the
 * quoted senders in a single batch. It then hands the rows to onSearchLoaded for a fresh search or
 * to onMoreLoaded for a next page, and both methods recompute endReached against a page size of
 * 20. In this file only onMoreLoaded resets loading, and both failure handlers just print the
 * error. getView draws each row, highlighting searchString when it is set.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.ChatInfo;
import com.peltavex.teamup.data.model.ParentMessageItem;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.SimpleUserInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.collections.CollectionsKt;

/**
 * The message search results of one chat room (SearchChatActivity): pages of 20 messages with
 * their sender, the search string highlighted in each text.
 */
public class ChatSearchAdapter extends BaseAdapter {
    public final Context context;
    public final RoomInfo roomInfo;
    public final long currentUserId;
    public final TeamUserRepository userRepository;
    public final TeamUpApiClient api = TeamUpApiClient.instance;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ArrayList<ChatItem> items = new ArrayList<>();
    public String searchString = "";
    /** Set while a next page is being fetched. */
    public boolean loading = false;
    /** Set once a page comes back short, so no further page is asked for. */
    public boolean endReached = false;

    public ChatSearchAdapter(Context context, RoomInfo roomInfo, long currentUserId, TeamUserRepository userRepository) {
        this.context = context;
        this.roomInfo = roomInfo;
        this.currentUserId = currentUserId;
        this.userRepository = userRepository;
    }

    /** Joins a page of messages with their senders (and the senders of the messages they quote). */
    public Single<List<ChatItem>> toChatItems(List<ChatInfo> chats) {
        // Senders of quoted messages are appended after the direct senders, so an id can occur
        // more than once; one repository call then resolves them all.
        List<Long> userIds = new ArrayList<>(CollectionsKt.map(chats, chat -> chat.user));
        for (ChatInfo chat : chats) {
            if (chat.parentMsg != null) userIds.add(chat.parentMsg.user);
        }
        return userRepository.getSimpleUserInfoMap(roomInfo.teamId, userIds)
                .map(users -> CollectionsKt.map(chats, chat -> {
                    SimpleUserInfo user = users.get(chat.user);
                    // The quoted message's sender name comes from the same map, and the flag
                    // records whether the current user wrote it.
                    ParentMessageItem parent = chat.parentMsg == null ? null : new ParentMessageItem(chat.parentMsg,
                            users.get(chat.parentMsg.user).name, chat.parentMsg.user == currentUserId);
                    return new ChatItem(chat, user.userIndex, user.name, user.profileImage, parent);
                }));
    }

    /** A new search's first page replaces the shown results. */
    public void onSearchLoaded(List<ChatItem> result) {
        items.clear();
        items.addAll(result);
        // A page shorter than 20 marks the end. For example, 7 results set endReached to true,
        // while exactly 20 leave it false, so one more page may still be requested.
        endReached = result.size() < 20;
        notifyDataSetChanged();
    }

    public void onMoreLoaded(List<ChatItem> result) {
        items.addAll(result);
        endReached = result.size() < 20;
        loading = false;
        notifyDataSetChanged();
    }

    public static void onSearchFailed(Throwable error) {
        error.printStackTrace();
    }

    public static void onMoreLoadFailed(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message id serves as the stable row id.
        return items.get(position).chatInfo.msg;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row view is reused, and every field below is set again, so nothing from a
        // previous row is left behind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_message_item, parent, false);
        }
        ChatItem item = items.get(position);
        JRCircleImageView avatar = view.findViewById(R.id.search_message_item_profile);
        // An empty profile image loads the empty string, which shows the default thumbnail;
        // otherwise a resized URL at size 400 is used.
        avatar.loadImage(TextUtils.isEmpty(item.userProfileImage) ? ""
                : TeamUpUtils.resizeImageUrl(item.userProfileImage, 400), R.drawable.colleague_thumb_default);
        ((TextView) view.findViewById(R.id.search_message_item_username)).setText(item.userName);
        // The content first goes through tag formatting, and the keyword highlight is applied on
        // top of that result.
        SpannableStringBuilder content = TeamUpUtils.spannableFeedTags(item.chatInfo.content, new HashSet<>(), context);
        ((TextView) view.findViewById(R.id.search_message_item_content)).setText(
                TextUtils.isEmpty(searchString) ? content : ViewUtils.highlightKeyword(context, content, searchString));
        ((TextView) view.findViewById(R.id.search_message_item_roomname)).setText("");
        ((TextView) view.findViewById(R.id.search_message_item_time)).setText(
                ViewUtils.formatTime(context, new Date(item.chatInfo.created * 1000L)));
        return view;
    }
}
