/*
 * Shows the conversation around one message found by search, and loads older and newer pages as
 * the user scrolls. onCreate fetches the page that starts at the hit. refreshMessages then fetches
 * the page before it, and loadFilesAndMessages fetches the room's files on both sides before
 * redrawing. Every page passes through buildMessageItems, which resolves user names, and then
 * through a date step that inserts type 6 header items. The shared messages list backs the
 * adapter, files feeds the image viewer and the file-paging checks, and isLoadingTop and
 * isLoadingBottom gate scroll loads. Cell taps and long presses open profiles, files, images and
 * long text, copy text, or download, save and forward files.
 */
package com.peltavex.teamup.ui.chat.preview;

import kotlin.collections.CollectionsKt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.ChatInfo;
import com.peltavex.teamup.data.model.FileCopyResult;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.ParentMessage;
import com.peltavex.teamup.data.model.ParentMessageItem;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.SimpleUserInfo;
import com.peltavex.teamup.data.model.extra.Extras;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.ChatActivity;
import com.peltavex.teamup.ui.chat.longtext.ChatVeryLongTextPreviewActivity;
import com.peltavex.teamup.ui.image.ImageDetailViewActivity;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.share.ShareActivity;
import com.peltavex.teamup.util.file.FileDownloadService;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import androidx.appcompat.app.ActionBar;
import unnamed.AlertDialogBuilder;
import unnamed.FeatureFlags;
import unnamed.BaseActivity;
import unnamed.BottomLoadCallback;
import unnamed.BuildConfig;
import unnamed.ChatPreviewAdapter;
import unnamed.ChatItem;
import unnamed.ViewUtils;
import unnamed.ClickableMovementMethod;
import unnamed.TeamUpUtils;
import unnamed.CloudFileCopier;
import unnamed.ErrorConsumer4;
import unnamed.FileCopier;
import unnamed.FileInfoComparator;
import unnamed.FileInfoHelper;
import unnamed.FileOpener;
import unnamed.OpenFileRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ProfileRepository;
import unnamed.ColorUtils;
import unnamed.TeamUpApiClient;
import unnamed.RestoreScrollRunnable;
import unnamed.LoadMoreCallback;
import unnamed.SchedulerProvider;
import unnamed.SnackbarUtils;
import unnamed.StoragePermissionRequester;
import unnamed.TopLoadCallback;
import unnamed.TeamUserRepository;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The activity is its own scroll, long-click and click listener, and the adapter sends its cell
 * clicks here through externalClickListener, so each case in onClick matches a view id that the
 * adapter's cells use.
 */
public class ChatSearchPreviewActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnClickListener{


    /**
     * Asks for storage permission; downloadFile subscribes to the result and passes it to
     * onDownloadConfirmed.
     */
    public StoragePermissionRequester downloadUseCase;

    /**
     * Copies files for both save-to-drive and forward, through runFileAction.
     */
    public CloudFileCopier forwardUseCase;

    /**
     * Supplies message pages, room file pages and the full text of long messages, each as an Rx
     * source.
     */
    public TeamUpApiClient chatRepository;

    public FileOpener fileOpener;

    /**
     * Only used in onCreate to read the current user's index.
     */
    public ProfileRepository userSession;

    /**
     * Turns user ids into SimpleUserInfo maps for buildMessageItems.
     */
    public TeamUserRepository userRepository;
    /**
     * Handed to the adapter at creation. Every load rewrites it in place with clear and addAll
     * instead of assigning a new list, and then notifies the adapter.
     */
    public ArrayList<ChatItem> messages = new ArrayList<>();
    public ChatPreviewAdapter messageAdapter;

    public RoomInfo roomInfo;
    // indexId of preview chat
    public long chatInfoId;
    /**
     * Passed to the adapter and compared with parent message authors to mark the user's own
     * messages.
     */
    public long currentUserId;
    public String searchString;

    public ListView listView;
    /**
     * Holds the last value from onScrollStateChanged. onScroll ignores callbacks while idle, so a
     * scroll report caused by layout alone never starts a load.
     */
    public int scrollState = SCROLL_STATE_IDLE;
    /**
     * Set to true when onScroll starts a load at that end, and no further load starts at that end
     * until it is cleared.
     */
    public boolean isLoadingTop = false;
    /**
     * Cleared only by loadNewerMessages after a full page or on an error. A short or empty page
     * leaves it set, which stops later bottom loads.
     */
    public boolean isLoadingBottom = false;

    /**
     * The room's files near the shown messages, sorted with FileInfoComparator. Each msgId links a
     * file to its message for the image viewer and for the paging checks in onScroll.
     */
    public ArrayList<FileInfo> files = new ArrayList<>();

    /**
     * Header text uses the long date style. A header is inserted wherever this text changes, so
     * two messages with equal text count as one day.
     */
    public DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);

    public CompositeDisposable disposables;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_search_preview_main);

        disposables = new CompositeDisposable();
        // roomInfo is used without a null check below, so the starting intent must carry it.
        roomInfo = getIntent().getParcelableExtra("RoomInfo");
        // Falls back to -1 when the extra is missing.
        chatInfoId = getIntent().getLongExtra("ChatInfoId", -1);
        searchString = getIntent().getStringExtra("SearchStr");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBarHelper = getSupportActionBar();
        actionBarHelper.setHomeButtonEnabled(true);
        actionBarHelper.setTitle("대화방 검색");
        actionBarHelper.setTitle(String.format(getString(R.string.result_search_message_title), searchString));
        // Read before the adapter is built, because the adapter needs it.
        currentUserId = userSession.getMyIndexNow();

        messageAdapter = new ChatPreviewAdapter(this, currentUserId, messages, searchString, roomInfo.teamId, roomInfo.roomId);
        messageAdapter.externalClickListener = this;
        messageAdapter.fileErrorClickListener = this::showFileUnavailableDialog;

        listView = findViewById(R.id.message_search_view_list);
        listView.setAdapter(messageAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemLongClickListener(this);
        if (roomInfo.roomType == 1 && roomInfo.users.size() == 1) {
        }
        FeatureFlags.teamCheck.check();
        messageAdapter.notifyDataSetChanged();

        // Fetches up to 20 messages in direction 2, the direction loadNewerMessages uses, keyed by
        // chatInfoId - 1. After the names and headers are added, refreshMessages runs on the main
        // thread. An error here is only printed and leaves the list empty.
        disposables.add(chatRepository.getMessages(roomInfo.roomId, 20, 2, chatInfoId - 1)
                .flatMap(this::buildMessageItems)
                .map(this::addDateHeaders)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(this::refreshMessages, Throwable::printStackTrace));
    }

    /**
     * Puts a date header in front of every message that starts a new day.
     *
     * @param loadedMessages 로딩된 메세지
     */
    public ArrayList<ChatItem> addDateHeaders(List<ChatItem> loadedMessages) {
        // Works on a copy, so the list passed in is never changed.
        ArrayList<ChatItem> prepared = new ArrayList<>();
        prepared.addAll(loadedMessages);
        int count = prepared.size();
        if (count > 0) {
            // Starting from the date text of time zero gives the first real message a header
            // unless it falls on that same day.
            String prevDateText = dateFormat.format(new Date(0));
            for (int i = 0; i < count; i++) {
                // created is in seconds and Date takes milliseconds, so 1700000000 becomes
                // 1700000000000.
                String dateText = dateFormat.format(new Date(prepared.get(i).chatInfo.created * 1000L));
                // Type 6 marks a header. Skipping type 6 items keeps an existing header from
                // getting a header of its own.
                if (!prevDateText.equals(dateText) && prepared.get(i).chatInfo.type != 6) {
                    ChatInfo info = new ChatInfo();
                    info.content = dateText;
                    info.type = 6;
                    // The message moves from i to i + 1. i++ steps over it and count++ keeps the
                    // bound on the shifted tail. For example, A and B on day 1 and C on day 2
                    // become H1, A, B, H2, C.
                    prepared.add(i, new ChatItem(info, -1L, "", "", null));
                    i++;
                    count++;
                    prevDateText = dateText;
                }
            }
        }
        return prepared;
    }

    /**
     * 지정된 위치부터 messages 를 재구성한다.
     *
     * @param newMessages 로딩된 메세지
     */
    public void refreshMessages(ArrayList newMessages) throws Exception {
        // Replaces everything with the first page, headers included.
        messages.clear();
        messages.addAll(newMessages);

        // Index 1 is used because index 0 holds the header that addDateHeaders put in front, so
        // this needs a first page with at least one message. Direction 1 fetches the older page,
        // and insertDateHeaders puts it ahead of the current items.
        disposables.add(chatRepository.getMessages(roomInfo.roomId, 20, 1, messages.get(1).chatInfo.msg)
                .flatMap(this::buildMessageItems)
                .map(messageItems -> insertDateHeaders(messages, messageItems))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(this::loadFilesAndMessages, error -> {
                    error.printStackTrace();
                    // Even when the older page fails, the files still load and the first page is
                    // still drawn.
                    loadFilesAndMessages(new ArrayList<>());
                }));
    }

    public void loadFilesAndMessages(List<ChatItem> newMessages) {
        // Two file pages are zipped: one keyed chatInfoId + 1 in direction 1, the other keyed
        // chatInfoId in direction 2. Both are sorted, then the first list and then the second are
        // stored in files.
        disposables.add(Single.zip(
                chatRepository.getRoomFiles(roomInfo.roomId, 20, chatInfoId + 1, 1, 2),
                chatRepository.getRoomFiles(roomInfo.roomId, 20, chatInfoId, 2, 2),
                (before, after) -> new Pair<>(before.files, after.files))
                .map(ChatSearchPreviewActivity::sortPairLists)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .doFinally(() -> {
                    // doFinally runs whether the file request succeeds or fails, so the messages
                    // are always shown.
                    int sizeBefore = messages.size();
                    if (!newMessages.isEmpty()) {
                        messages.clear();
                        // newMessages is already the older page merged with the current items, so
                        // it replaces the whole list. An empty value keeps the current list.
                        messages.addAll(0, newMessages);
                    }
                    messageAdapter.notifyDataSetChanged();
                    // Moves the list by the number of items added. With no header dropped, 10
                    // items before and 31 after select position 21, where the earlier first item
                    // now sits.
                    listView.setSelection(messages.size() - sizeBefore);
                }) // 항상 실행
                .subscribe(loadedFiles -> {
                    List<FileInfo> newBeforeFiles = loadedFiles.first;
                    List<FileInfo> newAfterFiles = loadedFiles.second;
                    files.clear();
                    files.addAll(newBeforeFiles);
                    files.addAll(newAfterFiles);
                }, Throwable::printStackTrace));
    }
    
    public ArrayList<ChatItem> insertDateHeaders(List<ChatItem> currentMessages, List<ChatItem> newMessages) {
        // newMessages is the older page and comes first, and currentMessages follows it.
        List<ChatItem> prepared = new ArrayList<>(newMessages);
        // Marks where currentMessages begins in prepared. It grows with each inserted header, so
        // it keeps pointing at the first current item, usually that item's header.
        int firstMessageIndex = prepared.size();
        if (firstMessageIndex > 0) {
            // With no new messages the result is an empty list, not currentMessages. Callers read
            // an empty result as nothing loaded.
            prepared.addAll(currentMessages);
            String prevDateText = dateFormat.format(new Date(0));

            // Only the new part is scanned, because the current items already carry their headers.
            for (int i = 0; i < firstMessageIndex; i++) {
                String dateText = dateFormat.format(new Date(prepared.get(i).chatInfo.created * 1000L));
                if (!prevDateText.equals(dateText) && prepared.get(i).chatInfo.type != 6) {
                    ChatInfo info = new ChatInfo();
                    info.content = dateText;
                    info.type = 6;
                    ChatItem item = new ChatItem(info, -1L, "", "", null);
                    prepared.add(i, item);
                    i++;
                    firstMessageIndex++;
                    prevDateText = dateText;
                }
            }
            // drop the existing date header when it repeats the last inserted one
            if (prepared.size() > firstMessageIndex && prepared.get(firstMessageIndex).chatInfo.content.equals(prevDateText)) {
                prepared.remove(firstMessageIndex);
            }
        }
        // The cast holds because prepared was built as an ArrayList.
        return (ArrayList<ChatItem>) prepared;
    }
    
    public void loadNewerMessages(Integer lastVisiblePosition) {
        // Keyed by the msg of the last item. appendDateSeparators returns the whole list, old
        // items plus the new page.
        disposables.add(chatRepository.getMessages(roomInfo.roomId, 20, 2, messages.get(messages.size() - 1).chatInfo.msg)
                .flatMap(this::buildMessageItems)
                .map(this::appendDateSeparators)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(loadedMessages -> {
                    if (loadedMessages != null && !loadedMessages.isEmpty()) {
                        // The difference counts the inserted headers too, so 19 messages plus one
                        // header count as 20.
                        int addedCount = loadedMessages.size() - messages.size();
                        messages.clear();
                        messages.addAll(loadedMessages);
                        messageAdapter.notifyDataSetChanged();
                        // Only a full page clears the flag and lets the next bottom load start.
                        if (addedCount >= 20)
                            isLoadingBottom = false;
                    }
                }, error -> {isLoadingBottom = false;}));
    }

    public ArrayList appendDateSeparators(List<ChatItem> newerMessages) throws Exception {
        // Begins with a copy of the current messages, so the result is the complete new list.
        List<ChatItem> prepared = new ArrayList<>(messages);
        int oldLastIndex = prepared.size();

        if (newerMessages.size() > 0) {
            prepared.addAll(newerMessages);
            // Starting from the last existing item's date adds a header only if the new page
            // begins a new day. With nothing shown yet, "" makes the first new message get one.
            String prevDateText = oldLastIndex > 0 ? dateFormat.format(new Date(prepared.get(oldLastIndex - 1).chatInfo.created * 1000L)) : "";
            // current grows with each insert, so the loop still reaches the last new message.
            for (int i = oldLastIndex, current = prepared.size(); i < current; i++) {
                String dateText = dateFormat.format(new Date(prepared.get(i).chatInfo.created * 1000L));

                if (!prevDateText.equals(dateText) && prepared.get(i).chatInfo.type != 6) {
                    ChatInfo info = new ChatInfo();
                    ChatItem item = new ChatItem(info, -1L, "", "", null);
                    info.content = dateText;
                    info.type = 6;

                    prepared.add(i, item);
                    i++;
                    current++;

                    prevDateText = dateText;
                }
            }
        }
        return (ArrayList<ChatItem>) prepared;
    }


    public void reloadKeepingPosition(Integer scrollTargetPosition) {
        // The same older-page request as refreshMessages, keyed by the first real message at index
        // 1.
        disposables.add(chatRepository.getMessages(roomInfo.roomId, 20, 1, messages.get(1).chatInfo.msg)
                .flatMap(this::buildMessageItems)
                .map(messageItems -> insertDateHeaders(messages, messageItems))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(combinedList -> {
                    // Counted from the end because new items are prepended. For example, 40 items
                    // with row 5 at the top gives 35, which in a list grown to 70 is row 35, the
                    // same message.
                    int listPosition = messageAdapter.getCount() - listView.getFirstVisiblePosition();
                    View firstVisibleItem = listView.getChildAt(0);
                    // The pixel offset of the top row goes with the position, so the restore can
                    // keep the row at the same height. It is 0 when no row is laid out.
                    int topOffset = firstVisibleItem == null ? 0 : firstVisibleItem.getTop();
                    if (!combinedList.isEmpty()) {
                        messages.clear();
                        messages.addAll(combinedList);
                    }
                    // after the next layout operation, restore saved scroll position, runs at next cycle
                    ListView refView = listView;
                    refView.post(new RestoreScrollRunnable(this, listPosition, topOffset, combinedList));
                }, error -> {isLoadingTop = false;}));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_chatting_menu, menu);
        // Only the room menu and search actions are hidden. The go-to-chat action stays.
        menu.findItem(R.id.action_chatting_menu).setVisible(false);
        menu.findItem(R.id.action_chatting_search).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_chatting_gotochat:
                // Opens the full chat for this room and closes the preview, so Back does not
                // return here.
                Intent intent = ChatActivity.createIntent(this, roomInfo, true, 0, 196608);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so their callbacks never touch this activity's views
        // after destroy.
        disposables.dispose();
        fileOpener.dispose();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list or an idle state never starts a load.
        if (totalItemCount == 0 || scrollState == SCROLL_STATE_IDLE) {
            return;
        }
        // A top load starts when one of the first four rows is visible.
        boolean loadedTopItemExists = (!isLoadingTop) && (firstVisibleItem <= 3);
        if (loadedTopItemExists) {
            isLoadingTop = true;
            LoadMoreCallback resultCallback = new TopLoadCallback(this);

            int listDirection = 0;
            long keyId = 0;
            // enough files are already loaded above the first message
            boolean filesCovered = false;
            if (files != null && !files.isEmpty()) {
                // With more than 20 files whose index-20 msgId is below the first real message,
                // enough files are held above it. The callback then runs at once and no request is
                // sent.
                if (files.size() > 20 && files.get(20).msgId < messages.get(1).chatInfo.msg) {
                    resultCallback.accept(0);
                    filesCovered = true;
                } else {
                    // Otherwise it asks for files in direction 1, keyed by the msgId of the first
                    // stored file. With no files at all it stays at direction 0 and key 0.
                    keyId = files.get(0).msgId;
                    listDirection = 1;
                }
            }

            if (!filesCovered) {
                final int finalListDirection = listDirection;
                // Asks for 39 files. doFinally makes the callback run whether the request succeeds
                // or fails.
                disposables.add(chatRepository.getRoomFiles(roomInfo.roomId, (20 * 2 - 1), keyId, listDirection, 2)
                        .map(result -> result.files)
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .doFinally(() -> resultCallback.accept(0))
                        .subscribe(newFiles -> {
                            if (!newFiles.isEmpty()) {
                                Collections.sort(newFiles, new FileInfoComparator());
                            }
                            if (finalListDirection == 0) {
                                // Direction 0 means no files were held, so the result replaces the
                                // list. Otherwise it is added at the front.
                                files.clear();
                            }
                            files.addAll(0, newFiles);
                        }, Throwable::printStackTrace));
            }

        }

        // 하단 로딩중이 아니고 최대한 하단에 위치함.
        boolean loadedBottomItemExists = (!isLoadingBottom) && (listView.getLastVisiblePosition() == totalItemCount - 1);
        // A bottom load starts when the last row is visible.
        if (loadedBottomItemExists) {
            isLoadingBottom = true;
            LoadMoreCallback resultCallback = new BottomLoadCallback(this);

            int listDirection = 0;
            long keyId = 0;
            if (files != null && !files.isEmpty()) {
                // The same check as at the top, from the other end: the file 21st from the end
                // must reach the last message. On success the callback runs and onScroll returns
                // early.
                if (files.size() > 20 && files.get(files.size() - 20 - 1).msgId >= messages.get(messages.size() - 1).chatInfo.msg) {
                    resultCallback.accept(0);
                    return;
                }
                // Asks for files after the last stored file in direction 2, and the results are
                // appended.
                listDirection = 2;
                keyId = files.get(files.size() - 1).msgId;
            }

            final int finalListDirection = listDirection;
            disposables.add(chatRepository.getRoomFiles(roomInfo.roomId, (20 * 2 - 1), keyId, listDirection, 2)
                    .map(result -> result.files)
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .doFinally(() -> resultCallback.accept(0))
                    .subscribe(newFiles -> {
                        if (!newFiles.isEmpty()) {
                            Collections.sort(newFiles, new FileInfoComparator());
                        }
                        if (finalListDirection == 0) {
                            files.clear();
                        }
                        files.addAll(newFiles);
                    }, ErrorConsumer4.INSTANCE));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView, int pos, long id) {
        // Reads the item from the adapter at the pressed position. Only types 1 and 7 offer the
        // copy dialog, and other types do nothing.
        final ChatInfo chat = messageAdapter.items.get(pos).chatInfo;
        switch (chat.type) {
            case 1:
            case 7: {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessage(R.string.dialog_copy_message);
                builder.setPositiveButton(android.R.string.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When ViewUtils.isContentComplete says no, the full text is fetched from the
                        // server. The else branch copies the message content as it is.
                        if (!ViewUtils.isContentComplete(chat.content, chat.len)) {
                            disposables.add(chatRepository.getLongMessage(roomInfo.roomId, chat.msg)
                                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                                    .subscribe(text -> copyToClipboard(ChatSearchPreviewActivity.this, text), Throwable::printStackTrace));
                        } else {
                            copyToClipboard(ChatSearchPreviewActivity.this, chat.content);
                        }
                    }
                });
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();
                break;
            }

        }
        // Set on every long press, whatever the message type, before the event is consumed by
        // returning true.
        ClickableMovementMethod.suppressNextClick = true;
        return true;
    }

    public static void copyToClipboard(ChatSearchPreviewActivity activity, String str){
        TeamUpUtils.copyContent(activity, str);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_cell_message_content_container:
            case R.id.chat_cell_message_self_content_container:
                    // The container's tag holds its ChatInfo. The long text screen opens only
                    // after the fetch succeeds, and it receives ids and tagFeedIds, not the
                    // fetched text.
                    final ChatInfo info = (ChatInfo) view.getTag();
                    disposables.add(chatRepository.getLongMessage(info.room, info.msg)
                            .compose(SchedulerProvider.ioToMainThreadSchedulers())
                            .subscribe(result ->{
                                Intent intent_longmessage = ChatVeryLongTextPreviewActivity.createIntent(this, info.room, info.msg, new ArrayList<>(info.tagFeedIds));
                                startActivity(intent_longmessage);
                            }, Throwable::printStackTrace));
                break;
            case R.id.chat_cell_message_profile:
            case R.id.chat_cell_retrieved_message_profile:
            case R.id.chat_cell_file_profile: {
                // The profile views carry the author's id under the R.id.user tag.
                Long userId = (Long) view.getTag(R.id.user);
                UserProfileActivity.Companion.start(this, roomInfo.teamId, userId);
                break;
            }
            case R.id.chat_cell_file_fileinfo_container:
            case R.id.chat_cell_file_self_fileinfo_container: {
                ChatInfo chatInfo = (ChatInfo) view.getTag(R.id.chat);
                FileInfo fileInfo = chatInfo.file;
                // Opens the file with the team, the room stored on the file, and the message id.
                fileOpener.openFile(new OpenFileRequest.RangeOperationA(this, roomInfo.teamId, fileInfo,
                        fileInfo.room, chatInfo.msg));
                break;
            }
            case R.id.chat_cell_file_image:
            case R.id.chat_cell_file_self_image: {
                ChatInfo chatInfo = (ChatInfo) view.getTag(R.id.chat);
                // Only image messages in state 4 open the viewer.
                if (chatInfo.state != 4) {
                    break;
                }
                RoomInfo currentRoomInfo = roomInfo;

                ArrayList<FileInfo> tempFiles = files;
                long msgId = chatInfo.msg;

                // The viewer starts at the file whose msgId matches this message, or at 0 if none
                // matches.
                int pos = 0;
                if (files != null && !files.isEmpty()) {
                    for (int i = 0; i < files.size(); i++) {
                        if ((files.get(i).msgId) == msgId) {
                            pos = i;
                            break;
                        }
                    }
                }
                Intent intent = ImageDetailViewActivity.createFilesIntent(this, currentRoomInfo, tempFiles, pos, 0);
                startActivity(intent);
                break;
            }
            case R.id.chat_cell_file_more:
            case R.id.chat_cell_file_self_more: {
                // The tag holds the FileInfo. Each action appears only if its build flag allows
                // it, so with all three disabled the dialog shows only the title.
                FileInfo fileInfo = (FileInfo) view.getTag();
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.title = fileInfo.name;
                if (!BuildConfig.DISABLE_DOWNLOAD)
                    dialog.addItem(R.string.download, view1 -> downloadFile(fileInfo));
                if (!BuildConfig.DISABLE_SAVE_ON_DRIVE)
                    dialog.addItem(R.string.save_on_drive, view1 -> shareFileInfo(fileInfo, false));
                if (!BuildConfig.DISABLE_FORWARD)
                    dialog.addItem(R.string.forward, view1 -> shareFileInfo(fileInfo, true));
                dialog.show();
                break;
            }
        }
    }

    public final void downloadFile(FileInfo file) {
        // The permission result is passed on; a refusal shows a message in onDownloadConfirmed.
        disposables.add(downloadUseCase.requestStoragePermission(this)
                .subscribe(granted -> onDownloadConfirmed(file, granted),
                        ErrorConsumer4.INSTANCE));
    }

    /**
     * Wraps one file in CopyParams for this team and room. isSaveDrive is always true here, even
     * when forwarding.
     */
    public final void shareFileInfo(FileInfo fileInfo, boolean isForwardable) {
        ArrayList<FileInfo> list = new ArrayList<>();
        list.add(fileInfo);
        long teamIndex = roomInfo.teamId;
        long roomIndex = roomInfo.roomId;
        ArrayList<FileCopier.RoomFileParam> roomFiles = new ArrayList<>();
        roomFiles.add(new FileCopier.RoomFileParam(roomIndex, list));
        FileCopier.CopyParams params = new FileCopier.CopyParams(teamIndex, null, roomFiles, null, null);
        runFileAction(params, list, isForwardable, true);
    }
    public final void runFileAction(FileCopier.CopyParams params, List<FileInfo> files, boolean isForwardable, boolean isSaveDrive) {
        // The copy runs on the io scheduler, and the result or error is handled on the main
        // thread.
        disposables.add(forwardUseCase.copyFiles(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onForwardReady(isForwardable, isSaveDrive, files, params, result),
                        error -> onForwardError(isSaveDrive, isForwardable, error)));
    }


    /**
     * Registered as the adapter's fileErrorClickListener. Only the file info containers show the
     * dialog, and it says the file was deleted when the file has no owner, or that it expired
     * otherwise.
     */
    public void showFileUnavailableDialog(View view) {
        int id = view.getId();
        if (id == R.id.chat_cell_file_fileinfo_container || id == R.id.chat_cell_file_self_fileinfo_container) {
            ChatInfo chatInfo = (ChatInfo) view.getTag(R.id.chat);
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(chatInfo.file.hasNoOwner() ? R.string.alert_deleted_file : R.string.expired_file_msg);
            builder.show();

        }
    }

    public static Pair<List<FileInfo>, List<FileInfo>> sortPairLists(Pair<List<FileInfo>, List<FileInfo>> list) throws Exception {
        // Both lists are sorted in place and the same pair is returned.
        Collections.sort(list.first, new FileInfoComparator());
        Collections.sort(list.second, new FileInfoComparator());
        return list;
    }

    public final Single<List<ChatItem>> buildMessageItems(List<ChatInfo> chatInfos) {
        long teamId = roomInfo.teamId;
        // Message senders, tagged users and parent message authors all go into one id list for a
        // single lookup. Duplicates are not removed.
        List<Long> userIds = new ArrayList<>(CollectionsKt.map(chatInfos, chat -> chat.user));
        List<Long> userIdsForTags = CollectionsKt.flatten(CollectionsKt.mapNotNull(chatInfos, chat -> chat.users));
        userIds.addAll(userIdsForTags);
        List<Long> parentMessageIds = CollectionsKt.mapNotNull(chatInfos, ChatSearchPreviewActivity::getParentMessageId);
        userIds.addAll(parentMessageIds);
        // After the lookup, each ChatInfo becomes a ChatItem, and the list is sorted in ChatItem's
        // natural order.
        return userRepository.getSimpleUserInfoMap(teamId, userIds)
                .map(userMap -> {
                    List<ChatItem> items = CollectionsKt.map(chatInfos, chat -> toMessageItem(userMap, chat));
                    CollectionsKt.sort(items);
                    return items;
                });
    }

    public ChatItem toMessageItem(Map<Long, SimpleUserInfo> userMap, ChatInfo chat) {
        if (chat.users != null) {
            // Tag names come from the same map, and getUserName throws if an id is missing from
            // it.
            chat.tags = CollectionsKt.mapNotNull(chat.users, id -> getUserName(userMap, id));
        }
        // The room is stamped onto the message so that later clicks can use chat.room.
        chat.room = roomInfo.roomId;

        FileInfo file = chat.file;
        if (file != null) {
            FileInfoHelper.prepare(file);
            chat.file = file;
            // Linking the file to its message and room is what lets onScroll and the image viewer
            // match files to messages.
            file.msgId = chat.msg;
            file.room = chat.room;
        }

        Extras extras = chat.extras;
        if (extras != null) {
            extras.sanitize();
        }

        // Every sender must be in the map. A missing one throws, and that fails the whole page.
        SimpleUserInfo user = Objects.requireNonNull(userMap.get(chat.user));
        ParentMessageItem parentMessage = null;
        if (chat.parentMsg != null) {
            // The parent author's name comes from the map, and the flag is true when the current
            // user wrote the parent message.
            parentMessage = new ParentMessageItem(chat.parentMsg, userMap.get(chat.parentMsg.user).name, chat.parentMsg.user == currentUserId);
        }
        return new ChatItem(chat, user.userIndex, user.name, user.profileImage, parentMessage);
    }

    public static Long getParentMessageId(ChatInfo chat) {
        ParentMessage parentMsg = chat.parentMsg;
        // Returns the author's user id of the parent message, so that its name is part of the
        // lookup.
        return parentMsg == null ? null : parentMsg.user;
    }

    public static String getUserName(Map<Long, SimpleUserInfo> userMap, Long userId) {
        return Objects.requireNonNull(userMap.get(userId)).name;
    }

    public void onForwardReady(boolean isForwardable, boolean isSaveDrive, List<FileInfo> files, FileCopier.CopyParams params, FileCopier.CopyResult result) throws Exception {
        // Outside forwarding, only save-to-drive reports back, and the wording depends on whether
        // a blocked file was left out.
        if (!isForwardable) {
            if (isSaveDrive) {
                String msg = result.hasBlockedFile
                        ? getString(R.string.save_on_drive_complete_expired_file_excluded)
                        : getString(R.string.save_on_drive_complete);
                SnackbarUtils.makeSnackbarText(this, msg, -1).show();
            }
            return;
        }
        // Files with no matching copy result or no local path are dropped before the forward
        // screen opens.
        List<FileInfo> localizedFiles = CollectionsKt.mapNotNull(files, file -> attachLocalPath(result, file));
        startActivity(ShareActivity.createForwardCloudIntent(getBaseContext(), params.teamIndex, new ArrayList<>(localizedFiles), isForwardable));
    }

    public static FileInfo attachLocalPath(FileCopier.CopyResult result, FileInfo file) {
        // Matches by fileId, and returns null when there is no match or no local path.
        FileCopyResult itemResult = CollectionsKt.firstOrNull(result.getFiles(), it -> it.fileId.equals(file.fileId));
        String path = itemResult == null ? null : itemResult.localPath;
        return path == null ? null : file.copyWithId(path);
    }


    public void onForwardError(boolean isSaveDrive, boolean isForwardable, Throwable error) throws Exception {
        // Any error not sorted below stays FAIL.
        FileCopier.CopyFailReason reason = FileCopier.CopyFailReason.FAIL;
        error.printStackTrace();
        // Errors outside save-to-drive are only printed.
        if (!isSaveDrive) {
            return;
        } else if (error instanceof HttpException) {
            HttpException he = (HttpException) error;
            int code = he.code();
            // 406 maps to EXPIRED. A 403 whose body contains "size_limit_exceeded" maps to a size
            // reason that depends on isForwardable, and other HTTP errors map to OTHER. For
            // example, that 403 while forwarding gives NOT_ENOUGH_SIZE_TO_FORWARD.
            if (code == 406) {
                reason = FileCopier.CopyFailReason.EXPIRED;
            } else if (code == 403) {
                Response<?> response = he.response();
                ResponseBody errorBody = response == null ? null : response.errorBody();
                // Reading the error body can throw IOException, which leaves this method through
                // its throws clause.
                String responseBodyStr = errorBody == null ? null : errorBody.string();
                if (responseBodyStr == null || !responseBodyStr.contains("size_limit_exceeded")) {
                    reason = FileCopier.CopyFailReason.OTHER;
                } else {
                    reason = isForwardable ? FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_FORWARD :
                            FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_SAVE;
                }
            } else {
                reason = FileCopier.CopyFailReason.OTHER;
            }
        } else if (error instanceof IOException) {
            // Any IOException that is not an HTTP error is treated as a lost network.
            reason = FileCopier.CopyFailReason.NETWORK_LOST;
        }
        // Only the size error on forwarding can become a dialog, and only when FeatureFlags.teamCheck
        // prefers it. Every other reason is shown as a snackbar.
        if (reason.equals(FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_FORWARD) && FeatureFlags.teamCheck.prefersErrorDialog()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setErrorMessage(reason.messageResId);
            builder.show();
        } else {
            int toastMsg = reason.messageResId;
            SnackbarUtils.makeSnackbarRes(this, toastMsg, -1).show();
        }
    }

    public void onDownloadConfirmed(FileInfo file, Boolean granted) throws Exception {
        if (granted) {
            // The download runs in FileDownloadService, started with the application context and
            // given the file and team index as extras.
            Intent intent = new Intent(TeamUPApplication.instance.appContext, FileDownloadService.class);
            intent.putExtra("FileInfo", file);
            intent.putExtra("TeamIndex", roomInfo.teamId);
            TeamUPApplication.instance.appContext.startService(intent);
        } else {
            ColorUtils.showPermissionDenied(this);
        }
    }


}
