/*
 * Runs one chat room screen: it reads a RoomInfo and launch options from its Intent, builds a
 * ChatPresenter over the message, room and sending repositories, and wires the message list, input
 * box, tag suggestions, calendar, emoticon pager, scroll buttons and the member drawer to it. User
 * actions are handed to the presenter, and the presenter drives the screen back through its view,
 * which the code casts to ChatActivity, and through methods such as updateRoomTitle, setChatList,
 * scrollToBottom and showProgress. Pickers and other screens report back to onActivityResult by
 * request code, and those results become image, video, file or vote sends. onResume registers a
 * layout listener and a broadcast receiver that onPause removes again, and the Rx work is split
 * between the activity's own disposables and the presenter's, which onPause and onDestroy clear.
 * Static fields such as resumed, the unread and callback maps and the upload progress map are
 * shared by every instance.
 */
package com.peltavex.teamup.ui.chat;

import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ptrstovka.calendarview2.CalendarDay;
import com.ptrstovka.calendarview2.CalendarView2;
import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.FileCopyResult;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.data.model.ParentMessage;
import com.peltavex.teamup.data.model.ParentMessageItem;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.SelectedFile;
import com.peltavex.teamup.data.model.StorageInfo;
import com.peltavex.teamup.data.model.UploadVideoInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.data.model.extra.Extras;
import com.peltavex.teamup.data.model.extra.v2.BotButtonV2;
import com.peltavex.teamup.data.model.extra.v2.ExtraV2;
import com.peltavex.teamup.data.model.internal.Share;
import com.peltavex.teamup.data.model.vote.PreVote;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.longtext.ChatVeryLongTextPreviewActivity;
import com.peltavex.teamup.ui.explorer.FileExploreLauncherActivity;
import com.peltavex.teamup.ui.explorer.open.PreparingOpenFileActivity;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan;
import com.peltavex.teamup.ui.post.tag.TagFeedRecyclerAdapter;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.search.chat.SearchChatActivity;
import com.peltavex.teamup.ui.share.ShareActivity;
import com.peltavex.teamup.ui.vote.post.PostVoteActivity;
import com.peltavex.teamup.util.file.FileDownloadService;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import unnamed.AbstractChatItem;
import unnamed.ChatFailedItem;
import unnamed.LinkifyOptions;
import unnamed.CopyButtonItem;
import unnamed.ActivityFinisher;
import unnamed.AlertDialogBuilder;
import unnamed.VoteType;
import androidx.appcompat.app.ActionBar;
import unnamed.AppSettings;
import unnamed.BaseChatActivity;
import unnamed.BuildConfig;
import unnamed.CachedMessagesMapper;
import unnamed.CalendarTitleFormatter;
import unnamed.ChatAdapter;
import unnamed.ChatAdapterClickListener;
import unnamed.ChatButtonBase;
import unnamed.ChatCacheHelper;
import unnamed.ChatCellItem;
import unnamed.ChatCreatedConsumer;
import unnamed.ChatMessageItem;
import unnamed.ChatItemAdapter;
import unnamed.SearchListMapper;
import unnamed.ChatLayoutListener;
import unnamed.ChatMessageRepository;
import unnamed.ChatMessageStore;
import unnamed.ChatMessageSender;
import unnamed.ChatOptionRepository;
import unnamed.ChatPagerAdapter;
import unnamed.ChatPresenter;
import unnamed.VoteSelfViewModel;
import unnamed.ChatRoomConsumer;
import unnamed.ChatTypeFactory;
import unnamed.NaviVoteMessage;
import unnamed.CheckPrivacyUseCase;
import unnamed.ClickSuppressor;
import unnamed.CloseChatAction;
import androidx.core.content.ContextCompat;
import unnamed.ColorUtils;
import unnamed.ConnectivityReceiver;
import unnamed.ContentRootLayoutListener;
import unnamed.ContentRootViewHolder;
import unnamed.CreateRoomUseCase;
import unnamed.DatabaseHelper;
import unnamed.DeleteMessageUseCase;
import unnamed.DialogMessage;
import unnamed.DividerDecoration;
import unnamed.EmoticonCharacterRepository;
import unnamed.EmoticonPagerAdapter;
import io.reactivex.internal.functions.Functions;
import de.greenrobot.event.EventBus;
import unnamed.FeatureFlags;
import unnamed.FeedTagView;
import unnamed.FeedTagWatcher;
import unnamed.FileAttachment;
import unnamed.FileCopier;
import com.peltavex.teamup.data.model.Files;
import unnamed.FileOpener;
import unnamed.FileSelfViewModel;
import unnamed.FileViewModel;
import unnamed.ForwardChatUseCase;
import unnamed.CompanyChecker;
import unnamed.HighlightDecorator;
import unnamed.KeyboardUtils;
import unnamed.LifecycleReceiver;
import unnamed.ListItem;
import unnamed.LoadedMessagesMapper;
import unnamed.LoadingDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.MediaFileListMapper;
import unnamed.MediaLoadErrorHandler;
import unnamed.ChatImageOpener;
import unnamed.MessageRepository;
import unnamed.NormalSelfViewModel;
import unnamed.NavUserAdapter;
import unnamed.NoNetworkErrorAction;
import unnamed.ChatListUpdater;
import unnamed.ChatErrorHandler;
import unnamed.OpenFileRequest;
import unnamed.NormalViewModel;
import unnamed.BottomScrollClickListener;
import unnamed.ParticipantRoomConsumer;
import unnamed.RoomUserMapper;
import unnamed.FileFailedViewModel;
import unnamed.VoteSendingViewModel;
import unnamed.PostEvent;
import unnamed.PostRoomMapper;
import unnamed.PrivacyErrorHandler;
import unnamed.ProfileNameSelector;
import unnamed.ProfileRepository;
import unnamed.ProgressShower;
import unnamed.Provider;
import unnamed.QuotaHelper;
import unnamed.RoomDeleteMapper;
import unnamed.RoomFileMapper;
import unnamed.RoomLoadFallback;
import unnamed.RoomRefreshMapper;
import unnamed.RoomRepository;
import unnamed.RoomState;
import unnamed.ChatEnableAction;
import unnamed.RoomUserItem;
import unnamed.SchedulerProvider;
import unnamed.SendingChatRepository;
import unnamed.SendingRoomHolder;
import unnamed.SnackbarUtils;
import unnamed.SpacingDecoration;
import unnamed.StoragePermissionRequester;
import unnamed.StringUtils;
import unnamed.TeamUpUtils;
import unnamed.TeamUserNamesUseCase;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.rxkotlin.SubscribersKt;
import unnamed.UnreadCountRepository;
import unnamed.CurrentUserFirstMapper;
import unnamed.UserReadCountRepository;
import kotlin.Pair;
import unnamed.ViewUtils;
import unnamed.VoteFailedItem;
import unnamed.VoteStatusConsumer;
import unnamed.VoteStatusErrorHandler;
import unnamed.VoteStatusUpdateTask;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ChatActivity extends BaseChatActivity implements ActionMode.Callback, DrawerLayout.DrawerListener, ActivityFinisher {
    /**
     * Intent extra key for the RoomInfo; createIntentWithMiddle writes it and initChat reads it
     * back, so both must use this constant.
     */
    public static final String ROOM_INFO_KEY = RoomInfo.class.getSimpleName();
    /**
     * Set true at the end of onResume and false in onPause; static, so it reflects whichever
     * instance was resumed or paused last.
     */
    public static Boolean resumed = false;
    public static HashMap<Long, Integer> unreadCounts = new HashMap<>();
    public static HashMap<Long, IndexCallback> indexCallbacks = new HashMap<>();
    public ActionBar actionBar;
    public RecyclerView scrollButtonList;
    public MenuItem searchMenuItem;
    public LinearLayoutManager scrollButtonLayoutManager;
    public MenuItem menuItemRoomFile;
    public ChatItemAdapter scrollButtonAdapter;
    public MenuItem copyMenuItem;
    public CalendarView2 calendarView;
    public MenuItem cutMenuItem;
    public InputMethodManager inputMethodManager;
    public LoadingDialog progressDialog;
    /**
     * Set true when the scroll listener asks the presenter for newer messages, so it won't ask
     * again while that request is outstanding; initChat resets it to false.
     */
    public Boolean isLoadingNewer;
    public ContentRootViewHolder keyboardWatcher;
    /**
     * Set true when the scroll listener starts loading older messages, so a fling near the top
     * starts only one load; initChat resets it to false.
     */
    public Boolean isLoadingOlder;
    public MessageRepository messageRepository;
    public RoomRepository roomRepository;
    public DatabaseHelper appDatabase;
    /**
     * When true, the next onResume skips its refreshRoom call and clears the flag; initChat sets
     * it so the resume after creation doesn't refresh again, and result code 6 sets it before
     * switching rooms.
     */
    public boolean skipNextResume;
    public ChatMessageStore chatDataSource;
    /**
     * File the camera app is told to write into; onActivityResult reads it when request code 4
     * returns.
     */
    public File cameraImageFile;
    public EmoticonCharacterRepository emoticonCharacterRepository;
    public DrawerLayout drawerLayout;
    public QuotaHelper quotaHelper;
    public View navContainer;
    public ProfileRepository profileRepository;
    public LinearLayout navFileLayout;
    public DeleteMessageUseCase deleteMessage;
    public LinearLayout navAlarmLayout;
    public ForwardChatUseCase forwardChat;
    public ImageView navAlarmIcon;
    public TeamUserNamesUseCase teamUserNames;
    public TextView navAlarmValue;
    public CreateRoomUseCase createRoomFromName;
    public LinearLayout navRenameLayout;
    public AppSettings appSettings;
    public LinearLayout navInviteLayout;
    public FileOpener fileOpener;
    public LinearLayout navBottomController;
    public UnreadCountRepository unreadCountRepository;
    public TextView navInviteText;
    public UserReadCountRepository userReadCountRepository;
    public View navInviteButton;
    public CreateRoomUseCase createRoomFromMembers;
    public ListView navUserList;
    public ChatOptionRepository chatOptionRepository;
    public LinearLayout navKickLayout;
    public StoragePermissionRequester storagePermissionRequester;
    public View navKickDivider;
    public ChatCacheHelper chatCacheHelper;
    public LinearLayout navExitLayout;
    public CheckPrivacyUseCase checkPrivacy;
    public TextView navExitText;
    @BindView(R.id.back_to_reply_message_button)
    public Button backToReplyButton;
    /**
     * Starts as the bound dimension but is overwritten by updateBottomPadding; scrollToBottom adds
     * it with topMargin when it aligns a tall last item.
     */
    @BindDimen(R.dimen.chat_message_bottom_margin)
    public int bottomMargin;
    public ArrayList<RoomUserItem> navUsers;
    @BindView(R.id.cancel_reply_chat)
    public ImageButton cancelReplyChatButton;
    @BindView(R.id.chat_reply_icon)
    public ImageView chatReplyIcon;
    @BindView(R.id.indicator)
    public CirclePageIndicator circlePageIndicator;
    public NavUserAdapter navUserAdapter;
    @BindView(R.id.chat_emoticon_button)
    public ImageButton emoticonButton;
    @BindView(R.id.chat_emoticon_types)
    public TabLayout emoticonCharacterTabLayout;
    @BindView(R.id.chat_emoticon_preview_layout)
    public View emoticonPreview;
    @BindView(R.id.chat_emoticon_preview_image_view)
    public ImageView emoticonPreviewImageView;
    @BindView(R.id.chat_emoticon_pager)
    public ViewPager2 emoticonViewPager;
    public RecyclerView messageList;
    public LinearLayoutManager messageLayoutManager;
    public LinearLayout popupLayout;
    public TextView popupMessageView;
    public TextView popupNameView;
    public JRCircleImageView popupProfileImage;
    public ImageView attachButton;
    public View insertLayout;
    public EditText insertEditText;
    public Button sendButton;
    public ChatAdapter messageAdapter;
    public RecyclerView feedTagList;
    @BindView(R.id.reply_chat_content_text_view)
    public TextView replyChatContentTextView;
    @BindView(R.id.reply_chat_name_text_view)
    public TextView replyChatNameTextView;
    @BindView(R.id.reply_chat_preview_layout)
    public ConstraintLayout replyChatPreview;
    public TagFeedRecyclerAdapter tagFeedAdapter;
    @BindDimen(R.dimen.chat_message_top_margin)
    public int topMargin;
    public ChatBottomController bottomController;
    public ChatPagerAdapter viewPagerAdapter;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public ChatMessageRepository chatRepository;
    public ChatPresenter chatPresenter;
    public LifecycleReceiver lifecycleReceiver;
    public FeedTagWatcher textWatcherHelper;
    public Share shareData;
    /**
     * Work owned by the activity itself (permission requests, titles, storage checks, copies);
     * cleared only in onDestroy, unlike the presenter's disposables, which onPause also clears.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public CompositeDisposable viewDisposables = new CompositeDisposable();
    /**
     * Filled from profileRepository in initChat; isMyUser and the title and subtitle logic compare
     * room user ids against it.
     */
    public long myUserId = 0L;
    /**
     * Last state reported to onScrollStateChanged; onScrolled treats a move while this is idle as
     * a programmatic scroll and only updates autoScrollEnabled.
     */
    public int scrollState = 0;
    public int lastScrollOffset = 0;
    /**
     * True while the list shows its last item, as decided by the scroll callbacks; scrollToBottom
     * forces it back to true.
     */
    public boolean autoScrollEnabled = true;
    /**
     * Set when a picker result starts a send; onActivityResult runs before onResume, so the resume
     * that follows passes false to refreshRoom and then clears this flag.
     */
    public boolean hasPendingSend = false;
    /** Upload progress (percent) of the files being sent, by sending id; the sending cells read it. */
    public static final Map<Long, Integer> progressValueMap = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Two callbacks for the emoticon pager: adding an emoticon always enables send, while removing
     * one enables it only if the trimmed input text is not empty.
     */
    public final EmoticonPagerAdapter.EmoticonClickListeners replyStateListener = new EmoticonPagerAdapter.EmoticonClickListeners(emoticon -> {
        chatPresenter.onEmoticonAdded(emoticon);
        sendButton.setEnabled(true);
        return null;
    }, emoticon -> {
        chatPresenter.onEmoticonRemoved(emoticon);
        sendButton.setEnabled(insertEditText.getText().toString().trim().length() > 0);
        return null;
    });
    /**
     * Send is enabled when the trimmed text is non-empty or an emoticon is selected; for example
     * input of only spaces leaves it disabled unless an emoticon is chosen.
     */
    public TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            sendButton.setEnabled(sequence.toString().trim().length() > 0 || chatPresenter.emoticonState.selectedEmoticon != null);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Lets a hardware keyboard send the message; the mode comes from AppSettings, and any mode
     * other than 0 or 1 sends nothing by key.
     */
    public View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            int mode = appSettings.getBluetoothKeyboardOption();

            // Only key-down events are acted on; the matching key-up falls through to the final
            // return false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Mode 0: plain Enter sends and is consumed, while Shift+Enter returns false so
                // the EditText handles the key itself, for example inserting a line break.
                if (mode == 0) {
                    if (event.isShiftPressed() && keyCode == KeyEvent.KEYCODE_ENTER) {
                        return false;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        sendButton.performClick();
                        return true;
                    }
                } else if (mode == 1) {
                    // Mode 1: Ctrl+S, Ctrl+Enter or Shift+Enter send; plain Enter is not consumed
                    // here and reaches the EditText.
                    if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_S
                            || (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_ENTER)
                            || (event.isShiftPressed() && keyCode == KeyEvent.KEYCODE_ENTER)) {
                        sendButton.performClick();
                        return true;
                    }
                }
            }

            // Returning false leaves the event to the EditText's default handling.
            return false;
        }
    };

    /**
     * Opens the room at its default position by passing -1 for EnterMiddleChat, the same default
     * initChat uses when the extra is missing.
     */
    public static Intent createIntent(Context context, RoomInfo roomInfo, boolean initMessage, int roomMode, int flags) {
        return createIntentWithMiddle(context, roomInfo, initMessage, -1L, roomMode, flags);
    }

    /**
     * The extra keys written here must match those read in initChat; flags replace any flags
     * already on the Intent.
     */
    public static Intent createIntentWithMiddle(Context context, RoomInfo roomInfo, boolean initMessage, long enterMiddleChat, int roomMode, int flags) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ROOM_INFO_KEY, roomInfo);
        intent.putExtra("InitMessage", initMessage);
        intent.putExtra("EnterMiddleChat", enterMiddleChat);
        intent.putExtra("RoomMode", roomMode);
        intent.setFlags(flags);

        return intent;
    }

    /**
     * Detaches a global-layout listener; scrollToBottom calls this from inside its own listener so
     * the scroll runs for one layout pass only.
     */
    public static void removeLayoutListener(ChatActivity chatActivity, RecyclerView recyclerView, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Menu for the user's own text message: copy, reply marked as the user's own, then the delete
     * entries, with true allowing delete for everyone.
     */
    public static void showTextMessageMenu(ChatActivity activity, NormalSelfViewModel item) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.addItem(R.string.copy, given0 -> activity.onTextCopyClick(item, given0));
        builder.addItem(R.string.reply, (final View view) -> activity.replyToMessage(true, item, view));

        activity.addCommonMenuItems(builder, item, true);
        builder.setPrimaryButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Menu for the user's own file message; only the delete entries are offered, with true
     * allowing delete for everyone.
     */
    public static void showNoticeMenu(ChatActivity activity, FileSelfViewModel item) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        activity.addCommonMenuItems(builder, item, true);
        builder.setPrimaryButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Menu for another user's file message; false makes addCommonMenuItems offer only delete for
     * this user.
     */
    public static void showOtherMessageMenu(ChatActivity activity, FileViewModel item) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        activity.addCommonMenuItems(builder, item, false);
        builder.setPrimaryButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Menu for another user's vote: reply marked as not the user's own, and delete only for this
     * user.
     */
    public static void showVoteMenu(ChatActivity activity, NaviVoteMessage voteItem) {
        NaviVoteMessage voteMessage = voteItem;

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.addItem(R.string.reply, (final View view) -> activity.replyToMessage(false, voteMessage, view));

        activity.addCommonMenuItems(builder, voteItem, false);
        builder.setPrimaryButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Menu for the user's own vote: reply marked as the user's own, and delete for everyone may be
     * offered.
     */
    public static void showReplyVoteMenu(ChatActivity activity, VoteSelfViewModel chatReplyVoteItem) {
        VoteSelfViewModel replyVoteItem = chatReplyVoteItem;

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.addItem(R.string.reply, (final View view) -> activity.replyToMessage(true, replyVoteItem, view));

        activity.addCommonMenuItems(builder, chatReplyVoteItem, true);
        builder.setPrimaryButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /** An error that no handler was given for goes to RxJava's error handler, as subscribeBy does by default. */
    public static Unit onErrorNotImplemented(Throwable e) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
        return Unit.INSTANCE;
    }

    public static void onDialogCloseClick(Provider dialog, View view) {
        dialog.provide();
    }

    /**
     * Called from onCreate and again from onNewIntent, so every field built here is replaced on
     * re-entry, except bottomController, which is kept and re-initialised.
     */
    private void initChat() {
        // With no network the screen only shows an error dialog and finishes when it is dismissed,
        // so no presenter is created on this path.
        if (!ConnectivityReceiver.instance.hasConnectedNetwork()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.network_no_connected_error);

            DialogInterface.OnDismissListener dismissListener = dialog -> finish();

            builder.dialog.setOnDismissListener(dismissListener);
            builder.show();
        } else {
            // Fills the @BindView and @BindDimen fields; it must run before viewPager,
            // circlePageIndicator, cancelReplyChatButton and the emoticon views are used below.
            ButterKnife.bind(this);

            RoomInfo roomInfo = getIntent().getParcelableExtra(ROOM_INFO_KEY);
            // Without a RoomInfo extra the method returns before any repository or presenter is
            // created.
            if (roomInfo == null) {
                List<Uri> shareUriList = new ArrayList<>();
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View dialogView = layoutInflater.inflate(R.layout.alert_dialog_layout, null);

                LinearLayout dialogTitleLayout = dialogView.findViewById(R.id.alert_dialog_title_container);
                TextView dialogTitleText = dialogView.findViewById(R.id.alert_dialog_title);
                TextView dialogContentText = dialogView.findViewById(R.id.alert_dialog_content);
                LinearLayout dialogListLayout = dialogView.findViewById(R.id.alert_dialog_list_container);
                EditText dialogEditText = dialogView.findViewById(R.id.alert_dialog_edt);
                Button dialogPositiveButton = dialogView.findViewById(R.id.alert_dialog_ok);
                Button dialogNegativeButton = dialogView.findViewById(R.id.alert_dialog_cancel);

                String cancelString = getString(R.string.dialog_confirm);
                Dialog oldSchoolMessageBox = new Dialog(this);
                oldSchoolMessageBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
                oldSchoolMessageBox.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                oldSchoolMessageBox.setContentView(dialogView);
                getString(R.string.occur_error);
                getString(R.string.dialog_confirm);
                return;
            }
            // The user id is read first because both sending repositories and the message
            // repository take it as an argument.
            myUserId = profileRepository.getMyUserId();
            SendingRoomHolder roomSendingHolder = new SendingRoomHolder(roomInfo, appDatabase, roomRepository);
            SendingChatRepository sendingChatRepository = new SendingChatRepository(roomInfo, myUserId);
            chatRepository = new ChatMessageRepository(chatDataSource, roomInfo, appDatabase,
                    roomRepository, myUserId, unreadCountRepository, userReadCountRepository,
                    chatCacheHelper);

            // Launch options: the defaults false, -1 and 0 match what createIntent writes when no
            // middle message or mode is given.
            shareData = getIntent().getParcelableExtra("share_data");
            boolean initMessage = getIntent().getBooleanExtra("InitMessage", false);
            long enterMiddleChat = getIntent().getLongExtra("EnterMiddleChat", -1L);
            int roomMode = getIntent().getIntExtra("RoomMode", 0);
            chatPresenter = new ChatPresenter(chatDataSource, chatRepository, roomSendingHolder,
                    sendingChatRepository, emoticonCharacterRepository, unreadCountRepository,
                    this, roomInfo, roomMode, myUserId, initMessage, chatOptionRepository, shareData,
                    messageRepository, enterMiddleChat, quotaHelper, deleteMessage, forwardChat,
                    teamUserNames, createRoomFromName, createRoomFromMembers, checkPrivacy);

            // Both paging guards start cleared, and skipNextResume stops the onResume that follows
            // creation from issuing a second room refresh.
            isLoadingNewer = isLoadingOlder = false;
            skipNextResume = true;
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");

            // Pager items and message cells both report their selection to the same presenter
            // handler.
            viewPagerAdapter = new ChatPagerAdapter(ChatActivity.this, chatPresenter::onItemSelected);
            viewPager.setAdapter(viewPagerAdapter);
            circlePageIndicator.setViewPager(viewPager);
            MessageEventListener messageEventListener = new MessageEventListener();
            // MessageEventListener receives every tap from the cells and is also passed to the
            // drawer's user adapter below.
            messageAdapter = new ChatAdapter(new ChatTypeFactory(), chatPresenter::onItemSelected, messageEventListener);
            messageList = findViewById(R.id.message_list);
            messageLayoutManager = new LinearLayoutManager(this);
            messageList.setLayoutManager(messageLayoutManager);
            messageList.setItemAnimator(null);
            messageList.setAdapter(messageAdapter);
            messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy == 0) {
                        return;
                    }
                    // With fewer than two items, or when the list moved while idle (a programmatic
                    // scroll), only autoScrollEnabled is updated; for example with 30 items and
                    // item 29 visible at the bottom it becomes true and the presenter is told the
                    // bottom was reached.
                    if (messageAdapter.getItemCount() < 2 || scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        autoScrollEnabled = messageLayoutManager.findLastVisibleItemPosition() >= messageAdapter.getItemCount() - 1;
                        if (autoScrollEnabled) {
                            chatPresenter.onReachBottom();
                        }
                        return;
                    }

                    // When one of the first seven positions (0 to 6) is visible during a user
                    // scroll and no older load is pending, the next page before the first message
                    // is requested.
                    if (messageLayoutManager.findFirstVisibleItemPosition() <= 6 && !isLoadingOlder) {
                        isLoadingOlder = true;
                        // Load the messages before the first one currently shown
                        ChatPresenter presenter = chatPresenter;
                        int size = presenter.messages.size();
                        ChatMessageItem firstMessage = presenter.getFirstMessage();
                        if (firstMessage != null) {
                            long messageId = firstMessage.getIndex();
                            ChatMessageRepository repository = presenter.chatRepository;
                            // Asks the local message source for 20 messages before the first
                            // message's index, then passes them through the cache mapper, the
                            // presenter's mappers and onto the main thread.
                            Single cachedMessages = repository.messageSource.loadMessages(20, 1, messageId, false)
                                    .flatMap(new CachedMessagesMapper<>(repository));
                            Single olderMessages = cachedMessages.map(new LoadedMessagesMapper<>(presenter))
                                    .map(new SearchListMapper(presenter))
                                    .compose(SchedulerProvider.singleToMainThread);
                            // The list size is captured before the load so the updater knows how
                            // many items existed before the older page is added.
                            ChatListUpdater olderMessagesConsumer = new ChatListUpdater(presenter, size);
                            Disposable disposable = SubscribersKt.subscribeBy(olderMessages,
                                    new ChatErrorHandler(presenter), olderMessagesConsumer);
                            presenter.disposables.add(disposable);
                        }
                    }

                    // The bottom counts as reached only when the very last item is the last
                    // visible one.
                    if (messageLayoutManager.findLastVisibleItemPosition() == messageAdapter.getItemCount() - 1) {
                        chatPresenter.onReachBottom();
                    }
                    // Newer messages are requested once the last visible item is within six of the
                    // end; for example with 100 items, position 94 or later triggers it.
                    if (messageLayoutManager.findLastVisibleItemPosition() >= messageAdapter.getItemCount() - 6 && !isLoadingNewer) {
                        isLoadingNewer = true;
                        chatPresenter.reloadMessages(false, false, true);
                    }
                    // Any user scroll hides the back-to-reply button that onParentClick wires up.
                    setBackToReplyVisible(false);

                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // When scrolling stops, the list is at the bottom exactly when it can no
                    // longer scroll down, which decides autoScrollEnabled.
                    scrollState = newState;
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        autoScrollEnabled = !messageList.canScrollVertically(1);
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            RelativeLayout relativeLayout = findViewById(R.id.chat_main_content_container);
            popupLayout = findViewById(R.id.message_popup);
            popupMessageView = popupLayout.findViewById(R.id.message_popup_msg);
            popupNameView = popupLayout.findViewById(R.id.message_popup_name);
            popupProfileImage = popupLayout.findViewById(R.id.message_popup_profile);
            attachButton = findViewById(R.id.chat_main_bottom_attach_button);
            sendButton = findViewById(R.id.chat_main_bottom_send_button);
            insertEditText = findViewById(R.id.chat_main_bottom_insert_edittext);
            // Hardware keyboard keys go through enterKeyListener before the EditText handles them.
            insertEditText.setOnKeyListener(enterKeyListener);
            insertLayout = findViewById(R.id.chat_main_bottom_insert_layout);
            // Typing a tag keyword asks the presenter for the first page of matching feeds,
            // starting at offset 0.
            FeedTagWatcher.DataCallback dataCallback = keyword -> chatPresenter.fetchTagFeed(0, keyword);
            FeedTagView feedTagView = new FeedTagView(this);
            textWatcherHelper = new FeedTagWatcher(this, dataCallback, feedTagView, insertEditText, inputMethodManager);
            insertEditText.setCursorVisible(true);
            insertEditText.addTextChangedListener(textWatcherHelper);
            insertEditText.addTextChangedListener(inputTextWatcher);
            insertEditText.clearFocus();
            // Routes the selection toolbar's cut and copy through onCreateActionMode and
            // onActionItemClicked on this activity.
            insertEditText.setCustomSelectionActionModeCallback(this);

            // The tag list is set up again further down; initTagFeedList clears listeners and
            // decorations first, so the repeat doesn't stack them.
            initTagFeedList();

            drawerLayout = findViewById(R.id.chat_main_drawer_root);
            // The drawer stays locked closed, so it can't be swiped open; the toolbar menu opens
            // it, onDrawerOpened unlocks it and onDrawerClosed locks it again.
            drawerLayout.setDrawerListener(this);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            navContainer = findViewById(R.id.chat_nav_container);
            // Top padding of one status bar height keeps the drawer's content below the status
            // bar.
            navContainer.setPadding(0, ViewUtils.getStatusBarHeight(getApplicationContext()), 0, 0);
            navFileLayout = navContainer.findViewById(R.id.chat_nav_file_layout);
            navAlarmLayout = navContainer.findViewById(R.id.chat_nav_alarm_layout);
            navAlarmIcon = navContainer.findViewById(R.id.chat_nav_alarm_icon);
            navAlarmValue = navContainer.findViewById(R.id.chat_nav_alarm_value);
            navRenameLayout = navContainer.findViewById(R.id.chat_nav_rename_layout);
            navInviteLayout = navContainer.findViewById(R.id.chat_nav_invite_layout);
            navInviteText = navContainer.findViewById(R.id.nav_invite_text);
            navInviteButton = navContainer.findViewById(R.id.nav_invite_btn);

            navUserList = navContainer.findViewById(R.id.chat_nav_userlist);
            navBottomController = navContainer.findViewById(R.id.chat_nav_bottom_controller);
            navKickLayout = navContainer.findViewById(R.id.chat_nav_kick);
            navKickDivider = navContainer.findViewById(R.id.chat_nav_kick_divider);
            navExitLayout = navContainer.findViewById(R.id.chat_nav_exit);
            navExitText = navContainer.findViewById(R.id.chat_nav_exit_text);
            navUsers = new ArrayList<>();
            navUserAdapter = new NavUserAdapter(ChatActivity.this, navUsers, messageEventListener);
            navUserList.setAdapter(navUserAdapter);
            cancelReplyChatButton.setOnClickListener(ChatActivity.this::onCancelReplyClick);
            // On the first run a controller is created; on re-entry from onNewIntent the existing
            // one is re-initialised against this activity.
            if (bottomController == null) {
                bottomController = new ChatBottomController(ChatActivity.this);
            } else {
                bottomController.init(this);
            }

            // Set up the room type and participants of the presenter
            ChatPresenter presenter = chatPresenter;
            String debugText = "\ud638\uc774\ud638\uc774 : " + roomInfo.users;
            // Static room id on ChatPresenter, overwritten each time a chat screen is set up.
            ChatPresenter.currentRoomId = roomInfo.roomId;
            ArrayList<Long> roomUserIds = roomInfo.users;
            // Copies the room's user ids into a new list sized like the source, so adding the own
            // id below doesn't change roomInfo.users.
            ArrayList participantIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(roomUserIds, 10));
            for (Long userId : roomUserIds) {
                participantIds.add(userId);
            }
            List participants = CollectionsKt.toMutableList((java.util.Collection) participantIds);
            Long myId = presenter.myUserId;
            ArrayList participantList = (ArrayList) participants;
            // The own id is put first when absent; for example users [7, 9] with own id 3 become
            // [3, 7, 9].
            if (!participantList.contains(myId)) {
                participantList.add(0, Long.valueOf(presenter.myUserId));
            }
            // In room mode 1 the room type follows the participant count including the user: more
            // than two gives 2, a single entry gives 0 when it is the own id and 1 otherwise, and
            // exactly two gives 1; for example [3, 7] gives 1 and [3] gives 0.
            if (roomMode == 1) {
                int size = participantList.size();
                if (size > 2) {
                    roomInfo.roomType = 2;
                } else if (size == 1) {
                    Long onlyUserId = (Long) participantList.get(0);
                    long selfId = presenter.myUserId;
                    if (onlyUserId != null && onlyUserId.longValue() == selfId) {
                        roomInfo.roomType = 0;
                    } else {
                        roomInfo.roomType = 1;
                    }
                } else {
                    roomInfo.roomType = 1;
                }
            }
            // isOneOnOne is true exactly when the room type is 0, and later title, subtitle and
            // send checks rely on it.
            presenter.isOneOnOne = roomInfo.roomType == 0;
            // Any non-zero room mode takes this branch, but only mode 1 with participants loads
            // anything; other modes load no participants here.
            if (roomMode != 0) {
                if (roomMode == 1 && !participantList.isEmpty()) {
                    // The room is marked state 1 before its user list is loaded with mode 1.
                    roomInfo.state = 1;
                    long teamIndex = roomInfo.teamId;
                    Single usersSingle = presenter.userRepository.getSimpleUserInfoList(teamIndex, participants)
                            .map(new CurrentUserFirstMapper(presenter));
                    Single participantsSingle = usersSingle.flatMap(new RoomUserMapper<>(1, presenter, roomInfo))
                            .compose(SchedulerProvider.singleToMainThread);
                    Disposable participantsDisposable = SubscribersKt.subscribeBy(participantsSingle, ChatActivity::onErrorNotImplemented,
                            new ParticipantRoomConsumer(1, roomMode, presenter, roomInfo));
                    presenter.participantDisposables.add(participantsDisposable);
                }
            } else if (roomInfo.state == 0 && roomInfo.roomType == 1) {
                // A state 0 direct room: if exactly one listed user is someone else, the room is
                // created on the server now; otherwise participants are loaded from the presenter.
                ArrayList<Long> currentUsers = roomInfo.users;
                if (currentUsers != null) {
                    int otherUserCount;
                    if (currentUsers.isEmpty()) {
                        otherUserCount = 0;
                    } else {
                        Iterator<Long> iterator = currentUsers.iterator();
                        otherUserCount = 0;
                        while (iterator.hasNext()) {
                            Long userId = iterator.next();
                            long selfId = presenter.myUserId;
                            // Counts ids other than the own id, treating a null id as another
                            // user; for example users [3, 7] with own id 3 count 1, which leads to
                            // room creation.
                            if ((userId == null || userId.longValue() != selfId) && ++otherUserCount < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    if (otherUserCount == 1) {
                        RoomRepository presenterRoomRepository = presenter.roomRepository;
                        long teamIndex = roomInfo.teamId;
                        ArrayList<Long> requestUsers = roomInfo.users;
                        Single postRoomSingle = presenterRoomRepository.createRoom(teamIndex, requestUsers)
                                .flatMap(new PostRoomMapper<>(presenter))
                                .compose(SchedulerProvider.singleToMainThread);
                        ChatRoomConsumer postRoomConsumer = new ChatRoomConsumer(presenter);
                        NoNetworkErrorAction postRoomErrorAction = new NoNetworkErrorAction(presenter);
                        // Creation errors go to the presenter's no-network action; the
                        // subscription is kept in postRoomDisposables, which onDestroy clears.
                        Disposable postRoomDisposable = postRoomSingle.subscribe(postRoomConsumer, e -> postRoomErrorAction.invoke((Throwable) e));
                        presenter.postRoomDisposables.add(postRoomDisposable);
                    } else {
                        presenter.loadParticipants();
                    }
                } else {
                    presenter.loadParticipants();
                }
            } else {
                // Any other room loads the simple user infos for its participants with mode 0, own
                // user first, and hands them to the participant consumer.
                long teamIndex = roomInfo.teamId;
                Single usersSingle = presenter.userRepository.getSimpleUserInfoList(teamIndex, participants)
                        .map(new CurrentUserFirstMapper(presenter));
                Single participantsSingle = usersSingle.flatMap(new RoomUserMapper<>(0, presenter, roomInfo))
                        .compose(SchedulerProvider.singleToMainThread);
                Disposable participantsDisposable = SubscribersKt.subscribeBy(participantsSingle, ChatActivity::onErrorNotImplemented,
                        new ParticipantRoomConsumer(0, roomMode, presenter, roomInfo));
                presenter.participantDisposables.add(participantsDisposable);
            }

            // Second setup of the tag list; see the note on initTagFeedList.
            initTagFeedList();

            scrollButtonList = findViewById(R.id.scrollButtonRecycler);
            scrollButtonLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

            // Scroll buttons lie in a horizontal row and report taps to the same presenter handler
            // as the messages and pager.
            scrollButtonAdapter = new ChatItemAdapter(item -> {
                chatPresenter.onItemSelected(item);
                return Unit.INSTANCE;
            });
            scrollButtonList.setLayoutManager(scrollButtonLayoutManager);
            scrollButtonList.setAdapter(scrollButtonAdapter);
            scrollButtonList.addItemDecoration(new SpacingDecoration(this, R.dimen.scroll_space));

            calendarView = findViewById(R.id.calendarView);
            // Tapping one day or a range of days writes the dates into the input box through the
            // two handlers below.
            calendarView.setOnDateChangedListener(ChatActivity.this::onCalendarDaySelected);
            calendarView.setOnRangeSelectedListener(ChatActivity.this::onCalendarRangeSelected);
            HighlightDecorator highlightDecorator = new HighlightDecorator(ChatActivity.this);
            calendarView.addDecorator(highlightDecorator);
            // Month titles use the "yyyy.MM" pattern with Locale.US, so digits stay Latin whatever
            // the device locale is.
            CalendarTitleFormatter calendarTitleFormatter = new CalendarTitleFormatter(new SimpleDateFormat("yyyy.MM", Locale.US));
            calendarView.setTitleFormatter(calendarTitleFormatter);

            // The emoticon pager and its tab thumbnails are set up only when the build enables
            // emoticons.
            if (BuildConfig.EMOTICON_ENABLED) {
                EmoticonPagerAdapter emoticonPagerAdapter = new EmoticonPagerAdapter(ChatActivity.this, replyStateListener);
                emoticonViewPager.setAdapter(emoticonPagerAdapter);
                new TabLayoutMediator(emoticonCharacterTabLayout, emoticonViewPager, (tab, position) -> tab.setCustomView(emoticonPagerAdapter.createThumbnail(position))).attach();
            }

            // The preview, hint and buttons follow replyState through onReplyChanged, tied to this
            // activity's lifecycle.
            chatPresenter.replyState.observe(this, this::onReplyChanged);
            // A null hint clears the input hint; otherwise the presenter's hint is turned into
            // text for display.
            chatPresenter.hintText.observe(ChatActivity.this, hint -> {
                CharSequence hintText = hint == null ? "" : TeamUpUtils.viewStringToCharSequence(ChatActivity.this, hint);
                insertEditText.setHint(hintText);
            });
        }
    }

    /**
     * Cancels notification id 100 only when the stored notified room is this room, and clears that
     * stored room at the same time.
     */
    public void clearNotification() {
        if (appDatabase.getNotifiedRoomId() == chatPresenter.getRoomInfo().roomId) {
            appDatabase.clearNotifiedRoom();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(100);
        }
    }

    /**
     * Called with the storage permission result; when granted, the download service is started
     * with the file, the room's team id and SendConfirmMessage set to true, using the application
     * context.
     */
    public void downloadFile(FileInfo file, Boolean given0) throws Exception {
        if (given0) {
            RoomInfo roomInfo = chatPresenter.roomState.roomInfo;
            Intent ii = new Intent(TeamUPApplication.instance.appContext, FileDownloadService.class);
            ii.putExtra("FileInfo", file);
            ii.putExtra("TeamIndex", roomInfo.teamId);
            ii.putExtra("SendConfirmMessage", true);
            TeamUPApplication.instance.appContext.startService(ii);
        } else {
            ColorUtils.showPermissionDenied(ChatActivity.this);
        }
    }

    /**
     * When the files are not shared externally and the alert flag is set, a snackbar reports the
     * save, mentioning excluded expired files when the result says some were blocked; when shared
     * externally, each file is mapped to its copied id and the forward screen opens.
     */
    public void shareSavedFiles(boolean shareExternal, boolean alertDisable, List given1, FileCopier.CopyParams copyParams, FileCopier.CopyResult result) throws Exception {
        String message;

        if (!shareExternal) {
            if (alertDisable) {
                if (result.hasBlockedFile) {
                    message = getString(R.string.save_on_drive_complete_expired_file_excluded);
                } else {
                    message = getString(R.string.save_on_drive_complete);
                }

                SnackbarUtils.makeSnackbarText(this, message, -1).show();
            }
        } else {
            // Files without a matching copy result map to null and are dropped by mapNotNull, so
            // only copied files are forwarded.
            List fileInfoList = CollectionsKt.mapNotNull(given1, given0 -> ChatActivity.resolveCopiedFile(result, (FileInfo) given0));

            startActivity(ShareActivity.createForwardCloudIntent(getBaseContext(), copyParams.teamIndex, new ArrayList<>(fileInfoList), shareExternal));
        }
    }

    public void onAttachClick(View view) {
        showAttachDialog();
    }

    /**
     * Turns a forward or save error into a failure reason and shows its message; when
     * shareExternal is false the stack trace is printed and nothing is shown.
     */
    public void handleForwardError(boolean shareExternal, boolean alertDisable, Throwable e) throws Exception {
        FileCopier.CopyFailReason forwardSizeReason = FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_FORWARD;
        FileCopier.CopyFailReason failReason;
        e.printStackTrace();

        if (!shareExternal) {
            return;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // HTTP 406 means EXPIRED; 403 is checked for a size limit in its error body; other
            // HTTP codes give OTHER, IOExceptions NETWORK_LOST, and anything else FAIL.
            if (httpException.code() == 406) {
                failReason = FileCopier.CopyFailReason.EXPIRED;
            } else if (httpException.code() == 403) {
                Response response = httpException.response();
                if (response != null) {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        // Reads the error body as text, which consumes it, and can throw an
                        // IOException that leaves this method; the match on "size_limit_exceeded"
                        // is case-sensitive.
                        String errorText = errorBody.string();
                        if (errorText != null && StringsKt.contains(errorText, "size_limit_exceeded", false)) {
                            failReason = alertDisable ? forwardSizeReason : FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_SAVE;
                        } else {
                            failReason = FileCopier.CopyFailReason.OTHER;
                        }
                    } else {
                        failReason = FileCopier.CopyFailReason.OTHER;
                    }
                } else {
                    failReason = FileCopier.CopyFailReason.OTHER;
                }
            } else {
                failReason = FileCopier.CopyFailReason.OTHER;
            }
        } else if (e instanceof IOException) {
            failReason = FileCopier.CopyFailReason.NETWORK_LOST;
        } else {
            failReason = FileCopier.CopyFailReason.FAIL;
        }

        // Only the forward size reason may use a dialog, when the feature flag asks for it; every
        // other reason, and this one without the flag, shows a short snackbar.
        if (failReason.equals(forwardSizeReason)) {
            if (FeatureFlags.current.showsSizeLimitDialog()) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ChatActivity.this);
                alertDialogBuilder.setMessage(failReason.messageResId);
                alertDialogBuilder.show();
            } else {
                SnackbarUtils.makeSnackbarRes(ChatActivity.this, failReason.messageResId, -1).show();
            }
        } else {
            SnackbarUtils.makeSnackbarRes(ChatActivity.this, failReason.messageResId, -1).show();
        }
    }


    /**
     * Success handler for copyText's long-text fetch: the full text goes to the clipboard.
     */
    public void copyToClipboard(String fromCopy) throws Exception {
        TeamUpUtils.copyContent(ChatActivity.this, fromCopy);
    }

    /**
     * Checks the active room list first, then deletes the room; a progress dialog shows on
     * subscription, completion closes the chat and errors go to the no-network action.
     */
    public void deleteRoom() {
        ChatPresenter tempPresenter = chatPresenter;
        RoomInfo tempChatInfo = tempPresenter.roomState.roomInfo;
        AppSettings settings = AppSettings.instance;
        Completable deleteCompletable = new CompanyChecker(settings).isActiveRoomList(Unit.INSTANCE)
                .flatMapCompletable(new RoomDeleteMapper<>(tempPresenter, tempChatInfo))
                .compose(SchedulerProvider.completableToMainThread)
                .doOnSubscribe(new ProgressShower<>(tempPresenter));
        // The subscription lives in the presenter's disposables, which onPause clears, so a delete
        // still running when the screen pauses is cancelled.
        CloseChatAction closeChatAction = new CloseChatAction(tempPresenter);
        Disposable disposable = SubscribersKt.subscribeBy(deleteCompletable, new NoNetworkErrorAction(tempPresenter), closeChatAction);
        tempPresenter.disposables.add(disposable);
    }

    /**
     * The permission result goes to onFileExplorerPermission; missing error handling falls to
     * Functions.ON_ERROR_MISSING.
     */
    public final void requestFilePermission() {
        Disposable disposable = storagePermissionRequester.requestStoragePermission(this).subscribe(ChatActivity.this::onFileExplorerPermission, Functions.ON_ERROR_MISSING);
        disposables.add(disposable);
    }

    /**
     * Setting replyState to null makes onReplyChanged hide the reply preview; clearReply then
     * resets the presenter's own reply data.
     */
    public void onCancelReplyClick(View view) {
        ChatPresenter chatPresenter = this.chatPresenter;
        // The observer registered in initChat reacts to this value at once on the main thread.
        chatPresenter.replyState.setValue(null);
        chatPresenter.clearReply();
    }

    /**
     * Marks an external screen as launched, then offers picking from the device, and picking from
     * the drive unless the build hides cloud functions.
     */
    public void openFileSelector() {
        AppSettings.instance.setExternalActivityLaunched(true);
        ChatPresenter chatPresenter = this.chatPresenter;
        ActivityFinisher view = chatPresenter.view;
        long teamIndex = chatPresenter.roomState.roomInfo.teamId;
        // The presenter's view is cast back to ChatActivity, so the presenter must hold this
        // activity as its view.
        Boolean hideCloudFunctions = BuildConfig.HIDE_CLOUD_FUNTIONS;
        boolean calendarMode = hideCloudFunctions;
        ChatActivity activity = (ChatActivity) view;

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        builder.addItem(R.string.select_from_device, given0 -> activity.onSelectFromDeviceClick(given0));

        if (!calendarMode) {
            builder.addItem(R.string.select_from_drive, given0 -> activity.selectFromDrive(teamIndex, given0));
        }

        builder.setPrimaryButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Selecting a day writes it into the input box in the presenter's date format; deselecting
     * clears the input.
     */
    public void onCalendarDaySelected(CalendarView2 widget, CalendarDay calendarDay, boolean disChecked) {
        widget.i(CalendarDay.today());
        ChatPresenter chatPresenter = this.chatPresenter;
        int selectionMode = widget.getSelectionMode();

        // Selection mode 1 writes the single date, mode 3 writes "d ~ d" with the same day on both
        // sides, and other modes leave the text as it is.
        if (disChecked) {
            Date date = calendarDay.getDate();
            String dateText = chatPresenter.dateFormat.format(date);
            if (selectionMode != 1) {
                if (selectionMode == 3) {
                    ActivityFinisher view = chatPresenter.view;
                    String rangeText = StringUtils.join(dateText, " ~ ", dateText);
                    ((ChatActivity) view).insertEditText.setText(rangeText);
                }
            } else {
                ActivityFinisher view = chatPresenter.view;
                ((ChatActivity) view).insertEditText.setText(dateText);
            }
        } else {
            ((ChatActivity) chatPresenter.view).insertEditText.setText("");
        }
    }

    /**
     * Gallery results come back with request code 1 and carry the picked images under
     * "SelectedImages".
     */
    public void openGalleryPicker() {
        Disposable disposable = storagePermissionRequester.requestStoragePermission(this).subscribe(granted -> {
            if (granted) {
                startActivityForResult(new Intent(getApplicationContext(), ImageFolderActivity.class), 1);
            } else {
                ColorUtils.showPermissionDenied(ChatActivity.this);
            }
        }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * The range's first and last days become "start ~ end" in the input box; the list must not be
     * empty, since get(0) would throw.
     */
    public void onCalendarRangeSelected(CalendarView2 widget, List given0) {
        widget.i(CalendarDay.today());

        ChatPresenter chatPresenter = this.chatPresenter;
        Date startDate = ((CalendarDay) given0.get(0)).getDate();
        Date endDate = ((CalendarDay) given0.get(given0.size() - 1)).getDate();

        ActivityFinisher view = chatPresenter.view;
        String rangeText = chatPresenter.dateFormat.format(startDate) + " ~ " + chatPresenter.dateFormat.format(endDate);
        ((ChatActivity) view).insertEditText.setText(rangeText);
    }

    /**
     * The permission result goes to onCameraPermissionResult, which starts the camera with request
     * code 4.
     */
    public void openCameraPicker() {
        Disposable disposable = storagePermissionRequester.requestStoragePermission(this).subscribe(ChatActivity.this::onCameraPermissionResult, Functions.ON_ERROR_MISSING);

        disposables.add(disposable);
    }

    /**
     * The permission result goes to onVideoPermissionResult, which starts the video picker with
     * request code 3.
     */
    public void openVideoPicker() {
        Disposable disposable = storagePermissionRequester.requestStoragePermission(this).subscribe(ChatActivity.this::onVideoPermissionResult, Functions.ON_ERROR_MISSING);
        disposables.add(disposable);
    }

    /**
     * Replaces the partly typed tag with a styled "#id" span; for example with "hi #ab", tagStart
     * 3, tagEnd 6 and feed id 42, the text becomes "hi #42" with the cursor at 6.
     */
    public void onTagFeedSelected(ListItem feed) {
        FeedTagWatcher helper = textWatcherHelper;

        ((FeedTagView) helper.view).setVisible(false);
        // The span text shows the feed id; what is sent comes from the markup stored in spanTexts
        // below.
        String feedPlainText = "#" + feed.feed.id;
        SpannableString spannableFeed = new SpannableString(feedPlainText);

        TagBackgroundColorSpan backgroundColorSpan = new TagBackgroundColorSpan(helper.backgroundColor, helper.primaryColor);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right before or after the tag
        // doesn't join the span.
        spannableFeed.setSpan(backgroundColorSpan, 0, spannableFeed.length(), 33);
        int startHash = helper.tagStart;
        int endHash = helper.tagEnd;

        // Replace the typed tag with the tag span without notifying the watcher
        helper.editText.removeTextChangedListener(helper);
        // tagStart and tagEnd are read before the edit, because the replacement shifts every
        // offset after the tag.
        helper.editText.getEditableText().replace(startHash, endHash, spannableFeed);
        // Restarting input makes the keyboard drop its composing state for the replaced text.
        helper.inputMethodManager.restartInput(helper.editText);
        // Puts the cursor just past the inserted tag: its length plus the start offset.
        helper.editText.setSelection(spannableFeed.length() + startHash);
        helper.editText.addTextChangedListener(helper);

        // The id goes into mentionIds and the span is mapped to its "#{id}" markup;
        // onClickSendButton swaps spans for this markup and sends the ids.
        helper.mentionIds.add(Long.valueOf(feed.feed.id));
        helper.spanTexts.put(backgroundColorSpan, "#{" + feed.feed.id + "}");
    }

    /**
     * The notify is posted to the list's view so it runs on the UI thread after any layout in
     * progress.
     */
    public void refreshMessages() {
        messageList.post(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The pair holds the message being answered and whether it is the user's own; null ends reply
     * mode.
     */
    public void onReplyChanged(Pair replyMessage) {
        String userString;
        // Leaving reply mode clears the hint and brings back the emoticon and attach buttons.
        if (replyMessage == null) {
            replyChatPreview.setVisibility(View.GONE);
            chatReplyIcon.setVisibility(View.GONE);
            insertEditText.setHint("");

            setEmoticonButtonVisible(true);
            attachButton.setVisibility(View.VISIBLE);
        } else {
            ChatMessageItem replyItem = (ChatMessageItem) replyMessage.getFirst();
            boolean isMe = (Boolean) replyMessage.getSecond();

            if (isMe) {
                userString = getString(R.string.reply_message_to_me);
            } else {
                userString = getString(R.string.reply_message_to_user, replyItem.getUserName());
            }

            replyChatNameTextView.setText(userString);
            replyChatContentTextView.setText(replyItem.getContentText());
            replyChatPreview.setVisibility(View.VISIBLE);
            chatReplyIcon.setVisibility(View.VISIBLE);
            clearEmoticonPreview();
            // Focus and the keyboard are requested 200 ms later, after the preview has been shown.
            insertEditText.postDelayed(() -> {
                insertEditText.requestFocus();
                KeyboardUtils.showKeyboard(this, insertEditText);
            }, 200L);
            insertEditText.setHint(R.string.write_reply_message);
            setEmoticonButtonVisible(false);
            attachButton.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the menu, the member list and the drawer controls from the room state; the mode is
     * the same room mode passed to updateRoomTitle.
     */
    public void updateRoomInfo(int mode, RoomState roomState) {
        RoomInfo roomInfo = roomState.roomInfo;
        List<RoomUserItem> users = roomState.users;

        // The menu items exist only once onCreateOptionsMenu has run; before that, their
        // visibility is left to that method.
        if (searchMenuItem != null) {
            if (roomInfo.state == 0) {
                searchMenuItem.setVisible(false);
                menuItemRoomFile.setVisible(true);
            } else {
                searchMenuItem.setVisible(true);
                menuItemRoomFile.setVisible(false);
            }
        }
        // The drawer's user list is replaced, not merged; a null or empty list leaves it empty.
        navUsers.clear();
        if (users != null && !users.isEmpty()) {
            navUsers.addAll(users);
        }
        navUserAdapter.notifyDataSetChanged();

        // Type 0 rooms hide invite, exit and the bottom controls and move the user list 6dp below
        // the top.
        if (roomInfo.roomType == 0) {
            navInviteLayout.setVisibility(View.GONE);
            navExitLayout.setVisibility(View.GONE);
            navBottomController.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams navMarginLayoutParams = (ViewGroup.MarginLayoutParams) navUserList.getLayoutParams();
            navMarginLayoutParams.setMargins(0, (int) ViewUtils.dpToPx(this, 6.0F), 0, 0);
        } else if (roomInfo.roomType == 1) {
            // In type 1 rooms the kick controls are hidden only when the feature flag asks for it;
            // otherwise their visibility is left as it was.
            if (FeatureFlags.current.hidesKickInDirectRoom()) {
                navKickLayout.setVisibility(View.GONE);
                navKickDivider.setVisibility(View.GONE);
            }
            navExitText.setText(R.string.hide_room);
        } else {
            navKickLayout.setVisibility(View.VISIBLE);
            navKickDivider.setVisibility(View.VISIBLE);
            navExitText.setText(R.string.exit_room);
        }

        // State 0 rooms disable the file, alarm, rename, invite and exit controls and return
        // early, so the alarm icon and label are not updated.
        if (roomInfo.state == 0) {
            navFileLayout.setEnabled(false);
            navAlarmLayout.setEnabled(false);
            navRenameLayout.setEnabled(false);
            setNavOptionsEnabled(false);
            navExitLayout.setEnabled(false);
            navAlarmLayout.setAlpha(0.5F);
            navRenameLayout.setAlpha(0.5F);
            return;
        }
        // In mode 1, alarm and rename are disabled and the exit label depends on the user count:
        // fewer than two users show hide unless ALWAYS_EXIT_ROOM is set.
        if (mode == 1) {
            navAlarmLayout.setEnabled(false);
            navRenameLayout.setEnabled(false);
            navAlarmLayout.setAlpha(0.5F);
            navRenameLayout.setAlpha(0.5F);
            if (roomInfo.users.size() < 2 && !BuildConfig.ALWAYS_EXIT_ROOM) {
                navExitText.setText(R.string.hide_room);
            } else {
                navExitText.setText(R.string.exit_room);
            }
        } else {
            // Otherwise every drawer control is enabled and fully opaque.
            navFileLayout.setEnabled(true);
            navAlarmLayout.setEnabled(true);
            navRenameLayout.setEnabled(true);
            // The invite controls are enabled only when isMyRoomOwner returns false.
            setNavOptionsEnabled(!roomState.isMyRoomOwner());
            navExitLayout.setEnabled(true);
            navAlarmLayout.setAlpha(1.0F);
            navRenameLayout.setAlpha(1.0F);
        }

        // An alert value of 0 shows the alarm as off; any other value shows it as on.
        if (roomInfo.alert == 0) {
            navAlarmIcon.setImageResource(R.drawable.chat_menu_alarm_off);
            navAlarmValue.setText(R.string.off);
            navAlarmValue.setSelected(false);
        } else {
            navAlarmIcon.setImageResource(R.drawable.chat_menu_alarm_on);
            navAlarmValue.setText(R.string.on);
            navAlarmValue.setSelected(true);
        }
    }

    /**
     * Unlocking lets the open drawer be swiped closed; the room is refreshed each time the drawer
     * opens.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        chatPresenter.refreshRoom(false);
    }

    /**
     * Sets the toolbar title and subtitle from the room, then updates the drawer through
     * updateRoomInfo.
     */
    public void updateRoomTitle(int roomMode, RoomState roomState) {
        RoomInfo roomInfo = roomState.roomInfo;
        ArrayList<Long> userListCopy = new ArrayList<>(roomInfo.users);

        Iterator<Long> iterator = userListCopy.iterator();
        int indexToRemove = 0;
        // Finds the index of the first id equal to the own id, or -1 when there is none, so only
        // that one entry is removed from the copy.
        while (true) {
            if (!iterator.hasNext()) {
                indexToRemove = -1;
                break;
            }
            if (isMyUser(iterator.next())) {
                break;
            }
            indexToRemove++;
        }
        // Removing by int index drops that position, not a matching Long value.
        if (indexToRemove > -1) {
            userListCopy.remove(indexToRemove);
        }
        // Title priority: room name, then summary, then the own profile name for isOneOnOne rooms,
        // then a no-other-user text for an empty user list, else the other users' names loaded off
        // the main thread.
        if (!TextUtils.isEmpty(roomInfo.roomName)) {
            actionBar.setTitle(roomInfo.roomName);
        } else if (!TextUtils.isEmpty(roomInfo.summary)) {
            actionBar.setTitle(roomInfo.summary);
        } else if (chatPresenter.isOneOnOne) {
            // Converted to a Single and subscribed with the I/O to main-thread schedulers, so the
            // title appears once the profile name arrives.
            Single<String> profileName = profileRepository.getMyProfileInfo().map(ProfileNameSelector.INSTANCE).toSingle();
            disposables.add(profileName.compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe((t) -> actionBar.setTitle(t), Throwable::printStackTrace));
        } else if (roomInfo.users.size() == 0) {
            actionBar.setTitle(getString(R.string.room_other_user_not_exist));
        } else {
            disposables.add(teamUserNames.loadUserNames(new TeamUserNamesUseCase.Param(roomInfo.teamId, userListCopy))
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe((t) -> actionBar.setTitle(t), Functions.ON_ERROR_MISSING));
        }

        // A type 1 room with exactly one other user shows that user's department and position as
        // subtitle.
        if (roomInfo.roomType == 1 && userListCopy.size() == 1) {
            long teamIndex = roomInfo.teamId;
            long userId = userListCopy.get(0);

            // For isOneOnOne rooms the user looked up is the own id, and the lookup runs right
            // here on the calling thread.
            if (chatPresenter.isOneOnOne) {
                DatabaseHelper databaseHelper = appDatabase;
                long selfId = this.myUserId;
                setSubtitle(TeamUpUtils.getPrimaryUser(databaseHelper, teamIndex, selfId));
            } else {
                // Otherwise the other user's info is read on the I/O scheduler through getUserInfo
                // and applied on the main thread.
                Disposable disposable = Single.fromCallable(() -> getUserInfo(teamIndex, userId))
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(userInfo -> setSubtitle(userInfo), Throwable::printStackTrace);
                disposables.add(disposable);
            }
        } else if (roomInfo.roomType == 2) {
            // Group rooms show a member count of the other users plus one; for example users [3,
            // 7, 9] with own id 3 leave two others and show 3.
            actionBar.setSubtitle(getString(R.string.chat_users_count, userListCopy.size() + 1));
        } else {
            actionBar.setSubtitle("");
        }
        // Runs on every call, after the title and subtitle have been set.
        updateRoomInfo(roomMode, roomState);
    }

    /**
     * Only acts when the request is for this screen's room; runOnUiThread lets callers on other
     * threads use it.
     */
    @Override
    public void scrollTo(long roomId) {
        if (chatPresenter != null && chatPresenter.getChatRoomId() == roomId) {
            runOnUiThread(this::scrollToBottom);
        }
    }

    /**
     * Waits for the next global layout so item heights are known, then scrolls to the last item.
     */
    public void scrollToBottom() {
        messageList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                autoScrollEnabled = true;
                // The last child attached to the layout manager stands for the last item; with no
                // children its height counts as 0.
                View lastItem = messageLayoutManager.getChildAt(messageLayoutManager.getChildCount() - 1);
                int lastItemHeight = 0;
                if (lastItem != null) {
                    lastItemHeight = lastItem.getHeight();
                }
                int msgHeight = messageList.getHeight();
                // A last item taller than the list is scrolled so its bottom shows: for example
                // item height 1500, list height 1000 and margins 8 and 16 give an offset of -524.
                if (lastItemHeight > msgHeight) {
                    int scrollToBottomOffset = -(lastItemHeight - msgHeight + topMargin + bottomMargin);
                    messageLayoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, scrollToBottomOffset);
                } else {
                    messageLayoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                // The listener removes itself, so the scroll happens on one layout pass only.
                ChatActivity.removeLayoutListener(ChatActivity.this, messageList, this);
            }
        });
    }

    /**
     * Scrolling and the callback are deferred to the next global layout through
     * ScrollToPositionListener.
     */
    public void scrollToPositionWithListener(int index, ActionCallback actionCallback) {
        messageList.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToPositionListener(this, index, actionCallback));
    }

    /**
     * Reads the user from the local database through TeamUpUtils.getPrimaryUser; updateRoomTitle
     * calls it on the I/O scheduler.
     */
    public UserInfo getUserInfo(long team, long userId) throws Exception {
        DatabaseHelper databaseHelper = appDatabase;
        UserInfo primaryUser = TeamUpUtils.getPrimaryUser(databaseHelper, team, userId);
        UserInfo userInfo = primaryUser;
        return userInfo;
    }

    /**
     * Sends whatever another screen shared into this room by share type, then clears shareData so
     * it is sent only once; unknown types are just cleared.
     */
    public void handleShareData() {
        if (shareData != null) {
            switch (shareData.type) {
                case 0: {
                    insertEditText.append(shareData.text);
                    onClickSendButton();
                    break;
                }
                case 1: {
                    sendImage(shareData.image);
                    break;
                }
                case 2: {
                    sendVideo(shareData.video);
                    break;
                }
                // Type 6 hands the whole FileInfo list to the presenter.
                case 6: {
                    ArrayList<FileInfo> files = shareData.files;
                    chatPresenter.sendFiles(files);
                    break;
                }
                // Type 4 reads a file path from the wrapped Intent's "data" extra; the name, the
                // MIME type taken from the extension and the size on disk describe the attachment.
                case 4: {
                    Intent intent = shareData.intent;
                    String path = intent.getStringExtra("data");
                    File infoFile = new File(path);
                    String name = infoFile.getName();
                    String mime = ViewUtils.getMimeType(ViewUtils.getExtension(name));
                    long fileSize = infoFile.length();
                    FileAttachment attachment = new FileAttachment(name, mime, path, fileSize);
                    chatPresenter.sendAttachment(attachment);
                    break;
                }
                // Type 7 sends a bot message: fileUrl becomes the chat text and a single url
                // button gets fileType as its label and fileTitle as its link.
                case 7: {
                    ChatPresenter presenter = chatPresenter;
                    String chatContent = shareData.fileUrl;
                    String emrButtonName = shareData.fileType;
                    String emrButtonUri = shareData.fileTitle;
                    SendingChatRepository sendingChatRepository = presenter.sendingChatRepository;
                    BotButtonV2 botButton = new BotButtonV2();
                    botButton.type = "url";
                    botButton.buttonText = emrButtonName;
                    botButton.url = emrButtonUri;
                    List buttons = CollectionsKt.listOf(botButton);
                    ExtraV2 extra = new ExtraV2("bot", buttons, null, null);
                    Single chatSingle = sendingChatRepository.createChat(chatContent,
                            null, null, false, new Extras(extra), null, null)
                            .compose(SchedulerProvider.singleToMainThread);
                    SubscribersKt.subscribeBy(chatSingle, ChatActivity::onErrorNotImplemented, new ChatCreatedConsumer(presenter));
                    break;
                }
                // Type 5 sends several shared items only after the team's storage use is fetched
                // and checked in checkStorageAndSend.
                case 5: {
                    RoomInfo roomInfo = chatPresenter.roomState.roomInfo;
                    // The team's disk size is read from the local database before the request, on
                    // the calling thread.
                    long storageLimit = DatabaseHelper.instance.getTeam(roomInfo.teamId).diskSizeBytes();
                    ArrayList shares = shareData.shares;
                    Disposable disposable = roomRepository.getStorageInfo(roomInfo.teamId)
                            .compose(SchedulerProvider.ioToMainThreadSchedulers())
                            .subscribe(given0 -> checkStorageAndSend(storageLimit, shares, (StorageInfo) given0), (e) -> e.printStackTrace());
                    disposables.add(disposable);
                    break;
                }
            }
            // Cleared whatever the type, so a later call does nothing until a new share arrives.
            shareData = null;
        }
    }

    /**
     * The button shows only when the build enables emoticons and the caller asks for it.
     */
    public final void setEmoticonButtonVisible(boolean visible) {
        if (BuildConfig.EMOTICON_ENABLED && visible) {
            emoticonButton.setVisibility(View.VISIBLE);
        } else {
            emoticonButton.setVisibility(View.GONE);
        }
    }

    public final void setNavOptionsEnabled(boolean enabled) {
        navInviteLayout.setEnabled(enabled);
        navInviteText.setEnabled(enabled);
        navInviteButton.setEnabled(enabled);
    }

    /**
     * Enables or disables the input area; in calendar mode the text box is always disabled and the
     * other controls are left as they are.
     */
    public void setInputEnabled(boolean enabled, boolean kickMode) {
        // Calendar input fills the box from the calendar handlers, so typing is kept off.
        if (bottomController.inputState == ChatBottomController.InputMode.CALENDAR) {
            insertEditText.setEnabled(false);
        } else {
            if (enabled) {
                attachButton.setEnabled(true);
                insertEditText.setEnabled(true);
                insertLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_chat_edit));
                // Counts raw length, so text of only spaces enables send here, unlike
                // inputTextWatcher, which trims.
                sendButton.setEnabled(insertEditText.length() > 0);
            } else {
                attachButton.setEnabled(false);
                insertEditText.setEnabled(false);

                if (kickMode) {
                    setNavOptionsEnabled(false);
                }
                insertLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_chat_edit_disabled));
                sendButton.setEnabled(false);
            }
        }
    }

    /**
     * On permission, the explorer is set to multi-select with a random request code below 32767,
     * then started with request code 2; results arrive as "multi_selected_files".
     */
    public void onFileExplorerPermission(Boolean given0) throws Exception {
        if (given0) {
            // Random.nextInt(32767) returns 0 to 32766.
            FileExploreLauncherActivity.Companion.setRequestCode(kotlin.random.Random.Default.nextInt(32767));
            FileExploreLauncherActivity.Companion.setExploreMode(FileExploreLauncherActivity.ExploreMode.MULTI_SELECT);
            Intent fileIntent = new Intent(this, FileExploreLauncherActivity.class);
            startActivityForResult(fileIntent, 2);
        } else {
            ColorUtils.showPermissionDenied(ChatActivity.this);
        }
    }

    /**
     * Builds the subtitle from department and position; for example "Sales" and "Lead" give "Sales
     * - Lead", either alone is shown as is, and neither gives an empty subtitle.
     */
    public final void setSubtitle(UserInfo userInfo) {
        if (actionBar == null) {
            return;
        }
        String department = userInfo.department == null ? null : userInfo.department.name;
        String position = userInfo.jobPosition;
        if (!TextUtils.isEmpty(department) && !TextUtils.isEmpty(position)) {
            actionBar.setSubtitle(department + " - " + position);
        } else if (!TextUtils.isEmpty(department)) {
            actionBar.setSubtitle(department);
        } else if (!TextUtils.isEmpty(position)) {
            actionBar.setSubtitle(position);
        } else {
            actionBar.setSubtitle("");
        }
    }

    /**
     * Wraps the one file in a list, since the opening screen takes a list, along with the room's
     * team id.
     */
    public final void openFile(FileInfo selectedFile) {
        ArrayList<FileInfo> fileInfoList = new ArrayList<>();

        fileInfoList.add(selectedFile);
        startActivity(PreparingOpenFileActivity.createIntent(this, chatPresenter.roomState.roomInfo.teamId, fileInfoList));
    }

    /**
     * On permission, the camera writes to a new "capture_<millis>.jpg" in the external cache dir,
     * passed as the output URI; the result comes back with request code 4.
     */
    public void onCameraPermissionResult(Boolean given0) throws Exception {
        if (given0) {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The current time in milliseconds keeps each capture's file name distinct.
            String fileName = StringUtils.builder("capture_").append(System.currentTimeMillis()).append(".jpg").toString();
            cameraImageFile = new File(this.getExternalCacheDir(), fileName);
            cameraIntent.putExtra("output", ColorUtils.getUriForFile(this.getApplicationContext(), cameraImageFile));
            startActivityForResult(cameraIntent, 4);
            AppSettings.instance.setExternalActivityLaunched(true);
        } else {
            ColorUtils.showPermissionDenied(ChatActivity.this);
        }
    }

    /**
     * Builds the attach menu; DISABLE_DOWNLOAD removes photo, video, camera and file, and
     * VOTE_ENABLED adds voting, so with both flags against it the dialog has no items.
     */
    public final void showAttachDialog() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ChatActivity.this);

        if (!BuildConfig.DISABLE_DOWNLOAD) {
            alertDialogBuilder.addItem(R.string.photo, view -> openGalleryPicker());

            alertDialogBuilder.addItem(R.string.video, view -> openVideoPicker());

            alertDialogBuilder.addItem(R.string.camera, view -> openCameraPicker());

            alertDialogBuilder.addItem(R.string.file, view -> openFileSelector());
        }
        // The vote screen returns with request code 8 and its PreVote under "INTENT_VOTE_DATA".
        if (BuildConfig.VOTE_ENABLED) {
            alertDialogBuilder.addItem(R.string.post_vote, view -> startActivityForResult(PostVoteActivity.Companion.createIntent(ChatActivity.this), 8));
        }

        alertDialogBuilder.show();
    }

    public void onVideoPermissionResult(Boolean given0) throws Exception {
        if (given0) {
            Intent videoIntent = new Intent(Intent.ACTION_PICK);
            videoIntent.setType("video/*");
            startActivityForResult(videoIntent, 3);
            AppSettings.instance.setExternalActivityLaunched(true);
        } else {
            ColorUtils.showPermissionDenied(ChatActivity.this);
        }
    }

    /**
     * Asks for confirmation, then asks the presenter to delete the item for everyone or only for
     * this user, as forEveryone says.
     */
    public final void showDeleteDialog(ChatMessageItem item, boolean forEveryone) {
        View.OnClickListener deleteListener;

        if (forEveryone) {
            AlertDialogBuilder builder = new AlertDialogBuilder(ChatActivity.this);
            // Votes get their own title and no message line; other messages get a title and a
            // confirmation message.
            if (item instanceof VoteSelfViewModel || item instanceof NaviVoteMessage) {
                builder.setTitle(R.string.dialog_delete_vote_from_all);
            } else {
                builder.setTitle(R.string.delete_chat_from_all);
                builder.setMessage(R.string.confirm_delete_chat_from_all);
            }
            deleteListener = view -> chatPresenter.deleteMessage(item, true);
            builder.setPrimaryButton(android.R.string.yes, deleteListener);
            builder.setSecondaryButton(android.R.string.no, null);
            builder.show();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(ChatActivity.this);
            if (item instanceof VoteSelfViewModel || item instanceof NaviVoteMessage) {
                builder.setTitle(R.string.dialog_delete_vote_from_only_me);
            } else {
                builder.setTitle(R.string.delete_chat_only_from_me);
                builder.setMessage(R.string.confirm_delete_chat);
            }
            deleteListener = view -> chatPresenter.deleteMessage(item, false);
            builder.setPrimaryButton(android.R.string.yes, deleteListener);
            builder.setSecondaryButton(android.R.string.no, null);
            builder.show();
        }
    }

    /**
     * The dialog's content is the text of the message's string resource.
     */
    public void showAlertDialog(DialogMessage given0) {
        AlertDialogBuilder builder = new AlertDialogBuilder(ChatActivity.this);

        builder.content = getString(given0.getMessageRes());
        builder.show();
    }

    /**
     * The Long is unboxed against the primitive id, so values are compared rather than references,
     * and a null argument throws NullPointerException.
     */
    public Boolean isMyUser(Long l) {
        return l == myUserId;
    }

    /**
     * Replaces the adapter's items without notifying it; refreshMessages and scrollToOffset call
     * notifyDataSetChanged afterwards.
     */
    public void setChatList(List<? extends ChatCellItem> things) {
        ChatAdapter chatAdapter = messageAdapter;
        chatAdapter.items = things;
    }

    public void showParentNotFound() {
        SnackbarUtils.makeSnackbarRes(ChatActivity.this, R.string.can_not_go_to_parent_message, -1).show();
    }

    /**
     * The loading dialog is created on first use and reused; showing while already shown or hiding
     * while hidden does nothing.
     */
    public void showProgress(boolean isLoading) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (isLoading) {
            if (!progressDialog.isShowing()) {
                progressDialog.showWithMessage("", getString(R.string.please_wait));
            }
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Drops the selected emoticon and hides its preview; send then depends on the input length
     * alone.
     */
    @OnClick
    public void clearEmoticonPreview() {
        chatPresenter.emoticonState.selectedEmoticon = null;
        showEmoticonPreview(null);
        emoticonPreview.setVisibility(View.GONE);

        // Counts raw length, so input of only spaces keeps send enabled.
        sendButton.setEnabled(insertEditText.getText().length() > 0);
    }

    /**
     * Shows or hides the scroll button row and sets the message list's bottom padding to match,
     * keeping the other three paddings.
     */
    public void updateBottomPadding(List<? extends ChatButtonBase> items) {
        int paddingLeft = messageList.getPaddingLeft();
        int paddingTop = messageList.getPaddingTop();
        int paddingRight = messageList.getPaddingRight();
        Resources resources = getResources();

        if (items.isEmpty()) {
            scrollButtonList.setVisibility(View.GONE);
            bottomMargin = resources.getDimensionPixelOffset(R.dimen.chat_bottom_padding);
        } else {
            scrollButtonList.setVisibility(View.VISIBLE);
            scrollButtonList.scrollToPosition(0);

            ChatItemAdapter chatItemAdapter = scrollButtonAdapter;
            chatItemAdapter.items = items;
            scrollButtonAdapter.notifyDataSetChanged();

            bottomMargin = resources.getDimensionPixelOffset(R.dimen.chat_bottom_padding_when_scroll_button);
        }

        // bottomMargin keeps this padding, and scrollToBottom uses it when aligning a tall last
        // item.
        messageList.setPadding(paddingLeft, paddingTop, paddingRight, bottomMargin);
    }

    /**
     * Checks that the shared files fit into the team's remaining storage before sending them;
     * spaceLeft is the limit minus the used size.
     */
    public void checkStorageAndSend(long maxSize, ArrayList shareDataList, StorageInfo given0) throws Exception {
        long spaceLeft = maxSize - given0.useSize;
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<FileAttachment> fileData = new ArrayList<FileAttachment>();

        // Paths are gathered for images (resolvedPath when not empty, else filePath), videos and
        // files; other share types add nothing.
        for (Share shareItem : (ArrayList<Share>) shareDataList) {
            switch (shareItem.type) {
                case 1: {
                    ImageInfo image = shareItem.image;
                    String path = image.resolvedPath.isEmpty() ? image.filePath : image.resolvedPath;
                    paths.add(path);
                    break;
                }
                case 2: {
                    paths.add(shareItem.video.filePath);
                    break;
                }
                case 4: {
                    paths.add(shareItem.intent.getStringExtra("data"));
                    break;
                }
            }
        }

        long size = ViewUtils.getTotalFileSize(paths);
        // Sending goes ahead when the limit is negative or the total is strictly below the space
        // left; for example limit 1000 and used 600 leave 400, so 300 is sent while 400 or 450
        // show the dialog.
        boolean isSizeOver = maxSize < 0 || size < spaceLeft;
        if (!isSizeOver) {
            String resId = BuildConfig.HIDE_CLOUD_FUNTIONS ? getString(R.string.my_capacity_cannot_upload_exceed_size) : getString(R.string.drive_cannot_upload_exceed_size);
            // When space is left, a line with the free size is added under the message; with none
            // left, only the message is shown.
            String available = spaceLeft > 0 ? StringUtils.builder(StringUtils.join(resId, "\n"))
                    .append(String.format(getString(R.string.available_disk_size), ViewUtils.formatFileSize(Long.valueOf(spaceLeft)))).toString() : resId;

            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ChatActivity.this);
            alertDialogBuilder.content = available;
            alertDialogBuilder.show();
        } else {
            // Images and videos are sent one by one; files are gathered and sent together
            // afterwards.
            for (Share shareItem : (ArrayList<Share>) shareDataList) {
                switch (shareItem.type) {
                    case 1: {
                        ImageInfo image = shareItem.image;
                        sendImage(image);
                        break;
                    }
                    case 2: {
                        UploadVideoInfo video = shareItem.video;

                        sendVideo(video);
                        break;
                    }
                    case 4: {
                        FileAttachment file = createFileInfo(shareItem.intent.getStringExtra("data"));
                        fileData.add(file);
                        break;
                    }
                }
            }
            // Called even when no file items were gathered, in which case the list is empty.
            chatPresenter.sendFileList(fileData);
        }
    }

    /**
     * The permission result is handed to downloadFile with the file.
     */
    public void requestDownloadPermission(FileInfo fileInfo) {
        Disposable disposable = storagePermissionRequester.requestStoragePermission(this).subscribe(given0 -> downloadFile(fileInfo, given0), Functions.ON_ERROR_MISSING);
        disposables.add(disposable);
    }

    public void setBackToReplyVisible(boolean enabled) {
        backToReplyButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * When the app was entered with entry type 1, the main screen is started before this one
     * finishes.
     */
    @Override
    public void finish() {
        if (TeamUPApplication.instance.getEntryType() == 1) {
            Intent mainView = new Intent(this, MainViewActivity.class);
            startActivity(mainView);
        }
        super.finish();
    }

    public void onBackButtonClick(View view) {
        finish();
    }

    /**
     * Adds the delete entries: delete for everyone only with the build flag, hasCopy true, a room
     * type other than 0, at least one user and state 1; delete only for this user always.
     */
    public final void addCommonMenuItems(AlertDialogBuilder builder, ChatMessageItem item, boolean hasCopy) {
        RoomInfo roomInfo = chatPresenter.roomState.roomInfo;

        if (BuildConfig.DELETE_FROM_ALL_ENABLED && hasCopy) {
            boolean isMyRoom = roomInfo.roomType == 0;

            // Group and direct rooms qualify; rooms of type 0 never offer delete for everyone.
            if (!isMyRoom && roomInfo.users.size() > 0 && roomInfo.state == 1) {
                builder.addItem(R.string.delete_chat_from_all, (View view) -> showDeleteDialog(item, true));
            }
        }
        builder.addItem(R.string.delete_chat_only_from_me, (View view) -> showDeleteDialog(item, false));
    }

    /**
     * Button 1 closes the screen; any other button deletes the room.
     */
    public void onDialogButtonClick(int which, View view) {
        if (which == 1) {
            finish();
        } else {
            deleteRoom();
        }
    }

    /**
     * Compares with the items captured in onCreateActionMode; returning true stops the default cut
     * or copy from running as well.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        if (menuItem.getItemId() == cutMenuItem.getItemId()) {
            int start = insertEditText.getSelectionStart();
            int end = insertEditText.getSelectionEnd();

            String content = insertEditText.getText().subSequence(start, end).toString();
            // The selected text is removed from the Editable, which is set back on the box, and
            // the cursor goes to the cut point before the text reaches the clipboard.
            insertEditText.setText(insertEditText.getText().replace(start, end, ""));
            insertEditText.setSelection(start);
            TeamUpUtils.copyContent(ChatActivity.this, content);
            return true;
        } else if (menuItem.getItemId() == copyMenuItem.getItemId()) {

            int start = insertEditText.getSelectionStart();
            int end = insertEditText.getSelectionEnd();
            String content = insertEditText.getText().subSequence(start, end).toString();
            TeamUpUtils.copyContent(ChatActivity.this, content);

            return true;
        }
        return false;
    }

    /**
     * Handles results by request code: 1 gallery, 2 file explorer, 3 video, 4 camera, 5 rename, 6
     * room switch, 7 drive, 80 vote status, 8 new vote.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without a network every result is dropped with a snackbar.
        if (!ConnectivityReceiver.instance.hasConnectedNetwork()) {
            SnackbarUtils.makeSnackbarRes(ChatActivity.this, R.string.network_no_connected_error, -1).show();
        } else {
            // Only RESULT_OK results are acted on; cancelled pickers do nothing.
            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    if (null == data) {
                        return;
                    } else {
                        // A room with no users that is not isOneOnOne gets an error dialog instead
                        // of the send.
                        boolean chatExist = chatPresenter.roomState.roomInfo.users.isEmpty(); //No exist user

                        if (chatExist && !chatPresenter.isOneOnOne) {
                            AlertDialogBuilder chatMenuDialog = new AlertDialogBuilder(this);
                            chatMenuDialog.setTitle(R.string.error_no_exist_partner);
                            chatMenuDialog.show();

                            return;
                        }
                    }
                    ArrayList<ImageInfo> selectedImageList = data.getParcelableArrayListExtra("SelectedImages");
                    // Marks the send so the onResume that follows refreshes with false.
                    hasPendingSend = true;
                    for (ImageInfo image : selectedImageList) {
                        sendImage(image);
                    }
                } else if (requestCode == 3) {
                    if (null == data) {
                        return;
                    } else {
                        boolean chatExist = chatPresenter.roomState.roomInfo.users.isEmpty(); //No exist user

                        if (chatExist && !chatPresenter.isOneOnOne) {
                            AlertDialogBuilder chatMenuDialog = new AlertDialogBuilder(this);
                            chatMenuDialog.setTitle(R.string.error_no_exist_partner);
                            chatMenuDialog.show();

                            return;
                        }
                    }
                    // Videos come either as an UploadVideoInfo extra or as a content URI that is
                    // looked up below.
                    hasPendingSend = true;
                    UploadVideoInfo info = (UploadVideoInfo) data.getParcelableExtra("UploadVideoInfo");
                    if (info != null) {
                        sendVideo(info);
                    } else {
                        // The URI is queried for name, type, path and size, and only the first row
                        // is used; a query that finds no row sends nothing.
                        Uri selectedFileUri = data.getData();
                        Cursor cursor = null;

                        try {
                            String[] proj = {
                                    "_display_name",
                                    "mime_type",
                                    "_data",
                                    "_size"
                            };

                            // A null cursor or a missing column throws here and ends in the catch
                            // below, which shows the unsupported-file snackbar.
                            cursor = ChatActivity.this.getContentResolver().query(selectedFileUri, proj, null, null, null);
                            if (true == cursor.moveToNext()) {
                                cursor.moveToFirst();

                                String fileTitle = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                String fileMime = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                                String filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                Long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));

                                // A row without a file path is treated as unsupported through the
                                // same catch.
                                if (null != filePath) {
                                    sendFile(filePath, fileTitle, fileMime, fileSize);
                                } else {
                                    throw new RuntimeException("파일 경로가 유효하지 않습니다.");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SnackbarUtils.makeSnackbarRes(ChatActivity.this, R.string.not_support_file, -1).show();
                        } finally {
                            // The cursor is closed on every path, including failures.
                            if (cursor != null)
                                cursor.close();
                        }
                    }
                } else if (requestCode == 2) {
                    if (data == null) {
                        return;
                    } else {
                        boolean chatExist = chatPresenter.roomState.roomInfo.users.isEmpty(); //No exist user

                        if (chatExist && !chatPresenter.isOneOnOne) {
                            AlertDialogBuilder chatMenuDialog = new AlertDialogBuilder(this);
                            chatMenuDialog.setTitle(R.string.error_no_exist_partner);
                            chatMenuDialog.show();

                            return;
                        }
                    }
                    // Each selected path becomes an attachment built from the file itself, and all
                    // are sent together.
                    List<SelectedFile> selectedFileList = data.getParcelableArrayListExtra("multi_selected_files");
                    List<FileAttachment> sendFileList = new ArrayList<>();
                    for (SelectedFile selectedFile : selectedFileList) {
                        sendFileList.add(createFileInfo(selectedFile.path));
                    }
                    chatPresenter.sendFileList(sendFileList);
                } else if (requestCode == 4) {
                    // Without a recorded camera file the result is ignored.
                    if (cameraImageFile != null) {
                        boolean chatExist = chatPresenter.roomState.roomInfo.users.isEmpty(); //No exist user

                        if (chatExist && !chatPresenter.isOneOnOne) {
                            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                            alertDialogBuilder.setTitle(R.string.error_no_exist_partner);
                            alertDialogBuilder.show();

                            return;
                        }
                        // The image is read from the file the camera wrote, then sent like a
                        // picked image.
                        ImageInfo imageInfo = ImageInfo.fromFile(cameraImageFile);
                        hasPendingSend = true;
                        sendImage(imageInfo);
                    }
                } else if (requestCode == 5) {
                    // The new name is stored on the room info and shown as title at once, without
                    // a server round trip.
                    RoomInfo roomInfo = chatPresenter.roomState.roomInfo;
                    roomInfo.roomName = data.getStringExtra("RoomName");
                    actionBar.setTitle(roomInfo.roomName);
                } else if (requestCode == 6) {
                    RoomInfo newRoom = data.getParcelableExtra("RoomInfo");
                    ChatPresenter chatPresenter = this.chatPresenter;

                    // A room load still running is disposed so it can't overwrite the room
                    // switched to.
                    Disposable roomDisposable = chatPresenter.roomDisposable;
                    if (roomDisposable != null) {
                        roomDisposable.dispose();
                    }
                    // the resume that follows would load the room left behind over the one returned
                    skipNextResume = true;

                    // Refreshes onto the returned room; on error the fallback builds the state
                    // from newRoom, and the drawer closes once the switch starts.
                    Disposable disposable = Single.just(chatPresenter.roomState)
                            .flatMap(new RoomRefreshMapper<>(chatPresenter, newRoom))
                            .onErrorResumeNext(new RoomLoadFallback<>(chatPresenter, newRoom))
                            .compose(SchedulerProvider.singleToMainThread)
                            .subscribe(new ChatRoomConsumer(chatPresenter), Functions.ON_ERROR_MISSING);
                    chatPresenter.disposables.add(disposable);
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else if (requestCode == 7) {
                    if (data == null) {
                        return;
                    } else {
                        boolean chatExist = chatPresenter.roomState.roomInfo.users.isEmpty(); //No exist user

                        if (chatExist && !chatPresenter.isOneOnOne) {
                            AlertDialogBuilder chatMenuDialog = new AlertDialogBuilder(this);
                            chatMenuDialog.setTitle(R.string.error_no_exist_partner);
                            chatMenuDialog.show();

                            return;
                        }
                    }
                    ArrayList<FileInfo> resultFileData = data.getParcelableArrayListExtra("ResultFiles");
                    if (resultFileData != null && (!resultFileData.isEmpty())) {
                        hasPendingSend = true;
                        chatPresenter.sendFiles(resultFileData);
                    }
                } else if (requestCode == 80) {
                    if (data == null) {
                        return;
                    } else {
                        String status = data.getStringExtra("vote_status_change");
                        // The status extra must be the name of a VoteType constant; valueOf throws
                        // for any other name and for null.
                        VoteType answer = VoteType.valueOf(status);
                        long messageId = data.getLongExtra("vote_sender", -1L);

                        // The default of -1 for a missing sender id stops the update.
                        if (messageId < 0L) {
                            return;
                        } else {
                            ChatPresenter presenter = this.chatPresenter;
                            Single voteSingle = Single.fromCallable(new VoteStatusUpdateTask(presenter, messageId, answer))
                                    .compose(SchedulerProvider.singleToMainThread);
                            VoteStatusConsumer voteStatusConsumer = new VoteStatusConsumer(presenter);
                            Disposable disposable = SubscribersKt.subscribeBy(voteSingle, VoteStatusErrorHandler.INSTANCE, voteStatusConsumer);
                            presenter.disposables.add(disposable);
                        }
                    }
                } else if (requestCode == 8) {
                    if (data == null) {
                        return;
                    }
                    // The PreVote from the vote screen is handed to the presenter unchanged.
                    PreVote postVote = data.getParcelableExtra("INTENT_VOTE_DATA");
                    chatPresenter.sendVote(postVote);
                }
            }
        }
    }

    /**
     * Back closes, in order, the drawer, an open bottom panel, the tag suggestions, and only then
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers();
        } else if (bottomController.panelState != ChatBottomController.InputMode.NONE) {
            bottomController.hidePanel();
        } else if (feedTagList.getVisibility() == View.VISIBLE) {
            feedTagList.setVisibility(View.GONE);
        } else {
            this.finish();
        }
    }

    /**
     * Sends the input box's text after turning tag spans into markup; the send only happens once
     * the privacy check completes.
     */
    @OnClick
    public void onClickSendButton() {
        // Whether calendar mode is on is captured now and passed with the message.
        boolean isCalendarModeOn = bottomController.inputState == ChatBottomController.InputMode.CALENDAR;
        ChatPresenter presenter = chatPresenter;
        FeedTagWatcher tagWatcher = textWatcherHelper;
        String msg = tagWatcher.editText.getText().toString();

        SpannableStringBuilder ssb = new SpannableStringBuilder(tagWatcher.editText.getText());
        TagBackgroundColorSpan[] spans = ssb.getSpans(0, ssb.length(), TagBackgroundColorSpan.class);

        boolean hasSpans = !(spans.length == 0);
        String replacedString;

        if (hasSpans) {
            // Replace every tag span with its tag markup
            while (true) {
                // The spans are looked up again after each replacement, because each replacement
                // shifts later offsets; for example "hi #42" becomes "hi #{42}".
                if (!(!(spans.length == 0))) break;
                ssb.replace(ssb.getSpanStart(spans[0]), ssb.getSpanEnd(spans[0]), tagWatcher.spanTexts.get(spans[0]));
                ssb.removeSpan(spans[0]);
                spans = ssb.getSpans(0, ssb.length(), TagBackgroundColorSpan.class);
            }

            replacedString = ssb.toString();
        } else {
            replacedString = msg;
        }

        // A copy of the tagged ids goes with the message, so later tag edits don't change what was
        // sent.
        List<Long> tagFeeds = new ArrayList<Long>(tagWatcher.mentionIds);

        // A blocked chat shows the no-partner error and sends nothing.
        if (presenter.hasBlockedChat()) {
            ChatActivity activity = (ChatActivity) presenter.view;

            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
            alertDialogBuilder.setTitle(R.string.error_no_exist_partner);
            alertDialogBuilder.show();
        } else {
            // On completion the sender posts the message; a failed check goes to the privacy error
            // handler.
            Completable privacyCheck = presenter.checkPrivacy.execute(new CheckPrivacyUseCase.Param(replacedString))
                    .compose(SchedulerProvider.completableToMainThread);

            ChatMessageSender messageSender = new ChatMessageSender(presenter, replacedString, tagFeeds, isCalendarModeOn);
            Disposable disposable = SubscribersKt.subscribeBy(privacyCheck, new PrivacyErrorHandler(presenter), messageSender);
            presenter.disposables.add(disposable);
        }
    }

    /**
     * Only while the emoticon panel is open are the bottom layout's own params set again, which
     * asks for a new layout after the rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ChatBottomController orientation = bottomController;
        int newOrientation = newConfig.orientation;

        if (orientation.panelState == ChatBottomController.InputMode.EMOTICON) {
            ViewGroup.LayoutParams layoutParams = orientation.bottomLayout.getLayoutParams();
            orientation.bottomLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The content view must be set before initChat, which looks up views and binds fields in it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_layout);
        initChat();
    }

    /**
     * Keeps the system cut and copy items so onActionItemClicked can recognise them; returning
     * true lets the action mode start.
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        cutMenuItem = menu.findItem(android.R.id.cut);
        copyMenuItem = menu.findItem(android.R.id.copy);
        return true;
    }

    /**
     * The go-to-chat item is always hidden; search and the room file item are toggled here for
     * state 0 rooms and later by updateRoomInfo.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_chatting_menu, menu);
        MenuItem menuItemGoToShared = menu.findItem(R.id.action_chatting_gotochat);
        menuItemGoToShared.setVisible(false);
        searchMenuItem = menu.findItem(R.id.action_chatting_menu);
        menuItemRoomFile = menu.findItem(R.id.action_chatting_roomfile);

        // Reads the presenter, so this expects initChat to have created it.
        if (chatPresenter.roomState.roomInfo.state == 0) {
            searchMenuItem.setVisible(false);
            menuItemRoomFile.setVisible(true);
        }
        return true;
    }

    /**
     * Clears the activity's and the presenter's subscriptions and leaves EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();

        viewDisposables.clear();
        ChatPresenter presenter = chatPresenter;
        if (presenter != null) {
            presenter.disposables.clear();
            presenter.postRoomDisposables.clear();
            presenter.participantDisposables.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * A post event of type 0 makes the presenter refresh the room.
     */
    @Override
    public void onEvent(PostEvent event) {
        super.onEvent(event);

        if (event.type == 0) {
            chatPresenter.refreshRoom(true);
        }
    }

    /**
     * The new Intent replaces the old one before initChat runs, so initChat reads the new room and
     * options.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        insertEditText.setText("");
        initChat();
    }

    /**
     * Home closes the screen; the menu item toggles the drawer; room file and search open their
     * own screens; super is always called and its result returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                this.finish();
                break;
            }
            case R.id.action_chatting_menu: {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                    break;
                }
                ChatBottomController controller = bottomController;
                // An open keyboard panel is hidden before the drawer opens.
                if (controller.panelState == ChatBottomController.InputMode.KEYBOARD) {
                    controller.hidePanel();
                }
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            }
            case R.id.action_chatting_roomfile: {
                RoomInfo roomInfo = chatPresenter.roomState.roomInfo;
                startActivity(FileCollectionActivity.createTeamFileJumpIntent(this, roomInfo.teamId, roomInfo));
                break;
            }
            case R.id.action_chatting_search: {
                Intent searchChatIntent = new Intent(this, SearchChatActivity.class);
                searchChatIntent.putExtra("Room", chatPresenter.roomState.roomInfo);
                startActivity(searchChatIntent);
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Pauses the chat session and cancels the presenter's pending work, hides the keyboard panel,
     * detaches the layout listener and unregisters the broadcast receiver added in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (chatPresenter != null) {
            chatPresenter.chatSession.getSession().pause();
            // Clears the presenter's disposables, so loads, sends and deletes it started are
            // cancelled whenever the screen leaves the front.
            chatPresenter.disposables.clear();
        }

        if (bottomController != null) {
            if (bottomController.panelState == ChatBottomController.InputMode.KEYBOARD) {
                bottomController.hidePanel();
            }
        }

        // Drops the layout callback and removes the listener onResume added to the content root.
        if (keyboardWatcher != null) {
            keyboardWatcher.listener = null;

            ViewTreeObserver.OnGlobalLayoutListener layoutListener = keyboardWatcher.layoutListener;
            if (layoutListener != null) {
                View rootView = keyboardWatcher.getContentRoot();
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        ChatActivity.resumed = false;

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        LifecycleReceiver lifecycleReceiver = this.lifecycleReceiver;

        // Marks the receiver's records dead, so a broadcast already being delivered skips them,
        // and removes them from every action list. It must undo exactly what onResume added, or
        // each resume leaves another live receiver behind.
        localBroadcastManager.unregisterReceiver(lifecycleReceiver);
    }

    /**
     * The popup's tag holds its message: if that is the last message the list scrolls to the
     * bottom, otherwise the presenter dismisses the popup.
     */
    public void onPopupClick(View view) {
        popupLayout.setVisibility(View.GONE);
        ChatPresenter presenter = chatPresenter;
        ChatMessageItem popupMessage = (ChatMessageItem) popupLayout.getTag();

        // last throws when the presenter's message list is empty.
        if (Intrinsics.areEqual((ChatCellItem) CollectionsKt.last(presenter.messages), popupMessage)) {
            ((ChatActivity) presenter.view).scrollToBottom();
        } else {
            presenter.dismissPopup();
        }
        setBackToReplyVisible(false);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Attaches keyboard layout tracking, resumes the chat, refreshes the room unless skipped or
     * offline, and registers for download broadcasts when realtime is enabled.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The holder is kept across resumes; its listeners are rebuilt each time, matching their
        // removal in onPause.
        if (keyboardWatcher == null) {
            keyboardWatcher = new ContentRootViewHolder(ChatActivity.this);
        }
        ContentRootViewHolder rootHolder = keyboardWatcher;
        ChatLayoutListener layoutListener = new ChatLayoutListener(ChatActivity.this);

        rootHolder.listener = layoutListener;
        // The same listener object is registered here and removed in onPause, which needs the
        // exact instance.
        rootHolder.layoutListener = new ContentRootLayoutListener(rootHolder);

        View rootView = rootHolder.getContentRoot();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(rootHolder.layoutListener);

        if (chatPresenter != null) {
            chatPresenter.resumeChat();
        }
        ChatActivity.resumed = true;

        // The flag only skips this one refresh; the next resume refreshes again.
        if (skipNextResume) {
            skipNextResume = false;
        } else if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            ChatPresenter chatPresenter = this.chatPresenter;
            if (chatPresenter != null) {
                // Passes false while a picker send is in flight, so hasPendingSend decides the
                // refresh's argument before it is cleared below.
                chatPresenter.refreshRoom(!hasPendingSend);
            }
        }

        if (BuildConfig.REALTIME_ENABLED) {
            IntentFilter intentFilter = new IntentFilter("com.peltavex.teamup.rnc.file.download");
            // A download broadcast makes the presenter reload the messages.
            lifecycleReceiver = new LifecycleReceiver(() -> chatPresenter.reloadMessages(true, true, true));

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            LifecycleReceiver lifecycleReceiver = this.lifecycleReceiver;

            // One record for this receiver and each action in the filter. A new receiver is built
            // on every resume and onPause removes the current one, so at most one is registered
            // while the screen is in front.
            localBroadcastManager.registerReceiver(lifecycleReceiver, intentFilter);
        }
        // Cleared after the refresh so it only affects the first resume after a picker send.
        hasPendingSend = false;
    }

    /**
     * Prefers resolvedPath when it is not empty, else filePath, as checkStorageAndSend does.
     */
    public final void sendImage(ImageInfo imageInfo) {
        String filePath = imageInfo.resolvedPath.isEmpty() ? imageInfo.filePath : imageInfo.resolvedPath;
        // The size is passed as 0 for images.
        FileAttachment file = new FileAttachment(imageInfo.fileName, imageInfo.mimeType, filePath, 0L);
        chatPresenter.sendAttachment(file);
    }

    public void onParentMessageClick(long msgId, String nick, Set imgs, ParentMessageItem parent2, View it) {
        chatPresenter.replyToParent(msgId, nick, imgs, parent2);
    }

    /**
     * The video's stored path, name, MIME type and size become a file attachment.
     */
    public final void sendVideo(UploadVideoInfo videoInfo) {
        sendFile(videoInfo.filePath, videoInfo.fileName, videoInfo.getMimeType(), videoInfo.fileSize);
    }

    public void onMessageMenuClick(long msgId, View it) {
        chatPresenter.onMessageMenu(msgId);
    }

    /** A chat that failed to send is sent again; its text, tags and the message it answers are kept with it. */
    public void retrySendMessage(long sendingId, CharSequence content, Set<Long> taggedFeedIndices, ParentMessageItem parent, View view) {
        chatPresenter.retry(sendingId);
    }

    /**
     * The failed send is removed by its sendingId, since it has no server message id.
     */
    public void deleteFailedMessage(long sendingId, View view) {
        chatPresenter.deleteFailed(sendingId);
    }

    /**
     * Builds the attachment from the given fields without touching the file.
     */
    public final void sendFile(String filePath, String title, String type, Long size) {
        FileAttachment file = new FileAttachment(title, type, filePath, size);
        chatPresenter.sendAttachment(file);
    }

    public void onSelectFromDeviceClick(View view) {
        requestFilePermission();
    }

    /**
     * Makes the preview visible if needed and loads the image with Glide; clearEmoticonPreview
     * passes null and then hides the layout.
     */
    public void showEmoticonPreview(String emrImageUrl) {
        if (emoticonPreview.getVisibility() != View.VISIBLE) {
            emoticonPreview.setVisibility(View.VISIBLE);
        }

        Glide.with(this)
                .load(emrImageUrl)
                .into(emoticonPreviewImageView);
    }


    /**
     * Without a network an error dialog shows instead; otherwise drive results come back with
     * request code 7 and the bottom panel is hidden.
     */
    public void selectFromDrive(long currentRoom, View it) {
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            Intent intent = FileCollectionActivity.createCloudAttachMultipleIntent(currentRoom, this);
            startActivityForResult(intent, 7);
            bottomController.hidePanel();
        } else {
            AlertDialogBuilder chatMenuDialog = new AlertDialogBuilder(this);
            chatMenuDialog.setTitle(R.string.network_no_connected_error);
            chatMenuDialog.show();
        }
    }

    /**
     * A truncated message's full text is fetched from the server before copying, with a snackbar
     * if that fails; other messages copy the shown text at once.
     */
    public final void copyText(String message, Boolean isSuspected, long msgId) {
        if (isSuspected) {
            RoomInfo roomInfo = chatPresenter.roomState.roomInfo;
            // The fetch uses the room id and message id and runs with the I/O to main-thread
            // schedulers.
            Disposable disposable = roomRepository.getLongText(roomInfo.roomId, msgId).compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(this::copyToClipboard,
                            e -> SnackbarUtils.makeSnackbarText(this,
                                    getString(R.string.fail_clipboard_copy),
                                    -1).show());

            disposables.add(disposable);
        } else {
            TeamUpUtils.copyContent(this,
                    message);
        }
    }

    public void onDownloadClick(FileInfo it, View view) {
        chatPresenter.onDownloadFile(it);
    }

    /**
     * Builds an attachment from the file's name, a MIME type from its extension and its size on
     * disk.
     */
    public final FileAttachment createFileInfo(String filePath) {
        File infoFile = new File(filePath);
        String name = infoFile.getName();
        String mime = ViewUtils.getMimeType(ViewUtils.getExtension(name));
        // File.length returns 0 when the file doesn't exist.
        long fileSize = infoFile.length();
        return new FileAttachment(name, mime, filePath, fileSize);
    }

    public void onSaveToDriveClick(FileInfo it, View view) {
        chatPresenter.onFileAction(it, false);
    }

    public void onForwardClick(FileInfo it, View view) {
        chatPresenter.onFileAction(it, true);
    }

    /**
     * Can be called more than once: previous scroll listeners and decorations are removed before
     * the new adapter, layout manager, listener and divider are added.
     */
    public final void initTagFeedList() {
        feedTagList = findViewById(R.id.chat_main_feed_tag_listview);
        // Without this clearing, each repeat call would add another paging listener.
        feedTagList.clearOnScrollListeners();
        while (feedTagList.getItemDecorationCount() > 0) {
            feedTagList.removeItemDecorationAt(0);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tagFeedAdapter = new TagFeedRecyclerAdapter(this, this::onTagFeedSelected);

        feedTagList.setAdapter(tagFeedAdapter);
        feedTagList.setLayoutManager(layoutManager);
        feedTagList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                ChatPresenter presenter = ChatActivity.this.chatPresenter;
                int lastPosition = layoutManager.findLastVisibleItemPosition();

                if (!(presenter.isLoadingTags)) {
                    // The next page is requested once the last visible row is past the size minus
                    // 4; for example with 20 tags, row 17 asks for more from offset 20 using the
                    // stored cursor.
                    if (lastPosition > (presenter.tagFeeds.size() - 4)) {
                        presenter.isLoadingTags = true;
                        presenter.fetchTagFeed(presenter.tagFeeds.size(), presenter.tagFeedCursor);
                    }
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });
        feedTagList.addItemDecoration(new DividerDecoration(ChatActivity.this));
    }

    /**
     * Sharing externally opens the file through the preparing screen; the room id is not used by
     * this path.
     */
    public void onShareExternalClick(long roomId, FileInfo it, View view) {
        openFile(it);
    }

    /**
     * Copies the text, fetching the full text first when the content is truncated.
     */
    public void onTextCopyClick(NormalSelfViewModel item, View view) {
        copyText(item.getContent().toString(), item.getContentTruncated(), item.getIndex());
    }

    public void onVoteCopyClick(NormalViewModel item, View view) {
        copyText(item.getContent().toString(), item.getContentTruncated(), item.getIndex());
    }

    /**
     * The presenter takes the message and whether it is the user's own, and updates replyState,
     * which onReplyChanged shows.
     */
    public void replyToMessage(boolean isMine, ChatMessageItem item, View view) {
        chatPresenter.replyTo(isMine, item);
    }

    /**
     * Position counts from the end of the list: with 50 items and position 10 the list scrolls to
     * index 40 with the given offset.
     */
    public void scrollToOffset(int position, int offset) {
        messageAdapter.notifyDataSetChanged();
        // A position larger than the item count would give a negative index, so nothing scrolls
        // then.
        if (messageAdapter.getItemCount() - position >= 0) {
            messageLayoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - position, offset);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {

    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    /**
     * Locks the drawer closed again so it can't be swiped open.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public interface ActionCallback {
        void onAction();
    }

    /**
     * onProgress is posted to the main looper and delivers the percent through onIndex.
     */
    public interface IndexCallback extends ProgressCallback {
        void onIndex(int position);

        /** The percent an upload reached, shown on the main thread. */
        default void onProgress(int percent) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onIndex(percent));
        }
    }

    /** Told the percent of a file's upload, from the thread that sends it. */
    public interface ProgressCallback {
        void onProgress(int percent);
    }

    /** What a custom team's cell reports when its copy button is tapped. */
    public interface BotButtonClickListener {
        void copyButtonClicked(AbstractChatItem item);
    }

    public interface ItemCallback extends BotButtonClickListener {
        void onItemClick(ChatButtonBase item);

        /** The copy button copies the whole message, as a copy button of a bot message does. */
        @Override
        default void copyButtonClicked(AbstractChatItem item) {
            onItemClick(new CopyButtonItem(item.getFileName(), item.getEntireContent()));
        }
    }

    /**
     * Finds the copy result whose fileId equals the file's and returns the file with the copied
     * id; with no match it returns null.
     */
    public static FileInfo resolveCopiedFile(FileCopier.CopyResult result, FileInfo file) {
        FileCopyResult fileResult = (FileCopyResult) CollectionsKt.firstOrNull(result.getFiles(),
                copyResult -> ((FileCopyResult) copyResult).fileId.equals(file.fileId));
        // A missing result or a null copied id both lead to null.
        String newName = fileResult != null ? fileResult.copiedFileId : null;
        FileInfo newInfo = newName == null ? null : file.copyWithId(newName);
        return newInfo;
    }

    /**
     * Routes taps in the message list and the drawer user list to the presenter or to dialogs.
     * Pending and failed items are identified by sendingId, because they have no server message id.
     */
    public class MessageEventListener implements ChatAdapterClickListener {
        /** The chat screen that the cells' taps are reported to. */
        public final ChatActivity activity = ChatActivity.this;

        MessageEventListener() {
        }

        /** A text message whose sending failed is sent again. */
        public void onFailReSendClick(ChatFailedItem item) {
            chatPresenter.onFileSendRetry(item.getSendingId(), item);
        }

        /** A custom team's cell opens its link. */
        public void messageClicked(AbstractChatItem item) {
            LinkifyOptions.INSTANCE.openUri(ChatActivity.this, android.net.Uri.parse(item.getOpenUrl()));
        }

        /**
         * A failed file send is retried by its sendingId.
         */
        public void onFileRetryClick(FileFailedViewModel item, View view) {
            chatPresenter.onFileSendRetry(item.getSendingId(), item);
        }

        /**
         * Menus for pending items are keyed by sendingId.
         */
        public void onFileMenuClick(FileFailedViewModel item, View view) {
            chatPresenter.onMessageMenu(item.getSendingId());
        }

        /**
         * A vote that is still sending is retried by its sendingId.
         */
        public void onVoteRetryClick(VoteSendingViewModel item, View view) {
            chatPresenter.onVoteRetry(item.getSendingId(), item);
        }

        public void onVoteMenuClick(VoteSendingViewModel item, View view) {
            chatPresenter.onMessageMenu(item.getSendingId());
        }

        /**
         * A failed vote is retried through the presenter's vote-specific retry.
         */
        public void onFailedRetryClick(VoteFailedItem item, View view) {
            chatPresenter.onVoteFailedRetry(item.sendingId);
        }

        public void onFailedMenuClick(VoteFailedItem item, View view) {
            chatPresenter.onMessageMenu(item.sendingId);
        }

        /** A vote that was not sent is sent again. */
        public void retrySend(VoteFailedItem item, View view) {
            chatPresenter.retry(item.sendingId);
        }

        /** A vote that was not sent is dropped. */
        public void deleteMessage(VoteFailedItem item, View view) {
            chatPresenter.deleteFailed(item.sendingId);
        }

        /**
         * Opens the file through FileOpener with the room's team id, the file, its room and the
         * message id.
         */
        public void onFileOpen(long messageId, FileInfo rootFile) {
            OpenFileRequest.RangeOperationA openRequest = new OpenFileRequest.RangeOperationA(ChatActivity.this, chatPresenter.roomState.roomInfo.teamId, rootFile, rootFile.room, messageId);
            ChatActivity.this.fileOpener.openFile(openRequest);
        }

        /**
         * Loads the room's media files from the server relative to the first loaded message and
         * opens the media viewer at the tapped message; nothing happens when no message is loaded.
         */
        public void onMediaOpen(long messageId, FileInfo file) {
            ChatPresenter presenter = ChatActivity.this.chatPresenter;
            ChatMessageItem firstMessage = presenter.getFirstMessage();
            if (firstMessage != null) {
                long firstMessageId = firstMessage.getIndex();
                RoomRepository presenterRoomRepository = presenter.roomRepository;
                long roomId = presenter.roomState.roomInfo.roomId;
                Integer direction = 1;
                // A failed request becomes an empty list, so the viewer still opens with what the
                // mapper makes of no server files.
                Single mediaFiles = presenterRoomRepository.apiService.restApi.getRoomFiles(roomId, 39, "media", null, direction, Long.valueOf(firstMessageId))
                        .map(new RoomFileMapper(roomId))
                        .map(files -> ((Files) files).files)
                        .onErrorReturnItem(new ArrayList<>())
                        .map(new MediaFileListMapper<>(presenter))
                        .compose(SchedulerProvider.singleToMainThread);
                // The viewer is opened for the tapped message id, after the list has been mapped
                // on the main thread.
                ChatImageOpener mediaViewerOpener = new ChatImageOpener(presenter, messageId);
                Disposable disposable = SubscribersKt.subscribeBy(mediaFiles, MediaLoadErrorHandler.INSTANCE, mediaViewerOpener);
                presenter.disposables.add(disposable);
            }
        }

        /**
         * Fetches the message's long text first and opens the preview screen only when that
         * succeeds; the preview gets the ids, not the fetched text.
         */
        public void onLongTextClick(long messageId, List<Long> parent2) {
            ChatActivity activity = ChatActivity.this;
            RoomInfo infoCopy = activity.chatPresenter.roomState.roomInfo;
            Disposable disposable = activity.roomRepository.getLongText(infoCopy.roomId, messageId).compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe((text) -> {
                        // The parent ids are copied into an ArrayList for the Intent.
                        ChatActivity.this.startActivity(ChatVeryLongTextPreviewActivity.createIntent(ChatActivity.this, infoCopy.roomId, messageId, new ArrayList<>(parent2)));
                    }, Throwable::printStackTrace);
            ChatActivity.this.disposables.add(disposable);
        }

        /**
         * Jumps to the message this one answers, and only normal text messages have a parent here.
         */
        public void onParentClick(ChatMessageItem viewModel) {
            ChatPresenter presenter1 = chatPresenter;
            ParentMessageItem parent2 = null;

            if (viewModel instanceof NormalViewModel) {
                parent2 = ((NormalViewModel) viewModel).getParentMessageItem();
            } else if (viewModel instanceof NormalSelfViewModel) {
                parent2 = ((NormalSelfViewModel) viewModel).getParentMessageItem();
            }
            if (parent2 != null) {
                long currentId = viewModel.getIndex();
                ParentMessage parentMeta = parent2.message;

                // A parent marked unavailable shows a snackbar instead of jumping.
                if (!parentMeta.available) {
                    ((ChatActivity) presenter1.view).showParentNotFound();
                } else {
                    // Scrolls the parent to the middle of the list, and the enable action runs
                    // when the move finishes.
                    presenter1.moveToMessage(parentMeta.messageId, ChatPresenter.ScrollPosition.MIDDLE, new ChatEnableAction(presenter1));
                    ActivityFinisher view = presenter1.view;
                    // The back-to-reply button returns to the message that was tapped; any user
                    // scroll hides that button again.
                    BottomScrollClickListener backToReplyListener = new BottomScrollClickListener(presenter1, currentId);
                    ((ChatActivity) view).backToReplyButton.setOnClickListener(backToReplyListener);
                }
            }
        }

        /**
         * Long-click handlers set ClickSuppressor.suppressed after showing the menu.
         */
        public void onMyFileLongClick(FileSelfViewModel userViewModel) {
            ChatActivity.showNoticeMenu(ChatActivity.this, userViewModel);
            ClickSuppressor.suppressed = true;
        }

        /**
         * Shows the other user's file menu, then sets the suppress flag.
         */
        public void onOtherFileLongClick(FileViewModel remoteViewModel) {
            ChatActivity.showOtherMessageMenu(ChatActivity.this, remoteViewModel);
            ClickSuppressor.suppressed = true;
        }

        /**
         * Offers download, save to drive, forward and external share, each left out when its build
         * flag hides it.
         */
        public void onFileMoreClick(long messageId, FileInfo file) {
            ChatPresenter chatPresenter = ChatActivity.this.chatPresenter;
            ActivityFinisher view = chatPresenter.view;

            Boolean hideCloudFunctions = BuildConfig.HIDE_CLOUD_FUNTIONS;
            boolean calendarMode = hideCloudFunctions;

            Boolean disableDownload = BuildConfig.DISABLE_DOWNLOAD;
            boolean alertMode = disableDownload;

            Boolean hideForwardFunctions = BuildConfig.HIDE_FORWARD_FUNCTIONS;
            boolean shareMode = hideForwardFunctions;

            Boolean hideShareExternalFunctions = BuildConfig.HIDE_SHARE_EXTERNAL_FUNCTIONS;
            boolean docuMode = hideShareExternalFunctions;

            ChatActivity activity = (ChatActivity) view;

            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
            alertDialogBuilder.content = file.name;
            if (!alertMode) {
                alertDialogBuilder.addItem(R.string.download, (View view2) -> activity.onDownloadClick(file, view2));
            }

            if (!calendarMode) {
                alertDialogBuilder.addItem(R.string.save_on_drive, (View view2) -> activity.onSaveToDriveClick(file, view2));
            }

            if (!shareMode) {
                alertDialogBuilder.addItem(R.string.forward, (View view2) -> activity.onForwardClick(file, view2));
            }

            if (!docuMode) {
                alertDialogBuilder.addItem(R.string.share_external, (View it) -> activity.onShareExternalClick(messageId, file, it));
            }
            alertDialogBuilder.show();
        }

        /**
         * Opens the profile within the room's team.
         */
        public void onProfileClick(long userId) {
            ChatActivity activity = ChatActivity.this;
            RoomInfo info = activity.chatPresenter.roomState.roomInfo;
            UserProfileActivity.Companion.open(activity, info.teamId, userId);
        }

        public void onUnavailableFileClick(FileInfo voteSelection) {
            // A file with no owner is reported as deleted; otherwise it is reported as expired.
            int msgId = voteSelection.hasNoOwner() ? R.string.alert_deleted_file : R.string.expired_file_msg;
            ChatActivity activity = ChatActivity.this;

            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setTitle(msgId);
            builder.show();
        }
    }
}
