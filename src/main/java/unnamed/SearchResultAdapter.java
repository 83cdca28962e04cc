/*
 * Supplies a two-group expandable list of search results: group 0 shows matching rooms and group 1
 * shows matching messages, each with one placeholder row when its list is empty. fetchRooms and
 * filterRoomsById fill roomResults with the rooms whose teamId equals roomId. fetchMessageItems or
 * loadMessageItems turn ChatInfo records into ChatItems, which replaceMessages or appendMessages
 * then store. Building each ChatItem records the sender's name under its room in roomMemberNames;
 * getRealChildView later joins those names into a room label kept in roomNameCache. Each change to
 * the result lists calls notifyDataSetChanged so the list redraws.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltavex.teamup.custom.AnimatedExpandableListView;
import com.peltavex.teamup.data.model.ChatInfo;
import com.peltavex.teamup.data.model.ParentMessageItem;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.SimpleUserInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.holder.SearchGroupViewHolder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.collections.CollectionsKt;
import io.reactivex.SingleSource;

public class SearchResultAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    public Context context;
    public ChatListDb resultHandler;
    public TeamUpApiClient restApi;
    public TeamUserRepository userRepository;
    public RoomMemberLoader messageSearchUseCase;
    public RoomNameLoader roomSearchUseCase;
    /**
     * Stays -1 until set. It is the team id that rooms must match in filterRoomsById, and it is
     * passed along with every user and room lookup.
     */
    public long roomId = -1;
    /**
     * An empty keyword turns off highlighting in room names and message text.
     */
    public String keyword = "";

    public ArrayList<RoomItem> roomResults = new ArrayList<>();
    public ArrayList<ChatItem> messageResults = new ArrayList<>();
    public long currentUserId;
    public CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Sender names collected per room id while message items are built; getRealChildView joins
     * them into room labels.
     */
    public HashMap<Long, Set<String>> roomMemberNames = new HashMap<>();
    /**
     * Joined room labels per room id. Once a label is stored it is reused, even if more names are
     * collected for that room later.
     */
    public HashMap<Long, String> roomNameCache = new HashMap<>();

    /**
     * Paging flags: replaceMessages clears both; appendMessages sets noMoreMessages on an empty
     * batch and otherwise clears loadingMore.
     */
    public boolean noMoreMessages = false;
    public boolean loadingMore = false;

    public SearchResultAdapter(Context context,
                               TeamUserRepository userRepository,
                               ProfileRepository myProfileRepository,
                               TeamUpApiClient restApi,
                               RoomMemberLoader messageSearchUseCase,
                               RoomNameLoader roomSearchUseCase,
                               ChatListDb resultHandler) {
        DateFormat.getTimeInstance(DateFormat.SHORT);
        this.context = context;
        this.restApi = restApi;
        this.userRepository = userRepository;
        // The current user's index is read once here and later marks parent messages sent by this
        // user.
        this.currentUserId = myProfileRepository.getMyIndexNow();
        this.messageSearchUseCase = messageSearchUseCase;
        this.roomSearchUseCase = roomSearchUseCase;
        this.resultHandler = resultHandler;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Group 0 is rooms and any other group is messages. An empty list still reports one child
        // so a placeholder row appears: 0 rooms gives 1, and 3 rooms gives 3.
        if (groupPosition == 0) {
            return roomResults.size() != 0 ? roomResults.size() : 1;
        } else {
            return messageResults.size() != 0 ? messageResults.size() : 1;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            // The placeholder row has no item, so null is returned here, and getRealChildView
            // inflates the no-result layout when it sees that null.
            return roomResults.size() != 0 ? roomResults.get(childPosition) : null;
        } else {
            return messageResults.size() != 0 ? messageResults.get(childPosition) : null;
        }
    }

    @Override
    public int getGroupCount() {
        // There are always two groups, rooms then messages, even when both are empty.
        return 2;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    public static void ignoreError(Throwable throwable) throws Exception {
        // intentionally ignored
    }

    @Override
    public String getGroup(int groupPosition) {
        if (groupPosition == 0) return context.getString(R.string.title_chat);
        else return context.getString(R.string.chat_contents);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        View v = view;
        SearchGroupViewHolder holder;

        // A view passed in is reused through the holder stored in its tag; otherwise the group
        // layout is inflated and a new holder is attached.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.search_group_item, viewGroup, false);
            holder = new SearchGroupViewHolder(context, v);
            v.setTag(holder);
        } else {
            holder = (SearchGroupViewHolder) v.getTag();
        }

        String group = getGroup(groupPosition);
        holder.titleTextView.setText(group);

        // The close icon shows while the group is expanded and the open icon while it is
        // collapsed.
        if (isExpanded) {
            holder.foldImageView.setImageResource(R.drawable.icon_close);
        } else {
            holder.foldImageView.setImageResource(R.drawable.icon_open);
        }

        return v;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View v = view;
        if(groupPosition == 0) {
            RoomItem room = (RoomItem) getChild(groupPosition, childPosition);
            if (room == null){
                // The placeholder is inflated fresh each time and carries no tag. If it is passed
                // back later for a real room, the tag check below builds a new holder.
                v = LayoutInflater.from(context).inflate(R.layout.search_no_result, viewGroup, false);
                TextView txt = v.findViewById(R.id.search_no_result_text_view);
                txt.setText(R.string.empty_search_room_result);
            } else {
                RoomInfo roomInfo = room.roomInfo;
                RoomViewHolder holder =null;
                // A recycled view is reused only if its tag is a RoomViewHolder; a message row or
                // placeholder passed in here is replaced.
                if (view == null || view.getTag() == null || !(view.getTag() instanceof RoomViewHolder)) {
                    holder = new RoomViewHolder(context, viewGroup, false);
                    v = holder.root;
                    v.setTag(holder);
                } else {
                    holder = (RoomViewHolder) view.getTag();
                }
                // State 1 shows the icon fully opaque; any other state shows it at half opacity.
                if (roomInfo.state == 1)
                    holder.icon.setAlpha(1f);
                else holder.icon.setAlpha(0.5f);

                // Room types 0 and 1 take their avatar from description, resized to 400, when
                // state is 1 and description is non-empty. Every other case uses a default
                // thumbnail, and room types other than 0 and 1 use the group thumbnail.
                if (roomInfo.roomType == 1 || roomInfo.roomType == 0) {
                    if(roomInfo.state==1) {
                        if (TextUtils.isEmpty(roomInfo.description))
                            holder.avatarImage.loadImage("", R.drawable.colleague_thumb_default);
                        else {
                            String url = TeamUpUtils.resizeImageUrl(roomInfo.description, 400);
                            holder.avatarImage.loadImage(url, R.drawable.colleague_thumb_default);
                        }
                    }
                    else holder.avatarImage.loadImage("", R.drawable.colleague_thumb_default);
                } else {
                    holder.avatarImage.loadImage("", R.drawable.colleague_thumb_group);
                }

                // When a keyword is set, the name is shown with its matches highlighted by
                // ViewUtils.highlightKeyword.
                String roomName = room.roomName;
                if (!TextUtils.isEmpty(roomName)) {
                    if(!TextUtils.isEmpty(keyword)){
                        holder.nameText.setText(ViewUtils.highlightKeyword(context, roomName, keyword));
                    }else {
                        holder.nameText.setText(roomName);
                    }
                } else if(!roomInfo.users.isEmpty()) {
                    if(!TextUtils.isEmpty(keyword)){
                        holder.nameText.setText(ViewUtils.highlightKeyword(context, roomName, keyword));
                    }else {
                        holder.nameText.setText(roomName);
                    }
                } else {
                    // This text is shown when the room has neither a name nor any users.
                    holder.nameText.setText(context.getString(R.string.room_other_user_not_exist));
                }

                if (roomInfo.isPublicRoom()) {
                    holder.onlineIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.onlineIcon.setVisibility(View.GONE);
                }

                // The count appears only with two or more users and shows users.size() plus one,
                // so 3 users show "4".
                if (roomInfo.users.size() < 2){
                    holder.memberCount.setVisibility(View.GONE);
                }
                else{
                    holder.memberCount.setVisibility(View.VISIBLE);
                    holder.memberCount.setText(String.valueOf(roomInfo.users.size()+1));
                }

                // An alert value of 1 hides the alert icon; any other value shows it.
                if (roomInfo.alert == 1) {
                    holder.alertIcon.setVisibility(View.GONE);
                } else {
                    holder.alertIcon.setVisibility(View.VISIBLE);
                }
                // Only pinState 1 shows the star.
                holder.starIcon.setVisibility(roomInfo.pinState==1 ? View.VISIBLE : View.GONE);
                // Date takes milliseconds, so created is read as seconds and multiplied by 1000.
                holder.dateText.setText(DateFormatter.INSTANCE.formatDate(new Date(roomInfo.created * 1000L), true));
                // msgType 1 shows the text and 5 shows the retrieved-message notice. Other types
                // with an attached file show a summary by file type ("normal", "image" or
                // "video"), and fall back to the content for any other type or when there is no
                // file.
                switch (roomInfo.msgType) {
                    case 1:
                        holder.contentText.setText(roomInfo.content);
                        break;
                    case 5:
                        holder.contentText.setText(context.getString(R.string.chat_retrieved_message));
                        break;
                    default: {
                        if (roomInfo.file == null) {
                            holder.contentText.setText(roomInfo.content);
                        } else {
                            switch (roomInfo.file.type) {
                                case "normal":
                                    holder.contentText.setText(context.getString(R.string.room_message_summary_file));
                                    break;
                                case "image":
                                    holder.contentText.setText(context.getString(R.string.room_message_summary_photo));
                                    break;
                                case "video":
                                    holder.contentText.setText(context.getString(R.string.room_message_summary_video));
                                    break;
                                default:
                                    holder.contentText.setText(roomInfo.content);
                                    break;
                            }
                        }
                    }
                }
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift when the count is zero.
                if (roomInfo.newCount == 0) {
                    holder.unreadCount.setVisibility(View.INVISIBLE);
                } else {
                    holder.unreadCount.setVisibility(View.VISIBLE);
                    holder.unreadCount.setText(String.valueOf(roomInfo.newCount));
                }
            }
        } else {
            ChatItem item = (ChatItem) getChild(groupPosition, childPosition);
            if (item == null){
                v = LayoutInflater.from(context).inflate(R.layout.search_no_result, viewGroup, false);
                TextView txt = v.findViewById(R.id.search_no_result_text_view);
                txt.setText(R.string.empty_search_messages_result);
            } else {
                MessageResultViewHolder holder;
                // Recycling works as for rooms: only a view tagged with a MessageResultViewHolder
                // is reused. A new holder looks up its child views once and is stored in the tag.
                if (view == null || view.getTag() == null || !(view.getTag() instanceof MessageResultViewHolder)) {
                    v = LayoutInflater.from(context).inflate(R.layout.search_message_item, viewGroup, false);
                    holder = new MessageResultViewHolder();
                    holder.avatarImage = v.findViewById(R.id.search_message_item_profile);
                    holder.nameText = v.findViewById(R.id.search_message_item_username);
                    holder.contentText = v.findViewById(R.id.search_message_item_content);
                    holder.roomNameText = v.findViewById(R.id.search_message_item_roomname);
                    holder.timeText = v.findViewById(R.id.search_message_item_time);
                    v.setTag(holder);
                } else {
                    v = view;
                    holder = (MessageResultViewHolder) v.getTag();
                }

                if (TextUtils.isEmpty(item.userProfileImage)) {
                    holder.avatarImage.loadImage("", R.drawable.colleague_thumb_default);
                } else {
                    String url = TeamUpUtils.resizeImageUrl(item.userProfileImage, 400);
                    holder.avatarImage.loadImage(url, R.drawable.colleague_thumb_default);
                }
                holder.nameText.setText(item.userName);
                // The content first goes through spannableFeedTags with an empty set, and any
                // keyword highlight is applied on top of that result.
                SpannableStringBuilder strBuilder = TeamUpUtils.spannableFeedTags(item.chatInfo.content, new HashSet<>(), context);

                if(TextUtils.isEmpty(keyword)) {
                    holder.contentText.setText(strBuilder);
                }else {
                    holder.contentText.setText(ViewUtils.highlightKeyword(context, strBuilder, keyword));
                }

                holder.timeText.setText(ViewUtils.formatTime(context, new Date(item.chatInfo.created * 1000L)));
                // A message whose room DatabaseHelper cannot find gets a blank room label.
                if(DatabaseHelper.instance.findRoom(item.chatInfo.room)==null){
                    holder.roomNameText.setText("");

                } else {
                    Long roomId = item.chatInfo.room;

                    // The label comes from roomNameCache first, and otherwise is built from the
                    // names in roomMemberNames.
                    if(roomNameCache.containsKey(roomId)) {
                        holder.roomNameText.setText(roomNameCache.get(roomId));
                    } else if(roomMemberNames.containsKey(roomId)) {
                       // Names are joined with commas and no spaces, so two names give
                       // "name1,name2". The source is a HashSet, so the order is not fixed.
                       ArrayList<String> memberNames = new ArrayList<>(roomMemberNames.get(roomId));
                        StringBuilder stringBuilder = new StringBuilder();
                        for(int i=0;i<memberNames.size();i++) {
                            stringBuilder.append(memberNames.get(i));
                            if(i<memberNames.size()-1) stringBuilder.append(',');
                        }

                        String roomName = stringBuilder.toString();
                        roomNameCache.put(roomId,roomName);
                        holder.roomNameText.setText(roomNameCache.get(roomId));
                    }
                }

            }
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the whole message list and resets both paging flags before the redraw.
     */
    public void replaceMessages(List<ChatItem> messages) throws Exception {
        messageResults.clear();
        messageResults.addAll(messages);
        loadingMore = false;
        noMoreMessages = false;
        notifyDataSetChanged();
    }

    public void appendMessages(List<ChatItem> messages) throws Exception {
        messageResults.addAll(messages);
        // An empty batch marks the end of paging and leaves loadingMore unchanged; a non-empty
        // batch ends the loading state.
        if (messages.isEmpty()) {
            noMoreMessages = true;
        } else {
            loadingMore = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Collects each message's sender and, for replies, the parent message's sender, then asks the
     * repository for all their info in one call. The returned map turns each message, in order,
     * into a ChatItem. The id list may hold the same user more than once.
     */
    public final SingleSource<List<ChatItem>> fetchMessageItems(final List<ChatInfo> chatMessages) {
        List<Long> userIndexes = CollectionsKt.map(chatMessages, chatMessage -> chatMessage.user);
        List<Long> parentIds = CollectionsKt.mapNotNull(chatMessages,
                SearchResultAdapter::getParentSenderId);
        userIndexes.addAll(parentIds);

        return userRepository.getSimpleUserInfoMap(roomId, userIndexes).map(infoMap -> CollectionsKt.mapIndexed(chatMessages, (index, chatInfo) -> buildMessageItem(infoMap, index, chatInfo)));
    }

    /**
     * Uses the same lookup and mapping as fetchMessageItems, but is typed as a Single for the
     * caller.
     */
    public Single<List<ChatItem>> loadMessageItems(final List<ChatInfo> chatMessages) throws Exception {
        List<Long> userIndexes = CollectionsKt.map(chatMessages, chatMessage -> chatMessage.user);
        List<Long> parentIds = CollectionsKt.mapNotNull(chatMessages,
                SearchResultAdapter::getParentSenderId);
        userIndexes.addAll(parentIds);

        return userRepository.getSimpleUserInfoMap(roomId, userIndexes).map(infoMap -> CollectionsKt.mapIndexed(chatMessages, (index, chatInfo) -> buildMessageItem(infoMap, index, chatInfo)));
    }

    /**
     * infoMap must hold the sender and, for replies, the parent sender, because their names are
     * read without null checks. Each call also adds the sender's name to that room's set in
     * roomMemberNames.
     */
    public ChatItem buildMessageItem(Map<Long, SimpleUserInfo> infoMap, Integer index, ChatInfo chatInfo) {
        if (!roomMemberNames.containsKey(chatInfo.room)) {
            roomMemberNames.put(chatInfo.room, new HashSet<>());
        }
        SimpleUserInfo simpleUserInfo = infoMap.get(chatInfo.user);
        roomMemberNames.get(chatInfo.room).add(simpleUserInfo.name);
        ParentMessageItem parentMessageItem = null;
        if (chatInfo.parentMsg != null) {
            SimpleUserInfo parentUserInfo = infoMap.get(chatInfo.parentMsg.user);
            String parentSenderName = parentUserInfo.name;
            // The parent item records whether the parent message came from the current user.
            parentMessageItem = new ParentMessageItem(chatInfo.parentMsg, parentSenderName, chatInfo.parentMsg.user == currentUserId);
        }
        return new ChatItem(chatInfo, simpleUserInfo.userIndex, simpleUserInfo.name, simpleUserInfo.profileImage, parentMessageItem);
    }

    public Single<List<RoomItem>> fetchRooms(List<RoomInfo> rooms) throws Exception {
        // Wraps the rooms in a RoomListParam and returns the room-name loader's result.
        return roomSearchUseCase.loadRoomNames(new RoomNameLoader.RoomListParam(rooms));
    }

    /**
     * Replaces roomResults with the rooms whose teamId equals roomId, then redraws. For example,
     * with roomId 7 a room of team 3 is dropped.
     */
    public void filterRoomsById(List<RoomItem> rooms) throws Exception {
        roomResults.clear();
        for (RoomItem roomItem : rooms) {
            if (roomItem.roomInfo.teamId == roomId) {
                roomResults.add(roomItem);
            }
        }
        notifyDataSetChanged();
    }

    public Single<List<RoomInfo>> fetchMessagesByRoom(List<RoomInfo> messages) throws Exception {
        // Passes the current roomId to the loader together with the list.
        return messageSearchUseCase.loadRooms(new RoomMemberLoader.RoomListParameter(roomId, messages));
    }


    public static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * Returns null for a message without a parent, so mapNotNull leaves it out of the id list.
     */
    public static Long getParentSenderId(ChatInfo chatMessage) {
        if (chatMessage.parentMsg != null) {
            return chatMessage.parentMsg.user;
        }
        return null;
    }
}
