/*
 * Composes a new feed post for a group or, through the intent's "Type" extra, edits an existing
 * feed or copies one into a group; the static factory methods build those intents. Text is typed
 * into a StyleEditText whose spans carry size, color, bold, underline and strike. contentWatcher
 * keeps those spans in step with the toolbar and turns "@" and "#" queries into paged suggestion
 * lists, whose picks become TagBackgroundColorSpan ranges with their markup kept in tagSpanTexts.
 * Picked files come back through onActivityResult into AddFilesTask. Posting runs validateAndPost,
 * an optional storage check, uploadLocalFiles, confirmDrmFiles and submitFeed, in that order.
 */
package com.peltavex.teamup.ui.post;

import kotlin.Unit;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peltavex.teamup.api.retrofit.request.EditFeedRequestBody;
import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.custom.HtmlWebView;
import com.peltavex.teamup.custom.JavaScriptCallBack;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.data.model.SelectedFile;
import com.peltavex.teamup.data.model.StorageInfo;
import com.peltavex.teamup.data.model.TagUserInfo;
import com.peltavex.teamup.data.model.UploadVideoInfo;
import com.peltavex.teamup.data.model.internal.Share;
import com.peltavex.teamup.data.model.vote.PreVote;
import com.peltavex.teamup.data.model.vote.PreVoteItemInfo;
import com.peltavex.teamup.data.model.vote.Vote;
import com.peltavex.teamup.domain.FeedError;
import com.peltavex.teamup.domain.vote.VoteError;
import com.peltavex.teamup.ui.explorer.FileExploreLauncherActivity;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan;
import com.peltavex.teamup.ui.vote.post.PostVoteActivity;
import com.peltavex.teamup.ui.vote.pre.PreVoteView;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.nightwhistler.htmlspanner.spans.FontFamilySpan;
import net.nightwhistler.htmlspanner.spans.SpanSpan;
import net.nightwhistler.htmlspanner.spans.TextUnderlineSpan;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import retrofit2.HttpException;

import unnamed.AppComponent;
import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.ActionBar;
import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.AttachPanelController;
import unnamed.BaseActivity;
import unnamed.CheckPrivacyUseCase;
import io.reactivex.Completable;
import unnamed.NetworkUtils;
import unnamed.EditFeed;
import java.util.Collections;
import io.reactivex.internal.functions.Functions;
import unnamed.FeatureFlags;
import unnamed.FeedApiSource;
import unnamed.FeedRepository;
import unnamed.FeedResultMapper;
import unnamed.FeedTagAdapter;
import unnamed.ListItem;
import unnamed.FeedWebViewClient;
import unnamed.FileRepository;
import unnamed.ViewUtils;
import unnamed.GetGroupMembers;
import unnamed.GetTagFeeds;
import unnamed.TagUserLoader;
import unnamed.GroupMember;
import unnamed.HtmlSpanParser;
import unnamed.ActivityPopupObservable;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import io.reactivex.Single;
import unnamed.ParseFeedHtmlTask;
import unnamed.FeedPostUseCase;
import unnamed.PostFeedFunction;
import unnamed.VoteMapper;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import unnamed.RemoveTextStyleListener;
import unnamed.ColorUtils;
import unnamed.SchedulerProvider;
import unnamed.SelectionChangeListener;
import unnamed.MessageProvider;
import unnamed.ShortcutKeyListener;
import unnamed.SnackbarUtils;
import unnamed.StoragePermissionRequester;
import unnamed.StringUtils;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DatabaseHelper;
import unnamed.TeamUpUtils;
import unnamed.TeamUserRepository;
import unnamed.UserTagAdapter;
import io.reactivex.disposables.Disposable;

/**
 * Keeps all editor state in public fields shared by the listeners below, and most methods read and
 * write these fields directly rather than passing values. A type 2 feed whose html uses tags
 * outside a small set is shown in htmlContentView instead of the editor. Tapping one of its
 * elements opens just that element in contentEdit, and the OK menu item writes it back into
 * contentDocument.
 */
public class PostFeedActivity extends BaseActivity implements ActionMode.Callback, View.OnClickListener, View.OnTouchListener,
        SelectionChangeListener {
    public FrameLayout imageAttachLayout;
    public GetGroupMembers groupMembersUseCase;
    public FrameLayout movieAttachLayout;
    /**
     * Shown at the end of onCreate and hidden by onFeedGroupInfoLoaded once the group info
     * arrives.
     */
    public LinearLayout loadingProgress;
    public VoteMapper preVoteMapper;
    public FrameLayout fileAttachLayout;
    /**
     * The attach board and the style board share the bottom area: opening one hides the other, and
     * closing the style board brings the attach board back.
     */
    public RelativeLayout attachBoardLayout;
    public FeedPostUseCase postFeedUseCase;
    /**
     * Element of contentDocument chosen through HtmlEditInterface.onClickText. Its inner html is
     * shown in contentEdit while htmlEditing is set, and the OK menu item replaces it with the
     * edited text.
     */
    public Element selectedElement;
    public RelativeLayout styleBoardLayout;
    public EditFeed editFeedUseCase;
    /**
     * Jsoup document built by parseFeedHtml on a background thread from feedInfo.extraTextB
     * wrapped in html and body tags. After an element edit, its full string goes to extraTextC and
     * its body html back to extraTextB.
     */
    public Document contentDocument;
    /**
     * Created afresh by each uploadLocalFiles call. Dismissing it clears the pending uploads and
     * re-enables the post item; submitFeed's completion handlers and onUploadError dismiss it.
     */
    public LoadingDialog loadingDialog;
    public StoragePermissionRequester storagePermission;
    /**
     * Disabled while a post, an edit or a storage check runs, so a second tap cannot start another
     * one; the completion handlers, error handlers and dialog-dismiss listener below turn it back
     * on.
     */
    public MenuItem postMenuItem;
    /**
     * Layout params for the suggestion lists. repositionTagLists picks the "Above" pair when the
     * cursor baseline lies in the lower half of the space over attachMenu, the "Top" pair
     * otherwise, and sets their margins each time.
     */
    public RelativeLayout.LayoutParams userTagAboveParams;
    public long myUserIndex;
    public MenuItem editOkMenuItem;
    public RelativeLayout.LayoutParams feedTagAboveParams;
    /**
     * Value of the intent's "Type" extra: "Edit", "Copy", or null for a new post; isEditMode and
     * isCopyMode compare against it.
     */
    public String feedType;
    public RelativeLayout.LayoutParams userTagTopParams;
    public InputMethodManager inputMethodManager;
    public RelativeLayout.LayoutParams feedTagTopParams;
    public ActionBar actionBar;
    public ImageView imageAttachBg;
    /**
     * The feed being edited or copied, null for a new post. In copy mode it is a fresh FeedInfo
     * holding only teamId, type, content and the two extra text fields, so no feed id is carried
     * over.
     */
    public FeedInfo feedInfo;
    public ImageView movieAttachBg;
    /**
     * Team and group the post goes to. Edit mode first builds it from the feed's own ids, and
     * onFeedGroupInfoLoaded later replaces it with the server's copy.
     */
    public FeedGroupInfo feedGroupInfo;
    public ImageView fileAttachBg;
    /**
     * Cursor offset, line, baseline and ascent, measured by repositionTagLists together with the
     * attachMenu y position so the tag lists can be placed next to the cursor.
     */
    public int cursorOffset;
    public ListView userTagListView;
    public TextView imageCountView;
    public Layout editLayout;
    public ListView feedTagListView;
    public TextView movieCountView;
    public int cursorLine;
    public LinearLayout fileContainer;
    public TextView fileCountView;
    public int cursorBaseline;
    public LinearLayout attachMenu;
    public int cursorAscent;
    /**
     * Preview of the attached vote; setVoteVisible shows it and switches the vote icon with it.
     */
    public PreVoteView preVoteView;
    /**
     * Margins last applied to both tag lists by repositionTagLists.
     */
    public int tagListTopMargin;
    public LinearLayout voteDeletedView;
    public int tagListBottomMargin;
    /**
     * Holds the attachment rows; its height is set to three fifths of the screen width when an
     * html feed's attachments load.
     */
    public ScrollView attachScrollView;
    public ImageButton forceAlarmButton;
    public int attachMenuY;
    public ImageView styleButton;
    public ImageButton keyboardButton;
    public ImageView voteButton;
    /**
     * Regex source strings read from resources in onCreate. contentWatcher compiles both afresh on
     * every text change and looks for the match that holds the cursor.
     */
    public String userTagPattern;
    public TextView voteNewBadge;
    public String feedTagPattern;
    public ImageView styleBoardCloseButton;
    /**
     * The adapters read their keyword field to mark the query; the watcher sets it before
     * notifying the list.
     */
    public UserTagAdapter userTagAdapter;
    public ImageView textSizeButton;
    public FeedTagAdapter feedTagAdapter;
    public ImageView textColorButton;
    public ImageView boldButton;
    public ImageView underlineButton;
    public ImageView strikeButton;
    public TextView removeStyleButton;
    public LinearLayout textSizePopup;
    public ImageView fontSmallButton;
    public ImageView fontNormalButton;
    public ImageView fontLargeButton;
    public ImageView fontBigButton;
    public HorizontalScrollView textColorPopup;
    /**
     * Text between the "@" and the cursor for the active user tag query. The scroll pager resends
     * it for later pages, and showUserTagResults filters group member names by it.
     */
    public String userTagQuery;
    public LinearLayout textColorContainer;
    /**
     * Numeric value of the digits after "#" for the active feed tag query, parsed with
     * Long.parseLong, so leading zeros are lost: "#007" queries 7 and the adapter keyword becomes
     * "7".
     */
    public Long feedTagQuery;
    /**
     * Share payload from the intent. applyShareData consumes it once and sets it back to null.
     */
    public Share shareData;
    /**
     * Screen width in pixels; three fifths of it become the attachment area height when an html
     * feed's attachments load.
     */
    public int screenWidth;
    public AttachPanelController attachPanelController;
    /**
     * Keyboard height subscription created in onResume. Each emission also runs applyShareData and
     * the one-time attachment load.
     */
    public Disposable keyboardSubscription;
    public FeedRepository feedRepository;
    public FileRepository fileRepository;
    public TeamUserRepository userRepository;
    public StyleEditText contentEdit;
    public GetTagFeeds feedTagUseCase;
    public HtmlWebView htmlContentView;
    public TagUserLoader tagUserUseCase;
    /**
     * Elements of the html view, looked up by the index that the page script passes to
     * onClickText.
     */
    public HashMap<Integer, Element> clickableElements = new HashMap<>();
    /**
     * Set in onCreate for edit and copy modes so the feed's own files are added once, by whichever
     * comes first of the keyboard height callback in onResume and the delayed handler used for
     * html feeds; both clear it after loading.
     */
    public boolean pendingAttachLoad = false;
    /**
     * True while a web view element is open in contentEdit. The back key and the home button then
     * return to the web view instead of leaving the screen.
     */
    public boolean htmlEditing = false;
    public CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * True for a type 2 feed whose top-level body children use only tags from the set listed in
     * onCreate. Such html is turned into spans and edited directly; otherwise it stays in the web
     * view and buildContent sends extraTextB as it is.
     */
    public boolean simpleHtmlContent = false;
    /**
     * Device files added by AddFilesTask. uploadLocalFiles uploads each of them and
     * checkStorageCapacity sums their sizes; cloud files and the feed's own files never enter this
     * list.
     */
    public ArrayList<FileInfo> localFiles = new ArrayList<>();
    /**
     * Sizes behind SMALL, NORMAL, LARGE and BIG, in that order. 11, the NORMAL size, counts as the
     * default, so text typed at that size with no other style gets no span.
     */
    public float[] fontSizes = {9.0F, 11.0F, 14.0F, 17.0F};
    /**
     * 0 stands for FontSize.NONE; in that case customFontSize, when above 0, is the size used for
     * new spans.
     */
    public float currentFontSize = 11.0F;
    /**
     * Size read from a span that matched none of fontSizes in refreshStyleButtons; it is only used
     * while currentFontSize is 0.
     */
    public float customFontSize = 0.0F;
    /**
     * Palette for the ten color swatches, in the same order as the swatch view ids in onCreate and
     * the tag names in onColorPicked. Index 0 counts as the default color, and a span color of 0
     * is treated as equal to it.
     */
    public int[] textColors = {-16777216, -7171438, -65536, -16384, -256, -7155632, -16732080, -16731920, -16748352, -9424736};
    /**
     * Chosen palette color. 0 means unset and never counts as a style mismatch in contentWatcher.
     */
    public int currentTextColor = 0;
    /**
     * Toggle state of the bold, underline and strike buttons; applyTextStyle flips them and
     * refreshStyleButtons reloads them from the spans at the cursor.
     */
    public boolean boldEnabled = false;
    public boolean underlineEnabled = false;
    public boolean strikeEnabled = false;
    /**
     * Selection cached by onSelectionChanged and used as the range for style changes.
     * refreshStyleButtons moves it to a tag's start for a moment and restores it afterwards.
     */
    public int selectionStart = 0;
    public int selectionEnd = 0;
    /**
     * Attachment counts per kind shown on the attach buttons. addFileItemView raises them,
     * removeFileItem lowers them, and confirmExit asks before leaving when their sum is above 0.
     */
    public int imageCount = 0;
    public int movieCount = 0;
    public int fileCount = 0;
    /**
     * Tagged ids sent with the post. Each tag span adds one entry and removal takes out the first
     * equal entry, so two tags for the same user give two entries.
     */
    public ArrayList<Long> tagUserIds = new ArrayList<>();
    public ArrayList<Long> tagFeedIds = new ArrayList<>();
    /**
     * Names of tagged users, added and removed together with tagUserIds.
     */
    public ArrayList<String> tagUserNames = new ArrayList<>();
    /**
     * Range of the typed tag query, from the "@" or "#" up to the cursor; tagItemClickListener
     * replaces exactly this range with the chosen tag. Both stay -1 until a query is seen.
     */
    public int tagStart = -1;
    public int tagEnd = -1;
    /**
     * Markup for each tag span, "@{userId,name}" or "#{feedId}". buildContent and the OK menu item
     * swap each span's text back to this string, and contentWatcher reads ids and names out of it.
     */
    public HashMap<TagBackgroundColorSpan, String> tagSpanTexts = new HashMap<>();
    public ArrayList<TagUserInfo> userTagList = new ArrayList<>();
    /**
     * Paging guard for the user list: set before each page request and cleared only when a page
     * returns exactly 20 rows. It starts true so scrolling cannot page before the first query has
     * answered.
     */
    public boolean userTagPagingLocked = true;
    public ArrayList<ListItem> feedTagList = new ArrayList<>();
    /**
     * Same guard for feed tags, but it starts false and a failed page request clears it again.
     */
    public boolean feedTagPagingLocked = false;
    /**
     * Target file handed to the camera, read back in onActivityResult for request code 3.
     */
    public File captureFile = null;
    /**
     * Every attachment row on screen. Device files carry uploadFilePath and receive their fileId
     * after upload; entries without a path count as cloud files in submitFeed, which sends only
     * fileIds and refuses to post while any row lacks one.
     */
    public ArrayList<FileInfo> attachedFiles = new ArrayList<>();
    /**
     * Local paths already attached, so AddFilesTask can reject a second add of the same path. The
     * task reads it on a background thread, which is why access is wrapped in synchronized blocks.
     */
    public HashSet<String> addedFilePaths = new HashSet<>();
    /**
     * Upload results, which confirmDrmFiles scans for files whose DRM state is NOT_APPLIED.
     */
    public List<FileInfo> uploadedFiles = new ArrayList<>();
    /**
     * Vote built in PostVoteActivity and returned with request code 13 or 14; sent with a new
     * post, and null when there is none.
     */
    public PreVote preVote = null;
    /**
     * Toggled by the force alarm button and passed with a new post; edit mode hides the button.
     */
    public boolean forceAlarm = false;
    /**
     * Derived from the keyboard height in onResume and flipped by the keyboard button; the back
     * key handler and repositionTagLists depend on it.
     */
    public boolean keyboardVisible = true;
    /**
     * Title restored whenever the html element editor closes.
     */
    public String toolbarTitle = "";
    /**
     * Group members keyed by user index, loaded once in onCreate. Names matching the query lead
     * the user suggestion list, and filterNewTagUsers drops server rows already present here.
     */
    public Map<Long, TagUserInfo> groupMembers = new LinkedHashMap<>();
    /**
     * Loads the next page of 20 user suggestions when the list is scrolled to its end, using the
     * current list size as the offset; with 20 rows shown the next request asks from offset 20.
     */
    public AbsListView.OnScrollListener userTagScrollListener = new AbsListView.OnScrollListener() {
        // Paging needs a reported scroll state other than the initial 0, so onScroll calls made
        // before any scroll do not request pages.
        public int scrollState = 0;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount != 0) {
                // Locked before the request so further onScroll calls while it runs do not start
                // another one.
                if (!PostFeedActivity.this.userTagPagingLocked && scrollState != 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    PostFeedActivity.this.userTagPagingLocked = true;
                    FeedGroupInfo groupInfo = PostFeedActivity.this.feedGroupInfo;
                    Disposable subscription = PostFeedActivity.this.tagUserUseCase.loadTagUsers(new TagUserLoader.TagUserQuery(
                            groupInfo.teamId, groupInfo.feedGroupId, 20, PostFeedActivity.this.userTagList.size(),
                            PostFeedActivity.this.userTagQuery)).compose(SchedulerProvider.ioToMainThreadSchedulers()).subscribe(list -> {
                        // The offset used above is userTagList.size(), which also counts the group
                        // members that showUserTagResults put first.
                        List newUsers = PostFeedActivity.filterNewTagUsers(PostFeedActivity.this, list);
                        PostFeedActivity.this.userTagList.addAll(newUsers);
                        PostFeedActivity.this.userTagAdapter.notifyDataSetChanged();
                        // A shorter page means the end was reached, so the lock stays set and
                        // scrolling stops paging until a new query unlocks it.
                        if (list.size() == 20) {
                            PostFeedActivity.this.userTagPagingLocked = false;
                        }
                    }, Throwable::printStackTrace);
                    PostFeedActivity.this.subscriptions.add(subscription);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            scrollState = state;
        }
    };
    /**
     * Same paging for feed tag suggestions, keyed by the numeric feedTagQuery and the team id
     * only.
     */
    public AbsListView.OnScrollListener feedTagScrollListener = new AbsListView.OnScrollListener() {
        public int scrollState = 0;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount != 0) {
                if (!PostFeedActivity.this.feedTagPagingLocked && scrollState != 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    PostFeedActivity.this.feedTagPagingLocked = true;
                    Disposable subscription = PostFeedActivity.this.feedTagUseCase.execute(new GetTagFeeds.Param(
                            PostFeedActivity.this.feedGroupInfo.teamId, 20, PostFeedActivity.this.feedTagList.size(),
                            PostFeedActivity.this.feedTagQuery)).compose(SchedulerProvider.ioToMainThreadSchedulers()).subscribe(list -> {
                        PostFeedActivity.this.feedTagList.addAll(list);
                        PostFeedActivity.this.feedTagAdapter.notifyDataSetChanged();
                        if (list.size() == 20) {
                            PostFeedActivity.this.feedTagPagingLocked = false;
                        }
                    }, error -> PostFeedActivity.this.feedTagPagingLocked = false);
                    PostFeedActivity.this.subscriptions.add(subscription);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            scrollState = state;
        }
    };
    /**
     * AddFilesTask instances started by addFiles, cancelled in onDestroy.
     */
    public HashSet<AsyncTask> runningTasks = new HashSet<>();
    /**
     * Per-file upload subscriptions. Clearing them when the loading dialog is dismissed stops the
     * remaining uploads.
     */
    public CompositeDisposable uploadSubscriptions = new CompositeDisposable();
    /**
     * Storage permission requests for device file picking, kept apart from subscriptions, which
     * onPause clears; this group is only cleared in onDestroy.
     */
    private final CompositeDisposable fileSelectionSubscriptions = new CompositeDisposable();
    /**
     * Set on every row's delete button by addFileItemView.
     */
    public View.OnClickListener fileDeleteListener;
    /**
     * Runs on every change of contentEdit; removed and re-added around programmatic edits that
     * must not start tag searches or span fixes.
     */
    public TextWatcher contentWatcher;
    public AdapterView.OnItemClickListener tagItemClickListener;
    /**
     * Editable lengths seen by onSelectionChanged, used to tell a plain cursor move from a change
     * that contentWatcher already handled.
     */
    public int prevTextLength;
    public int currentTextLength;
    /**
     * Set when a device file was uploaded or a cloud file attached, and reported as analytics
     * events after a successful post.
     */
    public boolean attachedLocalFile;
    public boolean attachedCloudFile;

    /**
     * Builds the listeners that need the activity instance; the views and state they touch are
     * assigned later, in onCreate.
     */
    public PostFeedActivity() {
        new ArrayList<>();
        fileDeleteListener = view -> {
            if (view.getId() == com.peltavex.teamup.rnc.R.id.timeline_newfeed_file_item_delete) {
                removeFileItem(view);
            }
        };
        // beforeTextChanged keeps the previous text. onTextChanged first looks for a tag query
        // around the cursor, then applies the toolbar style to inserted text or refreshes the
        // buttons after a deletion, and finally keeps the tag spans and their id lists consistent
        // with the edit.
        contentWatcher = new TextWatcher() {
            // Selection end taken at the start of each onTextChanged; the result handlers only
            // position and show a list when it is above 0.
            public int cursorPos;
            public String previousText;
            public Matcher userTagMatcher;
            public Matcher feedTagMatcher;

            // Puts group members whose name contains the query first, leaving out the signed-in
            // user, then the server rows that filterNewTagUsers keeps. A page of exactly 20 server
            // rows unlocks scroll paging.
            public void showUserTagResults(List list) throws Exception {
                PostFeedActivity.this.userTagList.clear();
                ArrayList matchedMembers = new ArrayList<>();
                for (TagUserInfo info : PostFeedActivity.this.groupMembers.values()) {
                    if (info.name.contains(PostFeedActivity.this.userTagQuery)) {
                        if (PostFeedActivity.this.myUserIndex != info.userId) {
                            matchedMembers.add(info);
                        }
                    }
                }
                List newUsers = PostFeedActivity.filterNewTagUsers(PostFeedActivity.this, list);
                PostFeedActivity.this.userTagList.addAll(matchedMembers);
                PostFeedActivity.this.userTagList.addAll(newUsers);
                if (cursorPos > 0) {
                    // The list is moved next to the cursor before it is shown, and the selection
                    // jumps back to the first row of the new results.
                    PostFeedActivity.this.repositionTagLists();
                    PostFeedActivity.this.userTagListView.setVisibility(View.VISIBLE);
                    UserTagAdapter adapter = PostFeedActivity.this.userTagAdapter;
                    adapter.keyword = PostFeedActivity.this.userTagQuery;
                    adapter.notifyDataSetChanged();
                    PostFeedActivity.this.userTagListView.setSelection(0);
                }
                if (list.size() == 20) {
                    PostFeedActivity.this.userTagPagingLocked = false;
                }
                // Visibility follows the merged list, so a query matching only group members still
                // shows the list, and one matching nothing hides it.
                if (PostFeedActivity.this.userTagList.isEmpty()) {
                    PostFeedActivity.this.userTagListView.setVisibility(View.GONE);
                } else {
                    PostFeedActivity.this.userTagListView.setVisibility(View.VISIBLE);
                }
            }

            // Replaces the feed suggestions with the first page, with the same unlock rule of
            // exactly 20 rows.
            public void showFeedTagResults(List list) throws Exception {
                PostFeedActivity.this.feedTagList.clear();
                PostFeedActivity.this.feedTagList.addAll(list);
                if (cursorPos > 0) {
                    PostFeedActivity.this.repositionTagLists();
                    PostFeedActivity.this.feedTagListView.setVisibility(View.VISIBLE);
                    PostFeedActivity.this.feedTagAdapter.keyword = String.valueOf(PostFeedActivity.this.feedTagQuery);
                    PostFeedActivity.this.feedTagAdapter.notifyDataSetChanged();
                    PostFeedActivity.this.feedTagListView.setSelection(0);
                }
                if (list.size() == 20) {
                    PostFeedActivity.this.feedTagPagingLocked = false;
                }
                if (PostFeedActivity.this.feedTagList.isEmpty()) {
                    PostFeedActivity.this.feedTagListView.setVisibility(View.GONE);
                } else {
                    PostFeedActivity.this.feedTagListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                // Kept so onTextChanged can compare lengths: a longer text means an insertion, a
                // shorter one a deletion.
                previousText = text.toString();
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Both patterns are compiled on each change and search the whole text, not only
                // the changed part.
                userTagMatcher = Pattern.compile(PostFeedActivity.this.userTagPattern).matcher(text.toString());
                feedTagMatcher = Pattern.compile(PostFeedActivity.this.feedTagPattern).matcher(text.toString());
                if ((cursorPos = PostFeedActivity.this.contentEdit.getSelectionEnd()) > 0) {
                    boolean userTagFound = userTagMatcher.find();
                    if (userTagFound) {
                        for (; userTagFound; userTagFound = userTagMatcher.find()) {
                            // The cursor must be at least two past the match start and not past
                            // its end. With "@" at 5, a cursor at 6, right after the "@", shows
                            // nothing, and a cursor at 8 queries the two characters at 6 and 7.
                            if (cursorPos > userTagMatcher.start() + 1 && cursorPos <= userTagMatcher.end()) {
                                PostFeedActivity.this.tagStart = userTagMatcher.start();
                                PostFeedActivity.this.tagEnd = cursorPos;
                                PostFeedActivity.this.userTagQuery = text.toString().substring(
                                        PostFeedActivity.this.tagStart + 1, PostFeedActivity.this.tagEnd);
                                FeedGroupInfo groupInfo = PostFeedActivity.this.feedGroupInfo;
                                // First page: 20 rows from offset 0. Results arrive on the main
                                // thread through showUserTagResults.
                                Disposable subscription = PostFeedActivity.this.tagUserUseCase.loadTagUsers(new TagUserLoader.TagUserQuery(
                                        groupInfo.teamId, groupInfo.feedGroupId, 20, 0, PostFeedActivity.this.userTagQuery))
                                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                                        .subscribe(this::showUserTagResults, Throwable::printStackTrace);
                                PostFeedActivity.this.subscriptions.add(subscription);
                            } else {
                                // A match that does not hold the cursor hides the list, so results
                                // only come from a match holding the cursor.
                                PostFeedActivity.this.userTagListView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // No user tag match at all hides the list.
                        PostFeedActivity.this.userTagListView.setVisibility(View.GONE);
                    }
                    boolean feedTagFound = feedTagMatcher.find();
                    if (feedTagFound) {
                        for (; feedTagFound; feedTagFound = feedTagMatcher.find()) {
                            if (cursorPos > feedTagMatcher.start() + 1 && cursorPos <= feedTagMatcher.end()) {
                                PostFeedActivity.this.tagStart = feedTagMatcher.start();
                                PostFeedActivity.this.tagEnd = cursorPos;
                                // Tag spans already placed in the query range decide whether the
                                // "#" text is an existing tag.
                                Editable editable = PostFeedActivity.this.contentEdit.getEditableText();
                                TagBackgroundColorSpan[] tagSpans = editable.getSpans(PostFeedActivity.this.tagStart,
                                        PostFeedActivity.this.tagEnd, TagBackgroundColorSpan.class);
                                if (tagSpans.length > 0) {
                                    int spanStart = PostFeedActivity.this.contentEdit.getEditableText().getSpanStart(tagSpans[0]);
                                    int spanEnd = PostFeedActivity.this.contentEdit.getEditableText().getSpanEnd(tagSpans[0]);
                                    // The typed text is already inside an attached tag
                                    if (PostFeedActivity.this.tagStart >= spanStart && PostFeedActivity.this.tagEnd <= spanEnd) {
                                        PostFeedActivity.this.feedTagListView.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                                // The digits after "#" up to the cursor.
                                String query = text.toString().substring(PostFeedActivity.this.tagStart + 1,
                                        PostFeedActivity.this.tagEnd);
                                // At most 18 characters, so Long.parseLong stays within the long
                                // range; longer queries start no search.
                                if (query.length() < 19) {
                                    PostFeedActivity.this.feedTagQuery = Long.parseLong(query);
                                    Disposable subscription = PostFeedActivity.this.feedTagUseCase.execute(new GetTagFeeds.Param(
                                            PostFeedActivity.this.feedGroupInfo.teamId, 20, 0, PostFeedActivity.this.feedTagQuery))
                                            .compose(SchedulerProvider.ioToMainThreadSchedulers())
                                            .subscribe(this::showFeedTagResults, Functions.emptyConsumer());
                                    PostFeedActivity.this.subscriptions.add(subscription);
                                }
                            } else {
                                PostFeedActivity.this.feedTagListView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        PostFeedActivity.this.feedTagListView.setVisibility(View.GONE);
                    }
                    // Insertion: the new text is the addedLength characters before cursorPos.
                    // Typing "ab" so the length goes from 10 to 12 with the cursor ending at 7
                    // means positions 5 and 6.
                    if (previousText.length() < text.toString().length()) {
                        int addedLength = text.toString().length() - previousText.length();
                        Editable editable = PostFeedActivity.this.contentEdit.getEditableText();
                        // Style spans touching the cursor decide whether the new characters
                        // already carry the toolbar style.
                        CharacterStyle[] styles = editable.getSpans(cursorPos, cursorPos, CharacterStyle.class);
                        applyStyle: {
                            // Taken when at least one span other than a lone BackgroundColorSpan
                            // touches the cursor.
                            if (styles.length != 0 && (styles.length != 1 || !(styles[0] instanceof BackgroundColorSpan))) {
                                boolean sizeMismatch = false;
                                boolean colorMismatch = false;
                                boolean boldMismatch = false;
                                boolean underlineMismatch = false;
                                boolean strikeMismatch = false;
                                boolean hasSize = false;
                                boolean hasColor = false;
                                boolean hasBold = false;
                                boolean hasUnderline = false;
                                boolean hasStrike = false;
                                // For each style span that starts before the cursor, compares its
                                // attribute with the toolbar state and notes which attributes are
                                // covered. Spans that have become empty are removed instead of
                                // compared.
                                for (CharacterStyle style : styles) {
                                    if (!(style instanceof BackgroundColorSpan)) {
                                        int spanStart = PostFeedActivity.this.contentEdit.getEditableText().getSpanStart(style);
                                        if (spanStart == PostFeedActivity.this.contentEdit.getEditableText().getSpanEnd(style)) {
                                            PostFeedActivity.this.contentEdit.getEditableText().removeSpan(style);
                                        } else if (spanStart < cursorPos) {
                                            if (!(style instanceof SpanSpan)) {
                                                if (style instanceof AbsoluteSizeSpan) {
                                                    // AbsoluteSizeSpan sizes are divided by 6 before
                                                    // comparing: 54 gives 9, matching SMALL's 9. A
                                                    // currentFontSize of 0 never counts as a mismatch.
                                                    int size = ((AbsoluteSizeSpan) style).getSize() / 6;
                                                    float fontSize = PostFeedActivity.this.currentFontSize;
                                                    if (fontSize != 0.0F && size != fontSize) {
                                                        sizeMismatch = true;
                                                    }
                                                    hasSize = true;
                                                    continue;
                                                }
                                                if (style instanceof RelativeSizeSpan) {
                                                    // RelativeSizeSpan scales 11 and is truncated to
                                                    // int: a change of 1.5 gives 16.
                                                    int size = (int) (((RelativeSizeSpan) style).getSizeChange() * 11.0F);
                                                    float fontSize = PostFeedActivity.this.currentFontSize;
                                                    if (fontSize != 0.0F && size != fontSize) {
                                                        sizeMismatch = true;
                                                    }
                                                    hasSize = true;
                                                    continue;
                                                }
                                                if (style instanceof ForegroundColorSpan) {
                                                    int foregroundColor = ((ForegroundColorSpan) style).getForegroundColor();
                                                    int textColor = PostFeedActivity.this.currentTextColor;
                                                    // A color counts as different unless the toolbar
                                                    // color is 0, the colors are equal, or the span
                                                    // holds 0 while the toolbar holds textColors[0].
                                                    if (textColor != 0 && foregroundColor != textColor
                                                            && (foregroundColor != 0 || textColor != PostFeedActivity.this.textColors[0])) {
                                                        colorMismatch = true;
                                                    }
                                                    hasColor = true;
                                                    continue;
                                                }
                                                if (style instanceof TextUnderlineSpan) {
                                                    if (!PostFeedActivity.this.underlineEnabled) {
                                                        underlineMismatch = true;
                                                    }
                                                    hasUnderline = true;
                                                    continue;
                                                }
                                                if (!(style instanceof StrikethroughSpan)) {
                                                    if (style instanceof StyleSpan) {
                                                        // Only the lowest bit of the span's style is
                                                        // compared with boldEnabled.
                                                        if ((((StyleSpan) style).getStyle() & 1) == 1
                                                                != PostFeedActivity.this.boldEnabled) {
                                                            boldMismatch = true;
                                                        }
                                                    } else {
                                                        // Span types not handled above are skipped and add
                                                        // nothing to the coverage flags.
                                                        if (!(style instanceof FontFamilySpan)) {
                                                            continue;
                                                        }
                                                        // FontFamilySpan's field e is compared with
                                                        // boldEnabled, and the span counts toward bold
                                                        // coverage.
                                                        if (((FontFamilySpan) style).e != PostFeedActivity.this.boldEnabled) {
                                                            boldMismatch = true;
                                                        }
                                                    }
                                                    hasBold = true;
                                                    continue;
                                                }
                                                if (!PostFeedActivity.this.strikeEnabled) {
                                                    strikeMismatch = true;
                                                }
                                            } else {
                                                // One SpanSpan holds all five attributes, so a
                                                // single span can cover every attribute; strike
                                                // coverage is set just after this block.
                                                SpanSpan span = (SpanSpan) style;
                                                float spanSize = span.fontSize;
                                                float fontSize = PostFeedActivity.this.currentFontSize;
                                                if (fontSize != 0.0F && spanSize != fontSize) {
                                                    sizeMismatch = true;
                                                }
                                                int spanColor = span.color;
                                                int textColor = PostFeedActivity.this.currentTextColor;
                                                if (textColor != 0 && spanColor != textColor
                                                        && (spanColor != 0 || textColor != PostFeedActivity.this.textColors[0])) {
                                                    colorMismatch = true;
                                                }
                                                if (span.bold != PostFeedActivity.this.boldEnabled) {
                                                    boldMismatch = true;
                                                }
                                                if (span.underline != PostFeedActivity.this.underlineEnabled) {
                                                    underlineMismatch = true;
                                                }
                                                if (span.strikeThrough != PostFeedActivity.this.strikeEnabled) {
                                                    strikeMismatch = true;
                                                }
                                                hasSize = true;
                                                hasColor = true;
                                                hasBold = true;
                                                hasUnderline = true;
                                            }
                                            // Reached only by StrikethroughSpan and SpanSpan; the
                                            // other types leave the loop body earlier with
                                            // continue.
                                            hasStrike = true;
                                        }
                                    }
                                }
                                splitStyles: {
                                    // One differing attribute is enough to split every style span
                                    // around the inserted text.
                                    if (sizeMismatch || colorMismatch || boldMismatch || underlineMismatch || strikeMismatch) {
                                        // Split the surrounding spans so the inserted text gets the current style
                                        for (CharacterStyle style : styles) {
                                            int spanStart = PostFeedActivity.this.contentEdit.getEditableText().getSpanStart(style);
                                            int spanEnd = PostFeedActivity.this.contentEdit.getEditableText().getSpanEnd(style);
                                            // A span already removed in this pass reports -1 and
                                            // is skipped; spans starting at the cursor or later
                                            // need no split.
                                            if (spanStart >= 0 && spanEnd > 0 && spanStart < cursorPos) {
                                                if (style instanceof SpanSpan) {
                                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(style);
                                                    SpanSpan head = new SpanSpan();
                                                    SpanSpan original = (SpanSpan) style;
                                                    original.copyTo(head);
                                                    PostFeedActivity.this.contentEdit.getEditableText()
                                                            .setSpan(head, spanStart, cursorPos - addedLength, 34);
                                                    if (spanEnd > cursorPos) {
                                                        SpanSpan tail = StringUtils.copySpan(original);
                                                        PostFeedActivity.this.contentEdit.getEditableText()
                                                                .setSpan(tail, cursorPos, spanEnd, 34);
                                                    }
                                                } else if (style instanceof AbsoluteSizeSpan) {
                                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(style);
                                                    AbsoluteSizeSpan original = (AbsoluteSizeSpan) style;
                                                    // Each platform span type gets the same head and
                                                    // tail split, each part rebuilt from the original's
                                                    // value.
                                                    AbsoluteSizeSpan head = new AbsoluteSizeSpan(original.getSize());
                                                    PostFeedActivity.this.contentEdit.getEditableText()
                                                            .setSpan(head, spanStart, cursorPos - addedLength, 34);
                                                    if (spanEnd > cursorPos) {
                                                        AbsoluteSizeSpan tail = new AbsoluteSizeSpan(original.getSize());
                                                        PostFeedActivity.this.contentEdit.getEditableText()
                                                                .setSpan(tail, cursorPos, spanEnd, 34);
                                                    }
                                                } else if (style instanceof RelativeSizeSpan) {
                                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(style);
                                                    RelativeSizeSpan original = (RelativeSizeSpan) style;
                                                    RelativeSizeSpan head = new RelativeSizeSpan(original.getSizeChange());
                                                    PostFeedActivity.this.contentEdit.getEditableText()
                                                            .setSpan(head, spanStart, cursorPos - addedLength, 34);
                                                    if (spanEnd > cursorPos) {
                                                        RelativeSizeSpan tail = new RelativeSizeSpan(original.getSizeChange());
                                                        PostFeedActivity.this.contentEdit.getEditableText()
                                                                .setSpan(tail, cursorPos, spanEnd, 34);
                                                    }
                                                } else if (style instanceof ForegroundColorSpan) {
                                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(style);
                                                    ForegroundColorSpan original = (ForegroundColorSpan) style;
                                                    ForegroundColorSpan head = new ForegroundColorSpan(original.getForegroundColor());
                                                    PostFeedActivity.this.contentEdit.getEditableText()
                                                            .setSpan(head, spanStart, cursorPos - addedLength, 34);
                                                    if (spanEnd > cursorPos) {
                                                        ForegroundColorSpan tail = new ForegroundColorSpan(original.getForegroundColor());
                                                        PostFeedActivity.this.contentEdit.getEditableText()
                                                                .setSpan(tail, cursorPos, spanEnd, 34);
                                                    }
                                                } else if (style instanceof TextUnderlineSpan) {
                                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(style);
                                                    TextUnderlineSpan head = new TextUnderlineSpan();
                                                    PostFeedActivity.this.contentEdit.getEditableText()
                                                            .setSpan(head, spanStart, cursorPos - addedLength, 34);
                                                    if (spanEnd > cursorPos) {
                                                        TextUnderlineSpan tail = new TextUnderlineSpan();
                                                        PostFeedActivity.this.contentEdit.getEditableText()
                                                                .setSpan(tail, cursorPos, spanEnd, 34);
                                                    }
                                                } else if (style instanceof StrikethroughSpan) {
                                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(style);
                                                    StrikethroughSpan head = new StrikethroughSpan();
                                                    PostFeedActivity.this.contentEdit.getEditableText()
                                                            .setSpan(head, spanStart, cursorPos - addedLength, 34);
                                                    if (spanEnd > cursorPos) {
                                                        StrikethroughSpan tail = new StrikethroughSpan();
                                                        PostFeedActivity.this.contentEdit.getEditableText()
                                                                .setSpan(tail, cursorPos, spanEnd, 34);
                                                    }
                                                } else if (style instanceof StyleSpan) {
                                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(style);
                                                    StyleSpan original = (StyleSpan) style;
                                                    StyleSpan head = new StyleSpan(original.getStyle());
                                                    PostFeedActivity.this.contentEdit.getEditableText()
                                                            .setSpan(head, spanStart, cursorPos - addedLength, 34);
                                                    if (spanEnd > cursorPos) {
                                                        StyleSpan tail = new StyleSpan(original.getStyle());
                                                        PostFeedActivity.this.contentEdit.getEditableText()
                                                                .setSpan(tail, cursorPos, spanEnd, 34);
                                                    }
                                                } else if (style instanceof FontFamilySpan) {
                                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(style);
                                                    FontFamilySpan original = (FontFamilySpan) style;
                                                    // FontFamilySpan copies take over its fields e and h
                                                    // besides the constructor value b.
                                                    FontFamilySpan head = new FontFamilySpan(original.b);
                                                    head.e = original.e;
                                                    head.h = original.h;
                                                    PostFeedActivity.this.contentEdit.getEditableText()
                                                            .setSpan(head, spanStart, cursorPos - addedLength, 34);
                                                    if (spanEnd > cursorPos) {
                                                        FontFamilySpan tail = new FontFamilySpan(original.b);
                                                        tail.e = original.e;
                                                        tail.h = original.h;
                                                        PostFeedActivity.this.contentEdit.getEditableText()
                                                                .setSpan(tail, cursorPos, spanEnd, 34);
                                                    }
                                                }
                                            }
                                        }
                                        PostFeedActivity activity = PostFeedActivity.this;
                                        // Checks for the default toolbar state: no custom size
                                        // pending, size 0 or 11, color 0 or textColors[0], and no
                                        // toggle on. Default text gets no new span, so plain
                                        // typing adds no SpanSpan.
                                        if (activity.currentFontSize != 0.0F || !(activity.customFontSize > 0.0F)) {
                                            float fontSize = activity.currentFontSize;
                                            if (!(fontSize > 0.0F) || fontSize == 11.0F) {
                                                int textColor = activity.currentTextColor;
                                                if (textColor == 0 || textColor == activity.textColors[0]) {
                                                    if (!activity.boldEnabled && !activity.underlineEnabled && !activity.strikeEnabled) {
                                                        break splitStyles;
                                                    }
                                                }
                                            }
                                        }
                                        // With size 0 the custom size is used, for example 13 read
                                        // from an old span; otherwise the chosen size.
                                        SpanSpan span = activity.currentFontSize == 0.0F
                                                ? new SpanSpan(activity.customFontSize, activity.currentTextColor,
                                                activity.boldEnabled, activity.underlineEnabled, activity.strikeEnabled)
                                                : new SpanSpan(activity.currentFontSize, activity.currentTextColor,
                                                activity.boldEnabled, activity.underlineEnabled, activity.strikeEnabled);
                                        // The new span covers exactly the inserted characters.
                                        activity.contentEdit.getEditableText().setSpan(span, cursorPos - addedLength, cursorPos, 34);
                                    }
                                }
                                // Runs whether or not the split above ran: when some attribute was
                                // not covered by a span before the cursor, the inserted text gets
                                // a full SpanSpan unless the toolbar state is the default.
                                if (!hasSize || !hasColor || !hasBold || !hasUnderline || !hasStrike) {
                                    PostFeedActivity activity = PostFeedActivity.this;
                                    if (activity.currentFontSize != 0.0F || !(activity.customFontSize > 0.0F)) {
                                        float fontSize = activity.currentFontSize;
                                        if (!(fontSize > 0.0F) || fontSize == 11.0F) {
                                            int textColor = activity.currentTextColor;
                                            if (textColor == 0 || textColor == activity.textColors[0]) {
                                                if (!activity.boldEnabled && !activity.underlineEnabled && !activity.strikeEnabled) {
                                                    break applyStyle;
                                                }
                                            }
                                        }
                                    }
                                    SpanSpan span = activity.currentFontSize == 0.0F
                                            ? new SpanSpan(activity.customFontSize, activity.currentTextColor,
                                            activity.boldEnabled, activity.underlineEnabled, activity.strikeEnabled)
                                            : new SpanSpan(activity.currentFontSize, activity.currentTextColor,
                                            activity.boldEnabled, activity.underlineEnabled, activity.strikeEnabled);
                                    activity.contentEdit.getEditableText().setSpan(span, cursorPos - addedLength, cursorPos, 34);
                                }
                            } else {
                                // No style span touches the cursor, so the inserted text gets a
                                // SpanSpan built from the toolbar state unless that state is the
                                // default.
                                PostFeedActivity activity = PostFeedActivity.this;
                                float fontSize = activity.currentFontSize;
                                if (!(fontSize > 0.0F) || fontSize == 11.0F) {
                                    int textColor = activity.currentTextColor;
                                    if (textColor == 0 || textColor == activity.textColors[0]) {
                                        if (!activity.boldEnabled && !activity.underlineEnabled && !activity.strikeEnabled) {
                                            break applyStyle;
                                        }
                                    }
                                }
                                SpanSpan span = new SpanSpan(activity.currentFontSize, activity.currentTextColor,
                                        activity.boldEnabled, activity.underlineEnabled, activity.strikeEnabled);
                                activity.contentEdit.getEditableText().setSpan(span, cursorPos - addedLength, cursorPos, 34);
                            }
                        }
                        // The style button shows as selected when a span at the cursor, other than
                        // tag, underline and background spans, starts before the cursor.
                        EditText editText = PostFeedActivity.this.contentEdit;
                        boolean styled;
                        findStyle: {
                            if (editText.length() > 0) {
                                for (CharacterStyle style : editText.getEditableText()
                                        .getSpans(editText.getSelectionEnd(), editText.getSelectionEnd(), CharacterStyle.class)) {
                                    if (!(style instanceof TagBackgroundColorSpan) && !(style instanceof UnderlineSpan)
                                            && !(style instanceof BackgroundColorSpan)
                                            && editText.getEditableText().getSpanStart(style) < editText.getSelectionEnd()) {
                                        styled = true;
                                        break findStyle;
                                    }
                                }
                            }
                            styled = false;
                        }
                        PostFeedActivity.this.styleButton.setSelected(styled);
                    } else if (previousText.length() > text.toString().length()) {
                        // After a deletion the toolbar is reloaded from the spans now at the
                        // cursor.
                        PostFeedActivity.this.refreshStyleButtons();
                    }
                } else {
                    // With the cursor at 0 no query can be active, so both lists hide.
                    PostFeedActivity.this.userTagListView.setVisibility(View.GONE);
                    PostFeedActivity.this.feedTagListView.setVisibility(View.GONE);
                }
                // Tag upkeep runs only when tags exist. The branches below return after the first
                // tag span that holds the cursor, so at most one tag changes per edit.
                if (PostFeedActivity.this.tagSpanTexts.size() > 0) {
                    if (previousText.length() > text.toString().length()) {
                        // Deletion: looks for the tag span whose range holds the cursor, both ends
                        // included.
                        TagBackgroundColorSpan[] tagSpans = PostFeedActivity.this.contentEdit.getEditableText()
                                .getSpans(0, PostFeedActivity.this.contentEdit.length(), TagBackgroundColorSpan.class);
                        for (int index = 0; index < tagSpans.length; index++) {
                            int spanStart = PostFeedActivity.this.contentEdit.getEditableText().getSpanStart(tagSpans[index]);
                            int spanEnd = PostFeedActivity.this.contentEdit.getEditableText().getSpanEnd(tagSpans[index]);
                            if (cursorPos >= spanStart && cursorPos <= spanEnd) {
                                String tag = PostFeedActivity.this.tagSpanTexts.get(tagSpans[index]);
                                if (tag.startsWith("@")) {
                                    // The id sits between "{" and "," and the name between "," and
                                    // "}" of the markup built in tagItemClickListener. A span
                                    // shorter than the stored name, such as 2 characters left of a
                                    // 3-letter name, means a character inside it was deleted.
                                    String userId = StringUtils.substringUntil(tag, ",", tag.indexOf("{") + 1);
                                    String userName = StringUtils.substringUntil(tag, "}", tag.indexOf(",") + 1);
                                    // A deleted character inside a user tag removes the whole tag
                                    if (userName.length() > spanEnd - spanStart) {
                                        PostFeedActivity.this.contentEdit.getEditableText().removeSpan(tagSpans[index]);
                                        PostFeedActivity.this.contentEdit.getEditableText().replace(spanStart, spanEnd, "");
                                        PostFeedActivity.this.tagUserIds.remove(Long.valueOf(userId));
                                        PostFeedActivity.this.tagUserNames.remove(userName);
                                        PostFeedActivity.this.tagSpanTexts.remove(tagSpans[index]);
                                        PostFeedActivity.this.userTagListView.setVisibility(View.GONE);
                                    }
                                    // After the tag holding the cursor is found the method
                                    // returns, whether or not the tag changed.
                                    return;
                                }
                                if (tag.startsWith("#")) {
                                    String feedId = StringUtils.substringUntil(tag, "}", tag.indexOf("{") + 1);
                                    // A feed tag span covers "#" plus the digits, so "#123" spans
                                    // 4 characters. Deleting inside it leaves the span shorter
                                    // than the id plus one; then only the span and the id are
                                    // dropped and the remaining text stays.
                                    if (cursorPos - spanStart < feedId.length() + 1 && feedId.length() > spanEnd - spanStart - 1) {
                                        PostFeedActivity.this.contentEdit.getEditableText().removeSpan(tagSpans[index]);
                                        PostFeedActivity.this.tagFeedIds.remove(Long.valueOf(feedId));
                                        PostFeedActivity.this.tagSpanTexts.remove(tagSpans[index]);
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                        return;
                    }
                    // Insertion or same-length change: looks for a tag span holding the cursor,
                    // with the cursor strictly after the span start so typing just before a tag
                    // leaves it alone.
                    TagBackgroundColorSpan[] tagSpans = PostFeedActivity.this.contentEdit.getEditableText()
                            .getSpans(0, PostFeedActivity.this.contentEdit.length(), TagBackgroundColorSpan.class);
                    for (int index = 0; index < tagSpans.length; index++) {
                        int spanStart = PostFeedActivity.this.contentEdit.getEditableText().getSpanStart(tagSpans[index]);
                        int spanEnd = PostFeedActivity.this.contentEdit.getEditableText().getSpanEnd(tagSpans[index]);
                        if (cursorPos > spanStart && cursorPos <= spanEnd) {
                            String tag = PostFeedActivity.this.tagSpanTexts.get(tagSpans[index]);
                            if (tag.startsWith("@")) {
                                String userId = StringUtils.substringUntil(tag, ",", tag.indexOf("{") + 1);
                                String userName = StringUtils.substringUntil(tag, "}", tag.indexOf(",") + 1);
                                // Text typed inside a user tag turns it back into plain text
                                if (userName.length() < spanEnd - spanStart) {
                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(tagSpans[index]);
                                    PostFeedActivity.this.tagUserIds.remove(Long.valueOf(userId));
                                    PostFeedActivity.this.tagUserNames.remove(userName);
                                    PostFeedActivity.this.tagSpanTexts.remove(tagSpans[index]);
                                }
                                return;
                            }
                            // A feed tag is dropped, its text kept, when its span is longer than
                            // the stored id's digit count.
                            if (tag.startsWith("#")) {
                                String feedId = StringUtils.substringUntil(tag, "}", tag.indexOf("{") + 1);
                                if (feedId.length() < spanEnd - spanStart) {
                                    PostFeedActivity.this.contentEdit.getEditableText().removeSpan(tagSpans[index]);
                                    PostFeedActivity.this.tagFeedIds.remove(Long.valueOf(feedId));
                                    PostFeedActivity.this.tagSpanTexts.remove(tagSpans[index]);
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        };
        // Turns a picked suggestion into a tag: the typed query range is replaced by the user's
        // name or "#" plus the feed id, covered by a new tag span; the id and markup are recorded,
        // and style spans are trimmed off the tag's range.
        tagItemClickListener = new AdapterView.OnItemClickListener() {
            public int clickedViewId;

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                int viewId = parent.getId();
                clickedViewId = viewId;
                SpannableString tagText;
                if (viewId == com.peltavex.teamup.rnc.R.id.timeline_newfeed_user_tag_listview) {
                    PostFeedActivity.this.userTagListView.setVisibility(View.GONE);
                    TagUserInfo info = PostFeedActivity.this.userTagAdapter.items.get(position);
                    tagText = new SpannableString(info.name);
                    TagBackgroundColorSpan span = TagBackgroundColorSpan.createDefault(PostFeedActivity.this);
                    tagText.setSpan(span, 0, tagText.length(), 33);
                    // The watcher is detached so the replacement does not start a new search or
                    // run the tag span rules; it is attached again at the end.
                    PostFeedActivity.this.contentEdit.removeTextChangedListener(PostFeedActivity.this.contentWatcher);
                    PostFeedActivity.this.contentEdit.getEditableText()
                            .replace(PostFeedActivity.this.tagStart, PostFeedActivity.this.tagEnd, tagText);
                    // restartInput is called after the programmatic replace so the input method
                    // restarts on the changed text.
                    PostFeedActivity.this.inputMethodManager.restartInput(PostFeedActivity.this.contentEdit);
                    // The cursor goes right after the tag: tagStart 5 and a 3-letter name put it
                    // at 8.
                    PostFeedActivity.this.contentEdit.setSelection(tagText.length() + PostFeedActivity.this.tagStart);
                    PostFeedActivity.this.tagUserIds.add(Long.valueOf(info.userId));
                    PostFeedActivity.this.tagUserNames.add(info.name);
                    // Markup for user 42 named "Sam" is "@{42,Sam}"; only the name appears in the
                    // text.
                    PostFeedActivity.this.tagSpanTexts.put(span,
                            StringUtils.builder("@{").append(info.userId).append(",").append(info.name).append("}").toString());
                } else if (viewId == com.peltavex.teamup.rnc.R.id.timeline_newfeed_feed_tag_listview) {
                    PostFeedActivity.this.feedTagListView.setVisibility(View.GONE);
                    ListItem item = PostFeedActivity.this.feedTagAdapter.items.get(position);
                    // The shown text is "#" plus the id, such as "#77", with the markup "#{77}".
                    tagText = new SpannableString(StringUtils.builder("#").append(item.feed.id).toString());
                    TagBackgroundColorSpan span = TagBackgroundColorSpan.createDefault(PostFeedActivity.this);
                    tagText.setSpan(span, 0, tagText.length(), 33);
                    PostFeedActivity.this.contentEdit.removeTextChangedListener(PostFeedActivity.this.contentWatcher);
                    PostFeedActivity.this.contentEdit.getEditableText()
                            .replace(PostFeedActivity.this.tagStart, PostFeedActivity.this.tagEnd, tagText);
                    PostFeedActivity.this.inputMethodManager.restartInput(PostFeedActivity.this.contentEdit);
                    PostFeedActivity.this.contentEdit.setSelection(tagText.length() + PostFeedActivity.this.tagStart);
                    PostFeedActivity.this.tagFeedIds.add(Long.valueOf(item.feed.id));
                    PostFeedActivity.this.tagSpanTexts.put(span,
                            StringUtils.appendAndBuild(StringUtils.builder("#{"), item.feed.id, "}"));
                } else {
                    tagText = null;
                }
                if (tagText != null) {
                    PostFeedActivity activity = PostFeedActivity.this;
                    // tagEnd now marks the end of the inserted tag, 5 + 3 = 8 in the example
                    // above, so the trimming below uses the tag's final range.
                    activity.tagEnd = tagText.length() + activity.tagStart;
                    Editable editable = activity.contentEdit.getEditableText();
                    SpanSpan[] spans = editable.getSpans(activity.tagStart, tagText.length() + activity.tagStart, SpanSpan.class);
                    // Keep style spans off the inserted tag
                    for (SpanSpan span : spans) {
                        int spanStart = activity.contentEdit.getEditableText().getSpanStart(span);
                        int spanEnd = activity.contentEdit.getEditableText().getSpanEnd(span);
                        if (spanStart == spanEnd) {
                            activity.contentEdit.getEditableText().removeSpan(span);
                        } else if (spanStart == activity.tagStart && spanEnd == activity.tagEnd) {
                            activity.contentEdit.getEditableText().removeSpan(span);
                        } else if (spanStart < activity.tagStart && spanEnd > activity.tagEnd) {
                            activity.contentEdit.getEditableText().removeSpan(span);
                            SpanSpan head = new SpanSpan();
                            span.copyTo(head);
                            activity.contentEdit.getEditableText().setSpan(head, spanStart, activity.tagStart, 34);
                            SpanSpan tail = new SpanSpan();
                            span.copyTo(tail);
                            activity.contentEdit.getEditableText().setSpan(tail, activity.tagEnd, spanEnd, 34);
                        } else if (spanStart < activity.tagStart) {
                            if (spanEnd != activity.tagStart) {
                                activity.contentEdit.getEditableText().removeSpan(span);
                                SpanSpan head = new SpanSpan();
                                span.copyTo(head);
                                activity.contentEdit.getEditableText().setSpan(head, spanStart, activity.tagStart, 34);
                            }
                        } else if (spanEnd > activity.tagEnd) {
                            if (spanStart != activity.tagEnd) {
                                activity.contentEdit.getEditableText().removeSpan(span);
                                SpanSpan tail = new SpanSpan();
                                span.copyTo(tail);
                                activity.contentEdit.getEditableText().setSpan(tail, activity.tagEnd, spanEnd, 34);
                            }
                        } else {
                            activity.contentEdit.getEditableText().removeSpan(span);
                        }
                    }
                }
                // Listening resumes after the tag and its spans are in place.
                PostFeedActivity.this.contentEdit.addTextChangedListener(PostFeedActivity.this.contentWatcher);
            }
        };
        prevTextLength = 0;
        currentTextLength = 0;
        attachedLocalFile = false;
        attachedCloudFile = false;
    }

    /**
     * Static bridges that AddFilesTask and HtmlEditInterface use to reach instance methods.
     */
    public static String fileTypeOf(PostFeedActivity activity, FileInfo info) {
        return activity.getFileType(info);
    }

    /**
     * Keeps server rows whose user is neither in groupMembers, which showUserTagResults already
     * listed, nor the signed-in user.
     */
    public static List filterNewTagUsers(PostFeedActivity activity, List list) {
        ArrayList newUsers = new ArrayList<>();
        for (TagUserInfo info : (List<TagUserInfo>) list) {
            long userIndex = info.userId;
            if (!activity.groupMembers.containsKey(userIndex) && activity.myUserIndex != userIndex) {
                newUsers.add(info);
            }
        }
        return newUsers;
    }

    public static Spanned convertUnderlineSpans(PostFeedActivity activity, Spanned spanned) {
        return activity.replaceUnderlineSpans(spanned);
    }

    public static Spanned applyTagMarkup(PostFeedActivity activity, Spanned spanned) {
        return activity.parseTagMarkup(spanned);
    }

    /**
     * Copy mode: the target group plus the source feed; onCreate builds a fresh FeedInfo from the
     * source.
     */
    public static Intent copyFeedIntent(Context context, FeedGroupInfo groupInfo, FeedInfo feedInfo) {
        Intent intent = new Intent(context, PostFeedActivity.class);
        intent.putExtra("FeedGroupInfo", groupInfo);
        intent.putExtra("Type", "Copy");
        intent.putExtra("FeedInfo", feedInfo);
        return intent;
    }

    /**
     * Edit mode needs only the feed; onCreate builds the group info from the feed's own ids.
     */
    public static Intent editFeedIntent(Context context, FeedInfo feedInfo) {
        Intent intent = new Intent(context, PostFeedActivity.class);
        intent.putExtra("Type", "Edit");
        intent.putExtra("FeedInfo", feedInfo);
        return intent;
    }

    /**
     * New post: no "Type" extra, so neither isEditMode nor isCopyMode holds.
     */
    public static Intent newFeedIntent(Context context, FeedGroupInfo groupInfo) {
        Intent intent = new Intent(context, PostFeedActivity.class);
        intent.putExtra("FeedGroupInfo", groupInfo);
        return intent;
    }

    /**
     * New post started from a share; onPostSuccess opens the created feed when this "share_data"
     * extra is present.
     */
    public static Intent shareFeedIntent(Context context, FeedGroupInfo groupInfo, Share share, int flags) {
        Intent intent = new Intent(context, PostFeedActivity.class);
        intent.putExtra("FeedGroupInfo", groupInfo);
        intent.putExtra("share_data", share);
        intent.setFlags(flags);
        return intent;
    }

    public final boolean isCopyMode() {
        String type = feedType;
        return type != null && type.equals("Copy");
    }

    /**
     * Picks the action by ordinal: 0, IMAGE, opens the image source dialog, 1, VIDEO, starts video
     * selection, and anything else opens the file source dialog.
     */
    public final void handleAttachType(AttachType type) {
        int ordinal = type.ordinal();
        Function0 action;
        if (ordinal != 0) {
            if (ordinal != 1) {
                action = () -> {
                    showFileSourceDialog();
                    return Unit.INSTANCE;
                };
            } else {
                action = () -> {
                    requestVideoSelection();
                    return Unit.INSTANCE;
                };
            }
        } else {
            action = () -> {
                showImageSourceDialog();
                return Unit.INSTANCE;
            };
        }
        // With the use case warning flag set, the action only runs after the user agrees in the
        // dialog.
        if (AppConfig.showUseCaseWarning) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setTitle(com.peltavex.teamup.rnc.R.string.use_case_warning);
            Function0 confirmed = action;
            dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.agree, view -> confirmed.invoke());
            dialog.setNegativeButton(com.peltavex.teamup.rnc.R.string.disagree, null);
            dialog.show();
        } else {
            action.invoke();
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        int length = contentEdit.getEditableText().length();
        currentTextLength = length;
        this.selectionStart = selStart;
        selectionEnd = selEnd;
        if (selStart == selEnd) {
            int previousLength = prevTextLength;
            if (length > previousLength) {
                prevTextLength = length;
                return;
            }
            if (length == previousLength) {
                contentEdit.clearComposingText();
            }
            refreshStyleButtons();
        }
        prevTextLength = currentTextLength;
    }

    public final boolean isEditMode() {
        String type = feedType;
        return type != null && type.equals("Edit");
    }

    public final void confirmDrmFiles() {
        // Counts uploaded files whose DRM state is NOT_APPLIED; when there are any, a
        // non-cancellable dialog must be confirmed before submitFeed runs, otherwise it runs at
        // once.
        int notAppliedCount = 0;
        for (FileInfo info : uploadedFiles) {
            if (info.getDrmState() == FileInfo.DrmState.NOT_APPLIED) {
                notAppliedCount++;
            }
        }
        if (notAppliedCount > 0) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.file_drm_not_applied);
            dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_confirm, view -> submitFeed());
            dialog.dialog.setCancelable(false);
            dialog.dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            submitFeed();
        }
    }

    /**
     * view is a row's delete button, whose tags hold the row view and its FileInfo as set in
     * addFileItemView; onDestroy also calls this for rows still on screen.
     */
    public void removeFileItem(View view) {
        View itemView = (View) view.getTag();
        FileInfo fileInfo = (FileInfo) view.getTag(com.peltavex.teamup.rnc.R.id.upload_file_info_tag);
        if (fileInfo == null) {
            return;
        }
        // Lowers the counter for the file's kind; reaching 0 hides the badge and unselects the
        // attach button.
        String fileType = getFileType(fileInfo);
        if (fileType.equals("image")) {
            int count = imageCount - 1;
            imageCount = count;
            if (count == 0) {
                imageCountView.setVisibility(View.GONE);
                imageAttachBg.setSelected(false);
            } else {
                imageCountView.setText(Integer.toString(count));
            }
        } else if (fileType.equals("video")) {
            int count = movieCount - 1;
            movieCount = count;
            if (count == 0) {
                movieCountView.setVisibility(View.GONE);
                movieAttachBg.setSelected(false);
            } else {
                movieCountView.setText(Integer.toString(count));
            }
        } else {
            int count = fileCount - 1;
            fileCount = count;
            if (count == 0) {
                fileCountView.setVisibility(View.GONE);
                fileAttachBg.setSelected(false);
            } else {
                fileCountView.setText(Integer.toString(count));
            }
        }
        fileContainer.removeView(itemView);
        String fileId = fileInfo.fileId;
        // Rows with a fileId are matched by id, others by local path. Each loop breaks right after
        // removing, so the iterator is not used on the changed list.
        if (fileId != null) {
            for (FileInfo info : attachedFiles) {
                String attachedId = info.fileId;
                if (attachedId != null && attachedId.equals(fileId)) {
                    attachedFiles.remove(info);
                    break;
                }
            }
        } else {
            // Freeing the path lets the same file be added again later.
            synchronized (addedFilePaths) {
                addedFilePaths.remove(fileInfo.uploadFilePath);
            }
            String localPath = fileInfo.uploadFilePath;
            for (FileInfo info : attachedFiles) {
                String attachedPath = info.uploadFilePath;
                if (attachedPath != null && attachedPath.equals(localPath)) {
                    attachedFiles.remove(info);
                    break;
                }
            }
            if (localFiles.contains(fileInfo)) {
                localFiles.remove(fileInfo);
            }
        }
        // With no rows left the container hides, the panel learns whether a vote still counts as
        // an attachment, and the tag lists move to the new layout.
        if (attachedFiles.size() == 0) {
            fileContainer.setVisibility(View.GONE);
            this.attachPanelController.setHasAttachment(hasAttachments());
            repositionTagLists();
        }
    }

    /**
     * Edit mode always asks. A new or copied post leaves at once when it has no text and no
     * attachments, otherwise asks first.
     */
    public final void confirmExit() {
        if (isEditMode()) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.dialog_exit_edit_feed);
            dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_yes, view -> finish());
            dialog.setNegativeButton(com.peltavex.teamup.rnc.R.string.dialog_no, null);
            dialog.show();
        } else if (imageCount + movieCount + fileCount <= 0 && contentEdit.length() <= 0) {
            finish();
        } else {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.dialog_exit_post_feed_has_data);
            dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_yes, view -> finish());
            dialog.setNegativeButton(com.peltavex.teamup.rnc.R.string.dialog_no, null);
            dialog.show();
        }
    }

    /**
     * capacity is the team limit in bytes from validateAndPost and storageInfo.useSize the space
     * already used. With a 100 MB limit (104,857,600 bytes), 104,000,000 used and 1,000,000 bytes
     * of local files, 857,600 bytes are free, the files do not fit, and the dialog shows the free
     * size; otherwise the upload starts.
     */
    public void checkStorageCapacity(long capacity, StorageInfo storageInfo) throws Exception {
        long availableSize = capacity - storageInfo.useSize;
        ArrayList<String> paths = new ArrayList<>();
        for (FileInfo info : localFiles) {
            paths.add(info.uploadFilePath);
        }
        long totalSize = ViewUtils.getTotalFileSize(paths);
        // A negative capacity means the storage is unlimited
        if (capacity >= 0L && totalSize >= availableSize) {
            String errorMessage = getString(AppConfig.isMyDrive.booleanValue()
                    ? com.peltavex.teamup.rnc.R.string.my_capacity_cannot_upload_exceed_size
                    : com.peltavex.teamup.rnc.R.string.drive_cannot_upload_exceed_size);
            // The free-size line is added only when something is left; at 0 or below only the
            // error text shows.
            String message = availableSize > 0L
                    ? StringUtils.builder(StringUtils.concat(errorMessage, "\n"))
                    .append(String.format(getString(com.peltavex.teamup.rnc.R.string.available_disk_size),
                    ViewUtils.formatSize(Long.valueOf(availableSize)))).toString() : errorMessage;
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.message = message;
            dialog.show();
            // Turned back on since no post is under way.
            postMenuItem.setEnabled(true);
        } else {
            uploadLocalFiles();
        }
    }

    /**
     * Removes UnderlineSpans that are not TextUnderlineSpan within the cached selection;
     * TextUnderlineSpan is the type this screen uses for its underline style and stays.
     */
    public final void removePlainUnderlineSpans(EditText editText) {
        for (UnderlineSpan span : editText.getEditableText().getSpans(selectionStart, selectionEnd, UnderlineSpan.class)) {
            if (!(span instanceof TextUnderlineSpan)) {
                editText.getEditableText().removeSpan(span);
            }
        }
    }

    /**
     * The storage lookup failed: a generic error shows and the post item is enabled again.
     */
    public void onStorageFetchError(Throwable error) throws Exception {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage(com.peltavex.teamup.rnc.R.string.occur_error);
        dialog.show();
        postMenuItem.setEnabled(true);
    }

    /**
     * Clears SpanSpans from start..end while keeping any part outside it. A span over 2..12 with
     * range 5..8 becomes 2..5 and 8..12, one over 6..10 keeps only 8..10, and one ending exactly
     * at start is left alone.
     */
    public final void trimSpansRange(SpannableStringBuilder builder, int start, int end) {
        for (SpanSpan span : builder.getSpans(start, end, SpanSpan.class)) {
            int spanStart = builder.getSpanStart(span);
            int spanEnd = builder.getSpanEnd(span);
            // Empty spans are dropped whatever their position.
            if (spanStart == spanEnd) {
                builder.removeSpan(span);
            } else if (spanStart == start && spanEnd == end) {
                builder.removeSpan(span);
            } else if (spanStart < start && spanEnd > end) {
                builder.removeSpan(span);
                SpanSpan head = new SpanSpan();
                span.copyTo(head);
                builder.setSpan(head, spanStart, start, 34);
                SpanSpan tail = new SpanSpan();
                span.copyTo(tail);
                builder.setSpan(tail, end, spanEnd, 34);
            } else if (spanStart < start) {
                if (spanEnd != start) {
                    builder.removeSpan(span);
                    SpanSpan head = new SpanSpan();
                    span.copyTo(head);
                    builder.setSpan(head, spanStart, start, 34);
                }
            } else if (spanEnd > end) {
                if (spanStart != end) {
                    builder.removeSpan(span);
                    SpanSpan tail = new SpanSpan();
                    span.copyTo(tail);
                    builder.setSpan(tail, end, spanEnd, 34);
                }
            } else {
                builder.removeSpan(span);
            }
        }
    }

    /**
     * Wraps the fragment in html and body so Jsoup keeps it in the body, strips onClick from every
     * element there, and returns the body's inner html. validateAndPost uses it to measure length
     * and buildContent to clean what is sent.
     */
    public final String removeOnClickAttributes(String html) {
        Document document = Jsoup.parse("<html><head></head><body>" + html + "</body></html>");
        Iterator<Element> iterator = document.body().select("*").iterator();
        while (iterator.hasNext()) {
            Node node = (Element) iterator.next();
            if (node.hasAttr("onClick")) {
                node.removeAttr("onClick");
            }
        }
        return document.body().html();
    }

    /**
     * The attachment flag is refreshed so the panel reflects that no vote is attached any more.
     */
    public final void removeVote() {
        preVote = null;
        setVoteVisible(false);
        attachPanelController.setHasAttachment(hasAttachments());
    }

    /**
     * HTTP 403 shows a permission message and 413 a too-much-content message; everything else,
     * HTTP or not, shows the generic error.
     */
    public void onEditFeedError(Throwable error) throws Exception {
        if (error instanceof HttpException) {
            int code = ((HttpException) error).code();
            if (code == 403) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.denied_permission);
                dialog.show();
                return;
            }
            if (code == 413) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.contents_too_much);
                dialog.show();
                return;
            }
        }
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage(com.peltavex.teamup.rnc.R.string.occur_error);
        dialog.show();
    }

    /**
     * Replaces each UnderlineSpan, subclasses included, with a TextUnderlineSpan over the same
     * range, the type contentWatcher and refreshStyleButtons read as underline and
     * removePlainUnderlineSpans keeps.
     */
    public final Spanned replaceUnderlineSpans(Spanned spanned) {
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        int length = spanned.length();
        for (UnderlineSpan span : spanned.getSpans(0, length, UnderlineSpan.class)) {
            int spanStart = spanned.getSpanStart(span);
            int spanEnd = spanned.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new TextUnderlineSpan(), spanStart, spanEnd, 34);
        }
        return builder;
    }

    /**
     * Turns stored tag markup back into tag spans. For a matched tag "@{42,Sam}" starting at 3,
     * the text becomes "Sam" with a tag span over 3..6, 42 joins tagUserIds and the markup is kept
     * for the span. The matcher is rebuilt after each replacement because later offsets shift, and
     * the new one searches the changed text from its start.
     */
    public final Spanned parseTagMarkup(Spanned spanned) {
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        Pattern userTagPattern = Pattern.compile(getString(com.peltavex.teamup.rnc.R.string.pattern_output_user_tag));
        Pattern feedTagPattern = Pattern.compile(getString(com.peltavex.teamup.rnc.R.string.pattern_output_feed_tag));
        Matcher userMatcher = userTagPattern.matcher(builder.toString());
        boolean userFound = userMatcher.find();
        if (userFound) {
            for (; userFound; userFound = userMatcher.find()) {
                int start = userMatcher.start();
                String tag = userMatcher.group();
                long userIndex = Long.parseLong(tag.substring(tag.indexOf("{") + 1, tag.indexOf(",")));
                String userName = tag.substring(tag.indexOf(",") + 1, tag.indexOf("}"));
                // The markup becomes the bare name, so later text moves left by the markup's extra
                // characters.
                builder.replace(start, tag.length() + start, userName);
                TagBackgroundColorSpan span = TagBackgroundColorSpan.createDefault(this);
                builder.setSpan(span, start, userName.length() + start, 33);
                // Style spans are cut off the tag range so the tag carries no SpanSpan.
                trimSpansRange(builder, start, userName.length() + start);
                tagUserIds.add(Long.valueOf(userIndex));
                tagUserNames.add(userName);
                tagSpanTexts.put(span, tag);
                userMatcher = userTagPattern.matcher(builder.toString());
            }
        }
        Matcher feedMatcher = feedTagPattern.matcher(builder.toString());
        boolean feedFound = feedMatcher.find();
        if (feedFound) {
            for (; feedFound; feedFound = feedMatcher.find()) {
                int start = feedMatcher.start();
                String tag = feedMatcher.group();
                // The id lies between "{" and "}"; "#{77}" becomes "#77", with the span over "#"
                // and both digits.
                long feedIndex = Long.parseLong(tag.substring(tag.indexOf("{") + 1, tag.indexOf("}")));
                builder.replace(start, tag.length() + start, StringUtils.concatNumber("#", feedIndex));
                TagBackgroundColorSpan span = TagBackgroundColorSpan.createDefault(this);
                int afterHash = start + 1;
                builder.setSpan(span, start, String.valueOf(feedIndex).length() + afterHash, 33);
                trimSpansRange(builder, start, String.valueOf(feedIndex).length() + afterHash);
                tagFeedIds.add(Long.valueOf(feedIndex));
                tagSpanTexts.put(span, tag);
                feedMatcher = feedTagPattern.matcher(builder.toString());
            }
        }
        return builder;
    }

    /**
     * Applies a share once: type 0 appends text, 1 and 2 add the image or video path, 4 adds the
     * "data" extra path, 5 gathers paths from inner shares of types 1, 2 and 4, and 6 adds
     * FileInfo entries, warning once about those already attached. It runs on every keyboard
     * height event, so shareData is cleared afterwards; other types just clear it.
     */
    public final void applyShareData() {
        Share share = this.shareData;
        if (share != null) {
            int type = share.type;
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 4) {
                            if (type != 5) {
                                if (type == 6) {
                                    boolean duplicateShown = false;
                                    for (FileInfo info : share.files) {
                                        // Drive files are matched by fileId; one dialog covers all
                                        // duplicates and the others are still added.
                                        if (isAttached(info.fileId)) {
                                            if (!duplicateShown) {
                                                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                                                dialog.setMessage(com.peltavex.teamup.rnc.R.string.dialog_file_duplicated_error);
                                                dialog.show();
                                                duplicateShown = true;
                                            }
                                            continue;
                                        }
                                        addFileItemView(info, false);
                                    }
                                }
                            } else {
                                KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
                                ArrayList<String> paths = new ArrayList<>();
                                // Inner shares of other types are skipped, and missing image,
                                // video or data values add nothing.
                                for (Share item : this.shareData.shares) {
                                    int itemType = item.type;
                                    if (itemType != 1) {
                                        if (itemType != 2) {
                                            if (itemType != 4) {
                                                continue;
                                            }
                                            String data = item.intent.getStringExtra("data");
                                            if (data != null) {
                                                paths.add(data);
                                            }
                                            continue;
                                        }
                                        UploadVideoInfo videoInfo = item.video;
                                        if (videoInfo != null) {
                                            paths.add(videoInfo.filePath);
                                        }
                                        continue;
                                    }
                                    ImageInfo imageInfo = item.image;
                                    if (imageInfo != null) {
                                        paths.add(imageInfo.filePath);
                                    }
                                }
                                addFiles(paths);
                            }
                        } else {
                            KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
                            String data = this.shareData.intent.getStringExtra("data");
                            // A missing or empty "data" path adds nothing.
                            if (data != null && !data.isEmpty()) {
                                ArrayList<String> paths = new ArrayList<>();
                                paths.add(data);
                                addFiles(paths);
                            }
                        }
                    } else {
                        KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
                        ArrayList videos = new ArrayList<>();
                        videos.add(this.shareData.video);
                        if (videos.size() > 0) {
                            ArrayList<String> paths = new ArrayList<>();
                            for (UploadVideoInfo info : (ArrayList<UploadVideoInfo>) videos) {
                                paths.add(info.filePath);
                            }
                            addFiles(paths);
                        }
                    }
                } else {
                    KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
                    ArrayList images = new ArrayList<>();
                    images.add(this.shareData.image);
                    if (images.size() > 0) {
                        ArrayList<String> paths = new ArrayList<>();
                        for (ImageInfo info : (ArrayList<ImageInfo>) images) {
                            paths.add(info.filePath);
                        }
                        addFiles(paths);
                    }
                }
            } else {
                contentEdit.append(share.text);
            }
            this.shareData = null;
        }
    }

    /**
     * Sets the size and dims the buttons for the other sizes to half opacity; NONE dims all four,
     * which refreshStyleButtons uses for a size outside fontSizes.
     */
    public final void applyFontSize(FontSize size) {
        switch (size) {
            case NONE:
                currentFontSize = 0.0F;
                fontSmallButton.setAlpha(0.5F);
                fontNormalButton.setAlpha(0.5F);
                fontLargeButton.setAlpha(0.5F);
                fontBigButton.setAlpha(0.5F);
                updateTextSizeSelected();
                break;
            case SMALL:
                currentFontSize = fontSizes[0];
                fontSmallButton.setAlpha(1.0F);
                fontNormalButton.setAlpha(0.5F);
                fontLargeButton.setAlpha(0.5F);
                fontBigButton.setAlpha(0.5F);
                updateTextSizeSelected();
                break;
            case NORMAL:
                currentFontSize = fontSizes[1];
                fontSmallButton.setAlpha(0.5F);
                fontNormalButton.setAlpha(1.0F);
                fontLargeButton.setAlpha(0.5F);
                fontBigButton.setAlpha(0.5F);
                updateTextSizeSelected();
                break;
            case LARGE:
                currentFontSize = fontSizes[2];
                fontSmallButton.setAlpha(0.5F);
                fontNormalButton.setAlpha(0.5F);
                fontLargeButton.setAlpha(1.0F);
                fontBigButton.setAlpha(0.5F);
                updateTextSizeSelected();
                break;
            case BIG:
                currentFontSize = fontSizes[3];
                fontSmallButton.setAlpha(0.5F);
                fontNormalButton.setAlpha(0.5F);
                fontLargeButton.setAlpha(0.5F);
                fontBigButton.setAlpha(1.0F);
                updateTextSizeSelected();
                break;
        }
    }

    /**
     * NH teams leave the size button's selected state alone.
     */
    public final void updateTextSizeSelected() {
        if (!FeatureFlags.teamCheck.isNhTeam()) {
            textSizeButton.setSelected(true);
        }
    }

    /**
     * The drive option is left out when AppConfig.isMyDrive holds.
     */
    public final void showFileSourceDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.addItem(com.peltavex.teamup.rnc.R.string.select_from_device, view -> requestFileSelection());
        if (!AppConfig.isMyDrive) {
            dialog.addItem(com.peltavex.teamup.rnc.R.string.select_from_drive, this::openCloudFilePicker);
        }
        dialog.show();
    }

    /**
     * Runs on the thread started in onCreate; the parsed document then goes to ParseFeedHtmlTask
     * on the main thread unless the activity is finishing.
     */
    public void parseFeedHtml() {
        contentDocument = Jsoup.parse(StringUtils.builder("<html><head></head><body>").append(feedInfo.extraTextB)
                .append("</body></html>").toString());
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new ParseFeedHtmlTask(this));
    }

    public final void showImageSourceDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.addItem(com.peltavex.teamup.rnc.R.string.dialog_item_select_album, view -> requestImageSelection());
        dialog.addItem(com.peltavex.teamup.rnc.R.string.dialog_item_take_picture, view -> openCamera());
        dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_cancel, null);
        dialog.show();
    }

    /**
     * The device pickers first ask for storage permission; the answer arrives in the matching
     * on...Permission callback.
     */
    public final void openCamera() {
        Disposable subscription = storagePermission.requestStoragePermission(this).subscribe(this::onCameraPermission, Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    public final void requestFileSelection() {
        Disposable subscription = storagePermission.requestStoragePermission(this).subscribe(this::onFilePermission, Throwable::printStackTrace);
        fileSelectionSubscriptions.add(subscription);
    }

    public final void requestImageSelection() {
        Disposable subscription = storagePermission.requestStoragePermission(this).subscribe(this::onImagePermission, Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    public void onFeedGroupInfoError(Throwable error) throws Exception {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage(com.peltavex.teamup.rnc.R.string.occur_error);
        dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_confirm, view -> finish());
        dialog.show();
    }

    /**
     * Needs every attachment to have a fileId, otherwise only an error snackbar shows. Edit mode
     * runs the privacy check and then the edit call, sending 2 when the content is styled and 1
     * otherwise; NH teams use their own endpoint. A new post runs the privacy check, uploads vote
     * item files, builds the vote request and posts, yielding the new feed's index.
     */
    public final void submitFeed() {
        if (!allFilesUploaded()) {
            SnackbarUtils.makeSnackbarRes(this, com.peltavex.teamup.rnc.R.string.occur_error, -1).show();
            return;
        }
        boolean hasCloudFile = false;
        // A row without a local path counts as a cloud file for analytics.
        for (FileInfo info : attachedFiles) {
            if (info.uploadFilePath == null) {
                hasCloudFile = true;
                break;
            }
        }
        if (hasCloudFile) {
            attachedCloudFile = true;
        }
        if (isEditMode()) {
            postMenuItem.setEnabled(false);
            // Plain UnderlineSpans are removed before building so only TextUnderlineSpans remain
            // as underline.
            removePlainUnderlineSpans(contentEdit);
            // No placeholder text in edit mode, so an emptied edit is refused below.
            PostContent postContent = buildContent(false);
            if (postContent.content.isEmpty()) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.insert_content);
                dialog.show();
            } else {
                String content = postContent.content;
                EditFeed editFeed = editFeedUseCase;
                long feedIndex = feedInfo.feedId;
                boolean styled = postContent.styled;
                ArrayList<Long> tagUsers = tagUserIds;
                ArrayList<Long> tagFeeds = tagFeedIds;
                ArrayList<String> attachFiles = getAttachFileIds();
                Completable checkPrivacy = editFeed.checkPrivacy.execute(new CheckPrivacyUseCase.Param(content));
                FeedApiSource apiSource = editFeed.apiSource;
                FeedRepository repository = apiSource.feedRepository;
                EditFeedRequestBody body = new EditFeedRequestBody(content, tagUsers, tagFeeds, attachFiles);
                boolean isNhTeam = FeatureFlags.teamCheck.isNhTeam();
                int styledType = 2;
                Completable editRequest;
                if (isNhTeam) {
                    editRequest = repository.api.edgeApi.editFeedForNH(feedIndex, !styled ? 1 : styledType, body);
                } else {
                    editRequest = repository.api.edgeApi.editFeed(feedIndex, !styled ? 1 : styledType, body);
                }
                // The edit request only starts once the privacy check has completed.
                Completable task = checkPrivacy.andThen(editRequest);
                // Runs on success and failure alike, closing the loading dialog when it is
                // showing.
                Disposable subscription = task.compose(SchedulerProvider.ioToMainThreadSchedulers()).doFinally(() -> {
                    ProgressDialog dialog = loadingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    postMenuItem.setEnabled(true);
                }).subscribe(() -> {
                    setResult(RESULT_OK);
                    finish();
                }, this::onEditFeedError);
                subscriptions.add(subscription);
            }
        } else {
            postMenuItem.setEnabled(false);
            removePlainUnderlineSpans(contentEdit);
            // New posts use the attachment label and vote text as their content when the editor is
            // empty.
            PostContent postContent = buildContent(true);
            FeedPostUseCase postFeed = postFeedUseCase;
            FeedGroupInfo groupInfo = feedGroupInfo;
            FeedPostUseCase.Param param = new FeedPostUseCase.Param(groupInfo.teamId, groupInfo.feedGroupId, postContent.styled,
                    forceAlarm, postContent.content, tagUserIds, tagFeedIds, getAttachFileIds(), preVote);
            Completable checkPrivacy = postFeed.getCheckPrivacy().execute(new CheckPrivacyUseCase.Param(param.getContent()));
            FileRepository voteFileRepository = postFeed.getFileRepository();
            long teamIndex = param.getTeamIndex();
            PreVote vote = param.getPreVote();
            List voteFiles;
            // Without a vote or vote files an empty list goes to the upload step.
            if (vote == null || (voteFiles = vote.attachFiles) == null) {
                voteFiles = Collections.emptyList();
            }
            // Privacy check, vote item uploads, vote request, post, then mapping to the new feed
            // index, one step after another.
            Single<Long> postTask = checkPrivacy.andThen(TeamUpUtils.uploadVoteItemFiles(voteFileRepository, teamIndex, (List<PreVoteItemInfo>) voteFiles))
                    .map(files -> postFeed.getVoteMapper().buildCreationRequest(vote, files)).flatMap(new PostFeedFunction(postFeed, param))
                    .map(FeedResultMapper.INSTANCE);
            Disposable subscription = postTask.compose(SchedulerProvider.ioToMainThreadSchedulers()).doFinally(() -> {
                // Runs on success and failure alike.
                loadingDialog.dismiss();
                postMenuItem.setEnabled(true);
            }).subscribe(this::onPostSuccess, this::onPostError);
            subscriptions.add(subscription);
        }
    }

    /**
     * An empty list starts nothing; otherwise an AddFilesTask runs on the thread pool and is
     * tracked for cancellation.
     */
    public final void addFiles(ArrayList<String> paths) {
        if (paths.size() == 0) {
            return;
        }
        AsyncTask task = new AddFilesTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{paths});
        runningTasks.add(task);
    }

    /**
     * Stores the server's group info; without write permission a dialog finishes the screen once
     * confirmed.
     */
    public void onFeedGroupInfoLoaded(FeedGroupInfo info) throws Exception {
        feedGroupInfo = info;
        if (info.canWrite != 1) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.feed_write_unauthorized);
            dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_confirm, view -> finish());
            dialog.show();
        }
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Shows a loading dialog and starts one upload per local file. Each success writes the server
     * fileId into the matching attachedFiles row and records the result; whichever completion
     * leaves every row with a fileId calls confirmDrmFiles, and with no local files the check
     * after the loop does it at once.
     */
    public final void uploadLocalFiles() {
        (loadingDialog = new LoadingDialog(this)).setOnDismissListener(dialogInterface -> {
            uploadSubscriptions.clear();
            postMenuItem.setEnabled(true);
        });
        loadingDialog.show("", getString(com.peltavex.teamup.rnc.R.string.please_wait));
        for (FileInfo info : localFiles) {
            Disposable subscription = fileRepository.upload(feedGroupInfo.teamId, info.uploadFilePath, info.uploadFileMimeType)
                    .compose(SchedulerProvider.ioToMainThreadSchedulers()).subscribe(uploaded -> {
                attachedLocalFile = true;
                setUploadedFileId(info.uploadFilePath, uploaded.fileId);
                uploadedFiles.add(uploaded);
                if (allFilesUploaded()) {
                    confirmDrmFiles();
                }
            }, this::onUploadError);
            uploadSubscriptions.add(subscription);
        }
        if (allFilesUploaded()) {
            confirmDrmFiles();
        }
    }

    public final void requestVideoSelection() {
        Disposable subscription = storagePermission.requestStoragePermission(this).subscribe(this::onVideoPermission, Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    /**
     * Ids of the attachments that have one, in row order.
     */
    public final ArrayList<String> getAttachFileIds() {
        ArrayList<String> fileIds = new ArrayList<>();
        for (FileInfo info : attachedFiles) {
            String fileId = info.fileId;
            if (fileId != null) {
                fileIds.add(fileId);
            }
        }
        return fileIds;
    }

    /**
     * Shows or hides the vote preview and switches the vote icon and badge with it.
     */
    public final void setVoteVisible(boolean visible) {
        if (visible) {
            preVoteView.setVisibility(View.VISIBLE);
            setVoteIconActive(true);
        } else {
            preVoteView.setVisibility(View.GONE);
            setVoteIconActive(false);
        }
    }

    public final void setVoteIconActive(boolean active) {
        if (active) {
            voteNewBadge.setVisibility(View.VISIBLE);
            voteButton.setImageDrawable(ColorUtils.getDrawable(getResources(), com.peltavex.teamup.rnc.R.drawable.ic_vote_on));
        } else {
            voteNewBadge.setVisibility(View.GONE);
            voteButton.setImageDrawable(ColorUtils.getDrawable(getResources(), com.peltavex.teamup.rnc.R.drawable.ic_vote_off));
        }
    }

    @Override
    public void finish() {
        if (TeamUPApplication.instance.getActivityCount() == 1) {
            startActivity(new Intent(this, MainViewActivity.class));
        }
        super.finish();
    }

    /**
     * Sends analytics events for the post and for local or cloud attachments, opens the new feed
     * when started from a share, then finishes with RESULT_OK.
     */
    public void onPostSuccess(Long feedIndex) throws Exception {
        long teamIndex = feedGroupInfo.teamId;
        Tracker tracker = TeamUpUtils.getGaTracker();
        if (tracker != null) {
            tracker.send(((HitBuilders.EventBuilder) new HitBuilders.EventBuilder().setCategory("02_Groupfeed")
                    .setAction("0202_Post_Create").setLabel("020201_All").setCustomDimension(1, String.valueOf(teamIndex)))
                    .build());
        }
        if (attachedLocalFile) {
            Tracker localTracker = TeamUpUtils.getGaTracker();
            if (localTracker != null) {
                StringUtils.sendEvent("02_Groupfeed", "0202_Post_Create", "020202_Attached_Local", localTracker);
            }
        }
        if (attachedCloudFile) {
            Tracker cloudTracker = TeamUpUtils.getGaTracker();
            if (cloudTracker != null) {
                StringUtils.sendEvent("02_Groupfeed", "0202_Post_Create", "020203_Attached_Cloud", cloudTracker);
            }
        }
        if (getIntent().hasExtra("share_data")) {
            startActivity(FeedActivity.createFeedIntent(this, feedIndex.longValue(), 0));
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Maps errors to messages: unknown host as no network, vote errors with their own end-time
     * case, HTTP 403 and 413 as in onEditFeedError, unauthorized tags, and the generic message for
     * the rest.
     */
    public void onPostError(Throwable error) throws Exception {
        error.printStackTrace();
        if (error instanceof UnknownHostException) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.network_no_connected_error);
            dialog.show();
        } else if (error instanceof VoteError) {
            int messageId = error instanceof VoteError.VoteEndTimeError ? com.peltavex.teamup.rnc.R.string.vote_end_time_error
                    : com.peltavex.teamup.rnc.R.string.vote_error;
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(messageId);
            dialog.show();
        } else {
            if (error instanceof HttpException) {
                int code = ((HttpException) error).code();
                if (code != 403) {
                    if (code != 413) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                        dialog.setMessage(com.peltavex.teamup.rnc.R.string.occur_error);
                        dialog.show();
                        return;
                    }
                    AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                    dialog.setMessage(com.peltavex.teamup.rnc.R.string.contents_too_much);
                    dialog.show();
                    return;
                }
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.denied_permission);
                dialog.show();
                return;
            }
            if (error instanceof FeedError.UnauthorizedTag) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.can_not_attach_unauthorized_tag);
                dialog.show();
            } else {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.occur_error);
                dialog.show();
            }
        }
    }

    /**
     * Request code 5; the returned "ResultFiles" list is handled in onActivityResult.
     */
    public void openCloudFilePicker(View view) {
        if (NetworkUtils.INSTANCE.isConnected()) {
            startActivityForResult(FileCollectionActivity.createCloudAttachMultipleIntent(feedGroupInfo.teamId, this), 5);
        } else {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.network_no_connected_error);
            dialog.show();
        }
    }

    /**
     * Dispatches on ordinal in StyleType order: SIZE and COLOR apply the current value to the
     * cached selection, while BOLD, UNDERLINE and THROUGH first flip their flag and button and
     * then apply it.
     */
    public final void applyTextStyle(StyleType type) {
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            return;
                        }
                        // The compound ^= true flips the flag and yields its new value.
                        boolean enabled = strikeEnabled ^= true;
                        strikeButton.setSelected(enabled);
                        contentEdit.setStrikethrough(strikeEnabled, selectionStart, selectionEnd, true);
                    } else {
                        boolean enabled = underlineEnabled ^= true;
                        underlineButton.setSelected(enabled);
                        contentEdit.setUnderline(underlineEnabled, selectionStart, selectionEnd, true);
                    }
                } else {
                    boolean enabled = boldEnabled ^= true;
                    boldButton.setSelected(enabled);
                    contentEdit.setBold(boldEnabled, selectionStart, selectionEnd, true);
                }
            } else {
                contentEdit.setColor(currentTextColor, selectionStart, selectionEnd, true);
            }
        } else {
            contentEdit.setFontSize(currentFontSize, selectionStart, selectionEnd, true);
        }
    }

    /**
     * Reloads the toolbar from spans at the selection start. An attribute found on a span starting
     * before the cursor sets its button; attributes not found fall back to NORMAL size,
     * textColors[0] and toggles off, and the style button is selected when anything was found.
     */
    public final void refreshStyleButtons() {
        TagBackgroundColorSpan[] tagSpans = contentEdit.getEditableText().getSpans(this.selectionStart, selectionEnd,
                TagBackgroundColorSpan.class);
        int savedStart;
        int savedEnd;
        if (this.selectionStart == selectionEnd) {
            savedStart = 0;
            savedEnd = 0;
            // A cursor right after a tag reads the style from before the tag
            for (TagBackgroundColorSpan span : tagSpans) {
                int spanStart = contentEdit.getEditableText().getSpanStart(span);
                int spanEnd = contentEdit.getEditableText().getSpanEnd(span);
                int start = this.selectionStart;
                if (spanEnd == start) {
                    // With the cursor at 8 right after a tag over 5..8, reading happens at 5 and 8
                    // is put back at the end.
                    savedEnd = selectionEnd;
                    this.selectionStart = spanStart;
                    selectionEnd = spanStart;
                    savedStart = start;
                }
            }
        } else {
            savedStart = 0;
            savedEnd = 0;
        }
        Editable editable = contentEdit.getEditableText();
        int start = this.selectionStart;
        // Empty spans at the cursor are removed, though the array still holds them for the loop
        // below.
        CharacterStyle[] styles = editable.getSpans(start, start, CharacterStyle.class);
        for (CharacterStyle style : styles) {
            if (contentEdit.getEditableText().getSpanStart(style) == contentEdit.getEditableText().getSpanEnd(style)) {
                contentEdit.getEditableText().removeSpan(style);
            }
        }
        boolean hasSize = false;
        boolean hasColor = false;
        boolean hasBold = false;
        boolean hasUnderline = false;
        boolean hasStrike = false;
        for (CharacterStyle style : styles) {
            if (style instanceof SpanSpan) {
                SpanSpan span = (SpanSpan) style;
                // Only spans starting before the cursor count, so a span that begins at the cursor
                // is not read.
                if (span.fontSize > 0.0F && contentEdit.getEditableText().getSpanStart(span) < this.selectionStart) {
                    boolean found = false;
                    // Sizes in fontSizes map to their buttons; any other size becomes
                    // customFontSize with NONE, such as 13.
                    for (float size : this.fontSizes) {
                        if (span.fontSize != size) {
                            continue;
                        }
                        if (size == 9.0F) {
                            applyFontSize(FontSize.SMALL);
                        } else if (size == 11.0F) {
                            applyFontSize(FontSize.NORMAL);
                        } else if (size == 14.0F) {
                            applyFontSize(FontSize.LARGE);
                        } else if (size == 17.0F) {
                            applyFontSize(FontSize.BIG);
                        } else {
                            applyFontSize(FontSize.NONE);
                        }
                        found = true;
                        break;
                    }
                    if (!found) {
                        customFontSize = span.fontSize;
                        applyFontSize(FontSize.NONE);
                    }
                    hasSize = true;
                }
                if (span.color != 0 && contentEdit.getEditableText().getSpanStart(span) < this.selectionStart) {
                    boolean found = false;
                    // A color outside the palette resets currentTextColor to 0, and the fallback
                    // below then sets textColors[0].
                    for (int color : this.textColors) {
                        if (span.color != color) {
                            continue;
                        }
                        currentTextColor = color;
                        setColorButtonTint(color);
                        found = true;
                        hasColor = true;
                        break;
                    }
                    if (!found) {
                        currentTextColor = 0;
                    }
                }
                if (span.bold && contentEdit.getEditableText().getSpanStart(span) < this.selectionStart) {
                    boldEnabled = true;
                    boldButton.setSelected(true);
                    hasBold = true;
                }
                if (span.underline && contentEdit.getEditableText().getSpanStart(span) < this.selectionStart) {
                    underlineEnabled = true;
                    underlineButton.setSelected(true);
                    hasUnderline = true;
                }
                if (span.strikeThrough && contentEdit.getEditableText().getSpanStart(span) < this.selectionStart) {
                    strikeEnabled = true;
                    strikeButton.setSelected(true);
                    hasStrike = true;
                }
            } else if (style instanceof AbsoluteSizeSpan) {
                if (contentEdit.getEditableText().getSpanStart(style) < this.selectionStart) {
                    // AbsoluteSizeSpan sizes are divided by 6 with integer division: 48 and 50
                    // both give 8, NORMAL, while 78 gives 13, which becomes a custom size.
                    int[] sizes = {6, 8, 9, 10};
                    boolean found = false;
                    for (int size : sizes) {
                        if (((AbsoluteSizeSpan) style).getSize() / 6 != size) {
                            continue;
                        }
                        switch (size) {
                            case 6:
                                applyFontSize(FontSize.SMALL);
                                break;
                            case 8:
                                applyFontSize(FontSize.NORMAL);
                                break;
                            case 9:
                                applyFontSize(FontSize.LARGE);
                                break;
                            case 10:
                                applyFontSize(FontSize.BIG);
                                break;
                            default:
                                applyFontSize(FontSize.NONE);
                                break;
                        }
                        found = true;
                        break;
                    }
                    if (!found) {
                        customFontSize = ((AbsoluteSizeSpan) style).getSize() / 6;
                        applyFontSize(FontSize.NONE);
                    }
                    hasSize = true;
                }
            } else if (style instanceof ForegroundColorSpan) {
                if (contentEdit.getEditableText().getSpanStart(style) < this.selectionStart) {
                    boolean found = false;
                    for (int color : this.textColors) {
                        if (((ForegroundColorSpan) style).getForegroundColor() != color) {
                            continue;
                        }
                        currentTextColor = color;
                        setColorButtonTint(color);
                        hasColor = true;
                        found = true;
                        break;
                    }
                    if (!found) {
                        currentTextColor = 0;
                    }
                }
            } else {
                if (style instanceof FontFamilySpan) {
                    // FontFamilySpan counts as bold when its field e is set.
                    if (contentEdit.getEditableText().getSpanStart(style) >= this.selectionStart || !((FontFamilySpan) style).e) {
                        continue;
                    }
                    boldEnabled = true;
                    boldButton.setSelected(true);
                } else {
                    if (!(style instanceof StyleSpan)) {
                        if (style instanceof TextUnderlineSpan) {
                            if (contentEdit.getEditableText().getSpanStart(style) < this.selectionStart) {
                                underlineEnabled = true;
                                underlineButton.setSelected(true);
                                hasUnderline = true;
                            }
                            continue;
                        }
                        if (style instanceof StrikethroughSpan
                                && contentEdit.getEditableText().getSpanStart(style) < this.selectionStart) {
                            strikeEnabled = true;
                            strikeButton.setSelected(true);
                            hasStrike = true;
                        }
                        continue;
                    }
                    // A StyleSpan counts as bold when the lowest bit of its style is set.
                    if (contentEdit.getEditableText().getSpanStart(style) >= this.selectionStart
                            || (((StyleSpan) style).getStyle() & 1) != 1) {
                        continue;
                    }
                    boldEnabled = true;
                    boldButton.setSelected(true);
                }
                // Reached by FontFamilySpan and StyleSpan only after they passed their checks.
                hasBold = true;
            }
        }
        if (!hasSize) {
            applyFontSize(FontSize.NORMAL);
        }
        if (!hasColor) {
            setColorButtonTint(currentTextColor = this.textColors[0]);
        }
        if (!hasBold) {
            boldEnabled = false;
            boldButton.setSelected(false);
        }
        if (!hasUnderline) {
            underlineEnabled = false;
            underlineButton.setSelected(false);
        }
        if (!hasStrike) {
            strikeEnabled = false;
            strikeButton.setSelected(false);
        }
        // A saved value of 0 means nothing was saved.
        if (savedStart != 0) {
            this.selectionStart = savedStart;
        }
        if (savedEnd != 0) {
            selectionEnd = savedEnd;
        }
        boolean plain = !hasSize && !hasBold && !hasColor && !hasUnderline && !hasStrike;
        styleButton.setSelected(!plain);
    }

    /**
     * Adds a row for one attachment and registers it. fromFeed marks a feed's own files; those
     * with a fileId for which isAaId holds get a placeholder icon and half opacity instead of a
     * thumbnail. The delete button carries the row and FileInfo for removeFileItem, and the
     * counter for the file's kind goes up.
     */
    public void addFileItemView(FileInfo info, boolean fromFeed) {
        View view = getLayoutInflater()
                .inflate(com.peltavex.teamup.rnc.R.layout.timeline_newfeed_file_list_item, null, false);
        ImageView iconView = (ImageView) view.findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_file_item_icon);
        ImageView videoOverlay = (ImageView) view.findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_file_video_overlay);
        TextView nameView = (TextView) view.findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_file_item_name);
        ProgressBar progressBar = (ProgressBar) view.findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_file_item_progress);
        TextView sizeView = (TextView) view.findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_file_item_size);
        ImageButton deleteButton = (ImageButton) view.findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_file_item_delete);
        progressBar.setVisibility(View.GONE);
        String fileId;
        if (fromFeed && (fileId = info.fileId) != null && !fileId.isEmpty() && info.isAaId()) {
            iconView.setImageResource(com.peltavex.teamup.rnc.R.drawable.file_none);
            view.setAlpha(0.5F);
        } else {
            info.loadThumbnail(this, 600).into(iconView);
            view.setAlpha(1.0F);
        }
        nameView.setText(info.name);
        sizeView.setVisibility(View.VISIBLE);
        sizeView.setText(ViewUtils.formatSize(Long.valueOf(info.size)));
        deleteButton.setTag(view);
        deleteButton.setTag(com.peltavex.teamup.rnc.R.id.upload_file_info_tag, info);
        deleteButton.setOnClickListener(fileDeleteListener);
        // getFileType prefers info.type and falls back to the MIME type of the local path.
        if (getFileType(info).equals("video")) {
            videoOverlay.setVisibility(View.VISIBLE);
        } else {
            videoOverlay.setVisibility(View.GONE);
        }
        fileContainer.addView(view);
        String fileType = getFileType(info);
        if (fileType.equals("image")) {
            imageCountView.setVisibility(View.VISIBLE);
            imageCountView.setText(Integer.toString(++imageCount));
            imageAttachBg.setSelected(true);
        } else if (fileType.equals("video")) {
            movieCountView.setVisibility(View.VISIBLE);
            movieCountView.setText(Integer.toString(++movieCount));
            movieAttachBg.setSelected(true);
        } else {
            fileCountView.setVisibility(View.VISIBLE);
            fileCountView.setText(Integer.toString(++fileCount));
            fileAttachBg.setSelected(true);
        }
        // Every row joins attachedFiles, which submitFeed and hasAttachments read.
        attachedFiles.add(info);
        fileContainer.setVisibility(View.VISIBLE);
        attachPanelController.setHasAttachment(hasAttachments());
        repositionTagLists();
    }

    /**
     * The capture file goes into the external cache directory, named "capture_" plus the current
     * time in milliseconds with a ".jpg" ending; request code 3 brings the result back.
     */
    public void onCameraPermission(Boolean granted) throws Exception {
        if (granted) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String fileName = StringUtils.builder("capture_").append(System.currentTimeMillis()).append(".jpg").toString();
            captureFile = new File(getExternalCacheDir(), fileName);
            intent.putExtra("output", AppUtils.getFileUri(getApplicationContext(), captureFile));
            KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
            startActivityForResult(intent, 3);
            AppSettings.instance.setRunningOtherAppOnTop(true);
        } else {
            AppUtils.showPermissionDeniedDialog(this);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == android.R.id.cut) {
            int start = this.contentEdit.getSelectionStart();
            int end = this.contentEdit.getSelectionEnd();
            String selected = this.contentEdit.getText().subSequence(start, end).toString();
            Editable text = this.contentEdit.getText();
            // Tags only partly inside the selection keep their ids and markup.
            for (TagBackgroundColorSpan span : text.getSpans(start, end, TagBackgroundColorSpan.class)) {
                String tag = this.tagSpanTexts.get(span);
                if (tag != null && text.getSpanStart(span) >= start && text.getSpanEnd(span) <= end) {
                    if (tag.startsWith("@")) {
                        this.tagUserIds.remove(Long.valueOf(StringUtils.substringUntil(tag, ",", tag.indexOf("{") + 1)));
                        this.tagUserNames.remove(StringUtils.substringUntil(tag, "}", tag.indexOf(",") + 1));
                    } else if (tag.startsWith("#")) {
                        this.tagFeedIds.remove(Long.valueOf(StringUtils.substringUntil(tag, "}", tag.indexOf("{") + 1)));
                    }
                    text.removeSpan(span);
                    this.tagSpanTexts.remove(span);
                }
            }
            StyleEditText editText = this.contentEdit;
            editText.setText(editText.getText().replace(start, end, ""));
            this.contentEdit.setSelection(start);
            TeamUpUtils.copyContent(this, selected);
            return true;
        }
        if (item.getItemId() == android.R.id.copy) {
            int start = this.contentEdit.getSelectionStart();
            int end = this.contentEdit.getSelectionEnd();
            TeamUpUtils.copyContent(this, this.contentEdit.getText().subSequence(start, end).toString());
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != 1) {
            if (requestCode != 2) {
                if (requestCode != 3) {
                    if (requestCode != 4) {
                        if (requestCode != 5) {
                            if (requestCode == 13 || requestCode == 14) {
                                if (intent == null) {
                                    return;
                                }
                                // The returned vote replaces any earlier one, and its summary
                                // fills the preview.
                                PreVote vote = preVote = (PreVote) intent.getParcelableExtra("INTENT_VOTE_DATA");
                                preVoteView.setPreVote(preVoteMapper.toVoteSummary(vote));
                                setVoteVisible(true);
                                attachPanelController.setHasAttachment(hasAttachments());
                            }
                        } else {
                            if (intent == null) {
                                return;
                            }
                            ArrayList resultFiles = intent.getParcelableArrayListExtra("ResultFiles");
                            // Cloud files already attached are matched by fileId; one dialog
                            // covers all duplicates.
                            if (resultFiles.size() > 0) {
                                boolean duplicateShown = false;
                                for (FileInfo info : (ArrayList<FileInfo>) resultFiles) {
                                    if (isAttached(info.fileId)) {
                                        if (!duplicateShown) {
                                            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                                            dialog.setMessage(com.peltavex.teamup.rnc.R.string.dialog_file_duplicated_error);
                                            dialog.show();
                                            duplicateShown = true;
                                        }
                                        continue;
                                    }
                                    addFileItemView(info, false);
                                }
                            }
                        }
                    } else {
                        if (intent == null) {
                            return;
                        }
                        Uri data = intent.getData();
                        // The "_data" column gives the file path; without it the video counts as
                        // unsupported and a snackbar says so, and a failing query ends in the same
                        // case.
                        String[] projection = {"_display_name", "mime_type", "_data", "_id"};
                        Cursor cursor = null;
                        UploadVideoInfo videoInfo = null;
                        try {
                            cursor = getContentResolver().query(data, projection, null, null, null);
                            cursor.moveToFirst();
                            int nameIndex = cursor.getColumnIndex(projection[0]);
                            int mimeIndex = cursor.getColumnIndex(projection[1]);
                            int dataIndex = cursor.getColumnIndex(projection[2]);
                            UploadVideoInfo info = new UploadVideoInfo();
                            info.fileName = cursor.getString(nameIndex);
                            if ((info.filePath = cursor.getString(dataIndex)) != null) {
                                videoInfo = info;
                            }
                        } catch (Exception e) {
                            // unreadable video is reported below
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        if (videoInfo == null) {
                            SnackbarUtils.makeSnackbarRes(this, com.peltavex.teamup.rnc.R.string.not_support_file, -1).show();
                        } else {
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(videoInfo.filePath);
                            addFiles(paths);
                        }
                    }
                } else {
                    File file = this.captureFile;
                    if (file != null) {
                        String absolutePath = file.getAbsolutePath();
                        if (absolutePath != null && !absolutePath.isEmpty()) {
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(absolutePath);
                            addFiles(paths);
                        }
                    }
                }
            } else {
                if (intent == null) {
                    return;
                }
                ArrayList selectedImages = intent.getParcelableArrayListExtra("SelectedImages");
                if (selectedImages.size() > 0) {
                    ArrayList<String> paths = new ArrayList<>();
                    for (ImageInfo info : (ArrayList<ImageInfo>) selectedImages) {
                        // An image's resolvedPath is used unless it is empty, then filePath.
                        paths.add(info.resolvedPath.isEmpty() ? info.filePath : info.resolvedPath);
                    }
                    addFiles(paths);
                }
            }
        } else {
            if (intent == null) {
                return;
            }
            ArrayList selectedFiles = intent.getParcelableArrayListExtra("multi_selected_files");
            ArrayList<String> paths = new ArrayList<>();
            for (SelectedFile file : (ArrayList<SelectedFile>) selectedFiles) {
                paths.add(file.path);
            }
            addFiles(paths);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.peltavex.teamup.rnc.R.id.timeline_newfeed_style_btn) {
            styleBoardLayout.setVisibility(View.VISIBLE);
            attachBoardLayout.setVisibility(View.GONE);
        } else if (id == com.peltavex.teamup.rnc.R.id.style_board_close_btn) {
            if (textSizePopup.getVisibility() == View.VISIBLE) {
                textSizePopup.setVisibility(View.GONE);
            }
            if (textColorPopup.getVisibility() == View.VISIBLE) {
                textColorPopup.setVisibility(View.GONE);
            }
            styleBoardLayout.setVisibility(View.GONE);
            attachBoardLayout.setVisibility(View.VISIBLE);
        } else if (id == com.peltavex.teamup.rnc.R.id.timeline_newfeed_force_alarm_btn) {
            if (forceAlarm) {
                forceAlarm = false;
                forceAlarmButton.setSelected(false);
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.force_alarm_uncheck);
                dialog.show();
            } else {
                forceAlarm = true;
                forceAlarmButton.setSelected(true);
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.force_alarm_check);
                dialog.show();
            }
        } else if (id == com.peltavex.teamup.rnc.R.id.timeline_newfeed_keyboard_btn) {
            if (keyboardVisible) {
                KeyboardUtils.hideKeyboard(this, contentEdit);
                keyboardButton.setImageResource(com.peltavex.teamup.rnc.R.drawable.btn_keyboard_hide);
                keyboardVisible = false;
            } else {
                KeyboardUtils.showKeyboard(this, contentEdit);
                keyboardButton.setImageResource(com.peltavex.teamup.rnc.R.drawable.btn_keyboard_view);
                keyboardVisible = true;
            }
        } else if (id == com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_size_btn) {
            if (textColorPopup.getVisibility() == View.VISIBLE) {
                textColorPopup.setVisibility(View.GONE);
            }
            if (textSizePopup.getVisibility() == View.VISIBLE) {
                textSizePopup.setVisibility(View.GONE);
            } else {
                textSizePopup.setVisibility(View.VISIBLE);
                textSizePopup.bringToFront();
            }
        } else if (id == com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_color_btn) {
            if (textSizePopup.getVisibility() == View.VISIBLE) {
                textSizePopup.setVisibility(View.GONE);
            }
            if (textColorPopup.getVisibility() == View.VISIBLE) {
                textColorPopup.setVisibility(View.GONE);
            } else {
                textColorPopup.setVisibility(View.VISIBLE);
                textColorPopup.bringToFront();
            }
        } else if (id == com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_bold_btn) {
            applyTextStyle(StyleType.BOLD);
        } else if (id == com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_underline_btn) {
            applyTextStyle(StyleType.UNDERLINE);
        } else if (id == com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_strike_btn) {
            applyTextStyle(StyleType.THROUGH);
        } else if (id == com.peltavex.teamup.rnc.R.id.timeline_newfeed_remove_textstyle) {
            int selStart = contentEdit.getSelectionStart();
            int selEnd = contentEdit.getSelectionEnd();
            if (selStart == selEnd) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.question_remove_textstyle);
                dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_yes, new RemoveTextStyleListener(this));
                dialog.setNegativeButton(com.peltavex.teamup.rnc.R.string.dialog_no, null);
                dialog.show();
            } else {
                for (CharacterStyle style : contentEdit.getEditableText()
                        .getSpans(selStart, selEnd, CharacterStyle.class)) {
                    if (style instanceof SpanSpan) {
                        int spanStart = contentEdit.getEditableText().getSpanStart(style);
                        int spanEnd = contentEdit.getEditableText().getSpanEnd(style);
                        // Cases per span: exactly the selection goes; one covering it keeps its
                        // head and tail outside; one starting at or before the selection keeps its
                        // head; one ending at or after it keeps its tail; one inside goes.
                        // Selection 5..8 with a span over 2..12 leaves 2..5 and 8..12.
                        if (spanStart == selStart && spanEnd == selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                        } else if (spanStart <= selStart && spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                SpanSpan span = new SpanSpan();
                                ((SpanSpan) style).copyTo(span);
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                            if (spanEnd > selEnd) {
                                SpanSpan span = new SpanSpan();
                                ((SpanSpan) style).copyTo(span);
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else if (spanStart <= selStart) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                SpanSpan span = new SpanSpan();
                                ((SpanSpan) style).copyTo(span);
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                        } else if (spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanEnd > selEnd) {
                                SpanSpan span = new SpanSpan();
                                ((SpanSpan) style).copyTo(span);
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else {
                            contentEdit.getEditableText().removeSpan(style);
                        }
                    } else if (style instanceof AbsoluteSizeSpan) {
                        int spanStart = contentEdit.getEditableText().getSpanStart(style);
                        int spanEnd = contentEdit.getEditableText().getSpanEnd(style);
                        if (spanStart == selStart && spanEnd == selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                        } else if (spanStart <= selStart && spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                AbsoluteSizeSpan span = new AbsoluteSizeSpan(((AbsoluteSizeSpan) style).getSize());
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                            if (spanEnd > selEnd) {
                                AbsoluteSizeSpan span = new AbsoluteSizeSpan(((AbsoluteSizeSpan) style).getSize());
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else if (spanStart <= selStart) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                AbsoluteSizeSpan span = new AbsoluteSizeSpan(((AbsoluteSizeSpan) style).getSize());
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                        } else if (spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanEnd > selEnd) {
                                AbsoluteSizeSpan span = new AbsoluteSizeSpan(((AbsoluteSizeSpan) style).getSize());
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else {
                            contentEdit.getEditableText().removeSpan(style);
                        }
                    } else if (style instanceof ForegroundColorSpan) {
                        int spanStart = contentEdit.getEditableText().getSpanStart(style);
                        int spanEnd = contentEdit.getEditableText().getSpanEnd(style);
                        if (spanStart == selStart && spanEnd == selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                        } else if (spanStart <= selStart && spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                ForegroundColorSpan span = new ForegroundColorSpan(((ForegroundColorSpan) style)
                                        .getForegroundColor());
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                            if (spanEnd > selEnd) {
                                ForegroundColorSpan span = new ForegroundColorSpan(((ForegroundColorSpan) style)
                                        .getForegroundColor());
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else if (spanStart <= selStart) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                ForegroundColorSpan span = new ForegroundColorSpan(((ForegroundColorSpan) style)
                                        .getForegroundColor());
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                        } else if (spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanEnd > selEnd) {
                                ForegroundColorSpan span = new ForegroundColorSpan(((ForegroundColorSpan) style)
                                        .getForegroundColor());
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else {
                            contentEdit.getEditableText().removeSpan(style);
                        }
                    } else if (style instanceof StyleSpan) {
                        int spanStart = contentEdit.getEditableText().getSpanStart(style);
                        int spanEnd = contentEdit.getEditableText().getSpanEnd(style);
                        if (spanStart == selStart && spanEnd == selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                        } else if (spanStart <= selStart && spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                StyleSpan span = new StyleSpan(((StyleSpan) style).getStyle());
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                            if (spanEnd > selEnd) {
                                StyleSpan span = new StyleSpan(((StyleSpan) style).getStyle());
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else if (spanStart <= selStart) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                StyleSpan span = new StyleSpan(((StyleSpan) style).getStyle());
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                        } else if (spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanEnd > selEnd) {
                                StyleSpan span = new StyleSpan(((StyleSpan) style).getStyle());
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else {
                            contentEdit.getEditableText().removeSpan(style);
                        }
                    } else if (style instanceof FontFamilySpan) {
                        int spanStart = contentEdit.getEditableText().getSpanStart(style);
                        int spanEnd = contentEdit.getEditableText().getSpanEnd(style);
                        if (spanStart == selStart && spanEnd == selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                        } else if (spanStart <= selStart && spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                FontFamilySpan original = (FontFamilySpan) style;
                                FontFamilySpan span = new FontFamilySpan(original.b);
                                span.e = original.e;
                                span.h = original.h;
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                            if (spanEnd > selEnd) {
                                FontFamilySpan original = (FontFamilySpan) style;
                                FontFamilySpan span = new FontFamilySpan(original.b);
                                span.e = original.e;
                                span.h = original.h;
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else if (spanStart <= selStart) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                FontFamilySpan original = (FontFamilySpan) style;
                                FontFamilySpan span = new FontFamilySpan(original.b);
                                span.e = original.e;
                                span.h = original.h;
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                        } else if (spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanEnd > selEnd) {
                                FontFamilySpan original = (FontFamilySpan) style;
                                FontFamilySpan span = new FontFamilySpan(original.b);
                                span.e = original.e;
                                span.h = original.h;
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else {
                            contentEdit.getEditableText().removeSpan(style);
                        }
                    } else if (style instanceof UnderlineSpan) {
                        int spanStart = contentEdit.getEditableText().getSpanStart(style);
                        int spanEnd = contentEdit.getEditableText().getSpanEnd(style);
                        if (spanStart == selStart && spanEnd == selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                        } else if (spanStart <= selStart && spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                UnderlineSpan span = new UnderlineSpan();
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                            if (spanEnd > selEnd) {
                                UnderlineSpan span = new UnderlineSpan();
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else if (spanStart <= selStart) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                UnderlineSpan span = new UnderlineSpan();
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                        } else if (spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanEnd > selEnd) {
                                UnderlineSpan span = new UnderlineSpan();
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else {
                            contentEdit.getEditableText().removeSpan(style);
                        }
                    } else if (style instanceof StrikethroughSpan) {
                        int spanStart = contentEdit.getEditableText().getSpanStart(style);
                        int spanEnd = contentEdit.getEditableText().getSpanEnd(style);
                        if (spanStart == selStart && spanEnd == selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                        } else if (spanStart <= selStart && spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                StrikethroughSpan span = new StrikethroughSpan();
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                            if (spanEnd > selEnd) {
                                StrikethroughSpan span = new StrikethroughSpan();
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else if (spanStart <= selStart) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanStart < selStart) {
                                StrikethroughSpan span = new StrikethroughSpan();
                                contentEdit.getEditableText().setSpan(span, spanStart, selStart, 34);
                            }
                        } else if (spanEnd >= selEnd) {
                            contentEdit.getEditableText().removeSpan(style);
                            if (spanEnd > selEnd) {
                                StrikethroughSpan span = new StrikethroughSpan();
                                contentEdit.getEditableText().setSpan(span, selEnd, spanEnd, 34);
                            }
                        } else {
                            contentEdit.getEditableText().removeSpan(style);
                        }
                    }
                    setColorButtonTint(textColors[0]);
                    boldButton.setSelected(false);
                    underlineButton.setSelected(false);
                    strikeButton.setSelected(false);
                }
            }
        }
    }

    /**
     * The swatch's tag text picks a palette index in the same order as textColors, and the color
     * then applies to the cached selection. An unknown tag keeps the current color.
     */
    public void onColorPicked(View view) {
        textColorPopup.setVisibility(View.GONE);
        String tag = (String) view.getTag();
        if (tag.equals("black")) {
            currentTextColor = textColors[0];
        } else if (tag.equals("gray")) {
            currentTextColor = textColors[1];
        } else if (tag.equals("red")) {
            currentTextColor = textColors[2];
        } else if (tag.equals("orange")) {
            currentTextColor = textColors[3];
        } else if (tag.equals("yellow")) {
            currentTextColor = textColors[4];
        } else if (tag.equals("yellowish-green")) {
            currentTextColor = textColors[5];
        } else if (tag.equals("green")) {
            currentTextColor = textColors[6];
        } else if (tag.equals("sky")) {
            currentTextColor = textColors[7];
        } else if (tag.equals("blue")) {
            currentTextColor = textColors[8];
        } else if (tag.equals("pupple")) {
            currentTextColor = textColors[9];
        }
        setColorButtonTint(currentTextColor);
        applyTextStyle(StyleType.COLOR);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        attachPanelController.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate so the repositories and use cases are set before
        // first use.
        AppComponent.get().inject(this);
        super.onCreate(bundle);
        setContentView(com.peltavex.teamup.rnc.R.layout.timeline_newfeed);
        myUserIndex = userRepository.getMyUserIndex();
        AppInitializer.init(getApplicationContext());
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        userTagPattern = getString(com.peltavex.teamup.rnc.R.string.pattern_input_user_tag);
        feedTagPattern = getString(com.peltavex.teamup.rnc.R.string.pattern_input_feed_tag);
        shareData = (Share) getIntent().getParcelableExtra("share_data");
        feedType = getIntent().getStringExtra("Type");
        // Edit mode builds group info from the feed's team and group ids; the server's version
        // replaces it in onFeedGroupInfoLoaded.
        if (isEditMode()) {
            feedInfo = (FeedInfo) getIntent().getParcelableExtra("FeedInfo");
            FeedGroupInfo groupInfo = new FeedGroupInfo();
            feedGroupInfo = groupInfo;
            FeedInfo editedFeed = feedInfo;
            groupInfo.feedGroupId = editedFeed.feedGroupId;
            groupInfo.teamId = editedFeed.teamId;
        } else if (isCopyMode()) {
            // Copy mode keeps the target group from the intent and copies only type, content and
            // the two extra text fields, so posting creates a new feed in that group.
            feedGroupInfo = (FeedGroupInfo) getIntent().getParcelableExtra("FeedGroupInfo");
            FeedInfo sourceFeed = (FeedInfo) getIntent().getParcelableExtra("FeedInfo");
            FeedInfo copiedFeed = new FeedInfo();
            copiedFeed.teamId = feedGroupInfo.teamId;
            copiedFeed.type = sourceFeed.type;
            copiedFeed.content = sourceFeed.content;
            copiedFeed.extraTextA = sourceFeed.extraTextA;
            copiedFeed.extraTextB = sourceFeed.extraTextB;
            feedInfo = copiedFeed;
        } else {
            feedGroupInfo = (FeedGroupInfo) getIntent().getParcelableExtra("FeedGroupInfo");
        }
        FeedInfo info = feedInfo;
        // For type 2 feeds, decides whether the html can go into the rich text editor.
        if (info != null && info.type == 2) {
            String html = info.extraTextB;
            HashSet allowedTags = new HashSet<>();
            allowedTags.add("a");
            allowedTags.add("b");
            allowedTags.add("br");
            allowedTags.add("font");
            allowedTags.add("h1");
            allowedTags.add("h2");
            allowedTags.add("h3");
            allowedTags.add("h4");
            allowedTags.add("h5");
            allowedTags.add("h6");
            allowedTags.add("p");
            allowedTags.add("strike");
            allowedTags.add("strong");
            allowedTags.add("u");
            allowedTags.add("span");
            allowedTags.add("style");
            // Html made only of these tags can be edited in the rich text editor
            boolean onlyAllowedTags = true;
            // Only the body's direct children are checked, not nested elements.
            Iterator<Element> iterator = Jsoup.parse(html).body().children().iterator();
            while (iterator.hasNext()) {
                if (!allowedTags.contains(iterator.next().tagName())) {
                    onlyAllowedTags = false;
                    break;
                }
            }
            simpleHtmlContent = onlyAllowedTags;
        }
        setSupportActionBar((Toolbar) findViewById(com.peltavex.teamup.rnc.R.id.toolbar));
        (actionBar = getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        loadingProgress = (LinearLayout) findViewById(com.peltavex.teamup.rnc.R.id.loading_progress);
        StyleEditText editText = this.contentEdit = (StyleEditText) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_content_edit);
        // A shortcut key in the editor runs the same validation and post as the menu item.
        Function0 postShortcut = () -> {
            validateAndPost();
            return Unit.INSTANCE;
        };
        editText.setOnKeyListener(new ShortcutKeyListener(postShortcut));
        this.contentEdit.setCustomSelectionActionModeCallback(this);
        this.htmlContentView = (HtmlWebView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_html_content);
        imageAttachLayout = (FrameLayout) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attach_image_btn);
        movieAttachLayout = (FrameLayout) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attach_movie_btn);
        fileAttachLayout = (FrameLayout) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attach_file_btn);
        if (AppConfig.hideAttachButtons) {
            imageAttachLayout.setVisibility(View.GONE);
            movieAttachLayout.setVisibility(View.GONE);
            fileAttachLayout.setVisibility(View.GONE);
        } else {
            imageAttachLayout.setVisibility(View.VISIBLE);
            movieAttachLayout.setVisibility(View.VISIBLE);
            fileAttachLayout.setVisibility(View.VISIBLE);
        }
        attachBoardLayout = (RelativeLayout) findViewById(com.peltavex.teamup.rnc.R.id.bottom_attach_board_layout);
        styleBoardLayout = (RelativeLayout) findViewById(com.peltavex.teamup.rnc.R.id.bottom_style_board_layout);
        (styleButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_style_btn)).setOnClickListener(this);
        voteButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_vote_btn);
        voteNewBadge = (TextView) findViewById(com.peltavex.teamup.rnc.R.id.vote_new_badge);
        (styleBoardCloseButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.style_board_close_btn)).setOnClickListener(this);
        (textSizeButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_size_btn))
                .setOnClickListener(this);
        (textColorButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_color_btn))
                .setOnClickListener(this);
        (boldButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_bold_btn))
                .setOnClickListener(this);
        (underlineButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_underline_btn))
                .setOnClickListener(this);
        (strikeButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_change_text_strike_btn))
                .setOnClickListener(this);
        (removeStyleButton = (TextView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_remove_textstyle))
                .setOnClickListener(this);
        (textSizePopup = (LinearLayout) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_textsize_popup))
                .setOnClickListener(this);
        (fontSmallButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.newfeed_font_small)).setOnTouchListener(this);
        (fontNormalButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.newfeed_font_normal)).setOnTouchListener(this);
        (fontLargeButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.newfeed_font_large)).setOnTouchListener(this);
        (fontBigButton = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.newfeed_font_big)).setOnTouchListener(this);
        // Starts at NORMAL, the default size.
        applyFontSize(FontSize.NORMAL);
        (textColorPopup = (HorizontalScrollView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_textcolor_popup))
                .setOnClickListener(this);
        (textColorContainer = (LinearLayout) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_textcolor_container))
                .setOnClickListener(this);
        List colorViewIds = Arrays.asList(new Integer[]{com.peltavex.teamup.rnc.R.id.textcolor_black,
                com.peltavex.teamup.rnc.R.id.textcolor_gray, com.peltavex.teamup.rnc.R.id.textcolor_red,
                com.peltavex.teamup.rnc.R.id.textcolor_orange, com.peltavex.teamup.rnc.R.id.textcolor_yellow,
                com.peltavex.teamup.rnc.R.id.textcolor_yellowish_green, com.peltavex.teamup.rnc.R.id.textcolor_green,
                com.peltavex.teamup.rnc.R.id.textcolor_sky, com.peltavex.teamup.rnc.R.id.textcolor_blue,
                com.peltavex.teamup.rnc.R.id.textcolor_pupple});
        // Swatch i is tinted with textColors[i]; mutate keeps the tint off other users of the same
        // drawable.
        for (int index = 0; index < colorViewIds.size(); index++) {
            ((GradientDrawable) ((ImageView) findViewById((Integer) colorViewIds.get(index))).getBackground().mutate())
                    .setColor(textColors[index]);
        }
        (attachMenu = (LinearLayout) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attach_menu)).measure(0, 0);
        preVoteView = (PreVoteView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_pre_vote_view);
        voteDeletedView = (LinearLayout) findViewById(com.peltavex.teamup.rnc.R.id.timeline_vote_deleted_view);
        attachScrollView = (ScrollView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attach_layout);
        fileContainer = (LinearLayout) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_file_container);
        (forceAlarmButton = (ImageButton) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_force_alarm_btn))
                .setOnClickListener(this);
        (keyboardButton = (ImageButton) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_keyboard_btn))
                .setOnClickListener(this);
        imageAttachBg = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attach_image_bg);
        movieAttachBg = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attach_movie_bg);
        fileAttachBg = (ImageView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attach_file_bg);
        imageCountView = (TextView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attatch_image_count);
        movieCountView = (TextView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attatch_movie_count);
        fileCountView = (TextView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_attatch_file_count);
        userTagListView = (ListView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_user_tag_listview);
        UserTagAdapter userAdapter = userTagAdapter = new UserTagAdapter(this, this.userTagList);
        userTagListView.setAdapter(userAdapter);
        userTagListView.setOnItemClickListener(tagItemClickListener);
        userTagListView.setOnScrollListener(userTagScrollListener);
        feedTagListView = (ListView) findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_feed_tag_listview);
        FeedTagAdapter feedAdapter = feedTagAdapter = new FeedTagAdapter(this, this.feedTagList);
        feedTagListView.setAdapter(feedAdapter);
        feedTagListView.setOnItemClickListener(tagItemClickListener);
        feedTagListView.setOnScrollListener(feedTagScrollListener);
        (userTagAboveParams = new RelativeLayout.LayoutParams(-1, -2)).addRule(2, attachMenu.getId());
        userTagAboveParams.addRule(14);
        (userTagTopParams = new RelativeLayout.LayoutParams(-1, -2)).addRule(10);
        userTagTopParams.addRule(14);
        (feedTagAboveParams = new RelativeLayout.LayoutParams(-1, -2)).addRule(2, attachMenu.getId());
        feedTagAboveParams.addRule(14);
        (feedTagTopParams = new RelativeLayout.LayoutParams(-1, -2)).addRule(10);
        feedTagTopParams.addRule(14);
        loadingProgress.setVisibility(View.VISIBLE);
        // Group info loads for every mode; the loading view hides when it arrives.
        Disposable groupSubscription = feedRepository.api.getFeedGroupInfo(feedGroupInfo.feedGroupId)
                .compose(SchedulerProvider.ioToMainThreadSchedulers()).subscribe(this::onFeedGroupInfoLoaded, this::onFeedGroupInfoError);
        subscriptions.add(groupSubscription);
        // Back key closes the open popups and panels first
        this.contentEdit.backKeyListener = () -> {
            if (userTagListView.getVisibility() == View.VISIBLE) {
                userTagListView.setVisibility(View.GONE);
                return true;
            }
            if (feedTagListView.getVisibility() == View.VISIBLE) {
                feedTagListView.setVisibility(View.GONE);
                return true;
            }
            if (textSizePopup.getVisibility() == View.VISIBLE) {
                textSizePopup.setVisibility(View.GONE);
                return true;
            }
            if (textColorPopup.getVisibility() == View.VISIBLE) {
                textColorPopup.setVisibility(View.GONE);
                return true;
            }
            if (styleBoardLayout.getVisibility() == View.VISIBLE) {
                styleBoardLayout.setVisibility(View.GONE);
                attachBoardLayout.setVisibility(View.VISIBLE);
                return true;
            }
            // While an html element is open, back returns to the web view unless the keyboard or
            // user list is showing; returning false leaves the key to the platform.
            if (htmlEditing) {
                if (keyboardVisible || userTagListView.getVisibility() == View.VISIBLE) {
                    return false;
                }
                actionBar.setTitle(toolbarTitle);
                htmlEditing = false;
                attachMenu.setVisibility(View.VISIBLE);
                this.contentEdit.setVisibility(View.GONE);
                this.htmlContentView.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                postMenuItem.setVisible(true);
                editOkMenuItem.setVisible(false);
                styleButton.setVisibility(View.GONE);
                return true;
            }
            // Outside element editing, back with the keyboard or user list showing is left to the
            // platform; otherwise it asks before leaving.
            if (keyboardVisible || userTagListView.getVisibility() == View.VISIBLE) {
                return false;
            }
            confirmExit();
            return true;
        };
        // Back inside the web view goes to confirmExit.
        this.htmlContentView.backKeyHandler = () -> {
            confirmExit();
            return false;
        };
        // Attached only after the views it touches are found.
        this.contentEdit.addTextChangedListener(contentWatcher);
        (this.attachPanelController = new AttachPanelController(this)).init();
        // New posts keep the style button and use the group name as title and hint; NH teams get
        // the hint without the name.
        if (!isEditMode() && !isCopyMode()) {
            styleButton.setVisibility(View.VISIBLE);
            String title = toolbarTitle = feedGroupInfo.groupName;
            actionBar.setTitle(title);
            if (FeatureFlags.teamCheck.isNhTeam()) {
                this.contentEdit.setHint(getString(com.peltavex.teamup.rnc.R.string.write_feed_hint_on_board));
            } else {
                this.contentEdit.setHint(String.format(getString(com.peltavex.teamup.rnc.R.string.write_feed_hint_on_board),
                        feedGroupInfo.groupName));
            }
            this.contentEdit.selectionListener = this;
        } else {
            String title = toolbarTitle = getString(isCopyMode() ? com.peltavex.teamup.rnc.R.string.copy_feed_title
                    : com.peltavex.teamup.rnc.R.string.edit_feed_title);
            actionBar.setTitle(title);
            // Force alarm is offered when copying but not when editing.
            forceAlarmButton.setVisibility(isCopyMode() ? View.VISIBLE : View.GONE);
            StyleEditText edit = this.contentEdit;
            edit.selectionListener = this;
            boolean showKeyboard;
            if (feedInfo.type == 2) {
                // Complex html stays in the web view with JavaScript and the "teamup" bridge on,
                // and the html is parsed on a new thread.
                if (!simpleHtmlContent) {
                    edit.setVisibility(View.GONE);
                    styleButton.setVisibility(View.GONE);
                    this.htmlContentView.setVisibility(View.VISIBLE);
                    keyboardButton.setVisibility(View.GONE);
                    this.htmlContentView.getSettings().setDefaultTextEncodingName("utf-8");
                    this.htmlContentView.getSettings().setSupportMultipleWindows(true);
                    this.htmlContentView.getSettings().setJavaScriptEnabled(true);
                    this.htmlContentView.addJavascriptInterface(new HtmlEditInterface(), "teamup");
                    HtmlWebView webView = this.htmlContentView;
                    webView.contentClickListener = () -> {};
                    webView.setWebViewClient(new FeedWebViewClient(this));
                    new Thread(this::parseFeedHtml).start();
                    showKeyboard = false;
                } else {
                    edit.setVisibility(View.VISIBLE);
                    styleButton.setVisibility(View.VISIBLE);
                    this.htmlContentView.setVisibility(View.GONE);
                    // Simple html becomes spans; underline spans are converted and tag markup
                    // turned into tag spans before it is shown.
                    Spanned spanned = parseTagMarkup(replaceUnderlineSpans(new HtmlSpanParser().parse(feedInfo.extraTextB)));
                    this.contentEdit.setText(spanned);
                    EditText contentText = this.contentEdit;
                    // The cursor goes to the length of the trimmed text, so "hello" followed by
                    // two spaces puts it at 5.
                    contentText.setSelection(contentText.getEditableText().toString().trim().length());
                    AppUtils.toHtml(this.contentEdit.getEditableText());
                    showKeyboard = true;
                }
            } else {
                edit.setVisibility(View.VISIBLE);
                this.htmlContentView.setVisibility(View.GONE);
                styleButton.setVisibility(View.VISIBLE);
                Spanned spanned = parseTagMarkup(new SpannableString(feedInfo.content));
                this.contentEdit.setText(spanned);
                EditText contentText = this.contentEdit;
                contentText.setSelection(contentText.length());
                showKeyboard = true;
            }
            // The feed's own attachments load once, after the keyboard appears or, for the web
            // view case, after 300 ms.
            pendingAttachLoad = true;
            if (showKeyboard) {
                new Handler().postDelayed(() -> KeyboardUtils.showKeyboard(getApplicationContext(), this.contentEdit), 300L);
            } else {
                new Handler().postDelayed(() -> {
                    if (pendingAttachLoad) {
                        // The attachment area height is three fifths of the screen width: 1080 px
                        // gives 216 * 3 = 648.
                        int fifth = screenWidth / 5;
                        attachScrollView.getLayoutParams().height = fifth * 3;
                        loadFeedAttachments();
                        pendingAttachLoad = false;
                    }
                }, 300L);
            }
        }
        FeedGroupInfo groupInfo = feedGroupInfo;
        // Members load into groupMembers; errors are ignored, leaving the map empty.
        Disposable membersSubscription = groupMembersUseCase.execute(new GetGroupMembers.Param(groupInfo.teamId,
                groupInfo.feedGroupId)).map(this::toTagUserMap).compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(map -> groupMembers = map, Functions.emptyConsumer());
        subscriptions.add(membersSubscription);
        // In edit mode an existing vote is shown read-only: its cancel button hides, taps on it do
        // nothing and the vote button goes away. A vote with status "NO" shows the deleted notice
        // instead.
        if (isEditMode()) {
            FeedInfo editedFeed = feedInfo;
            if (editedFeed != null) {
                Vote vote = editedFeed.vote;
                if (vote != null) {
                    if ("NO".equalsIgnoreCase(vote.status)) {
                        setVoteVisible(false);
                        voteDeletedView.setVisibility(View.VISIBLE);
                    } else {
                        preVoteView.setPreVote(preVoteMapper.toVoteDetail(vote));
                        View cancelButton = preVoteView.binding.preVoteCancelButton;
                        cancelButton.setVisibility(View.GONE);
                        preVoteView.binding.preVoteContent.setOnClickListener(null);
                        setVoteVisible(true);
                    }
                    setVoteIconActive(true);
                    voteButton.setOnClickListener(null);
                    this.attachPanelController.setHasAttachment(hasAttachments());
                }
            }
            voteButton.setVisibility(View.GONE);
            voteNewBadge.setVisibility(View.GONE);
        } else {
            // In new and copy modes tapping the vote preview edits it with code 14, its cancel
            // button asks before removing, and, when AppConfig.supportsVote holds, the vote button
            // opens creation with 13 or editing with 14.
            preVoteView.setOnClickListener(clicked -> startActivityForResult(PostVoteActivity.Companion.editIntent(this, preVote), 14));
            PreVoteView voteView = preVoteView;
            View.OnClickListener cancelListener = clicked -> AlertDialogBuilder.with(this)
                    .setMessage(com.peltavex.teamup.rnc.R.string.dialog_delete_attached_vote)
                    .setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_yes, confirmed -> removeVote())
                    .setNegativeButton(com.peltavex.teamup.rnc.R.string.dialog_no, null).show();
            voteView.binding.preVoteCancelButton.setOnClickListener(cancelListener);
            if (AppConfig.supportsVote) {
                voteButton.setVisibility(View.VISIBLE);
                voteButton.setOnClickListener(clicked -> {
                    this.attachPanelController.close();
                    PreVote currentVote = this.preVote;
                    if (currentVote != null) {
                        startActivityForResult(PostVoteActivity.Companion.editIntent(this, currentVote), 14);
                    } else {
                        startActivityForResult(PostVoteActivity.Companion.createIntent(this), 13);
                    }
                });
            } else {
                voteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.peltavex.teamup.rnc.R.menu.feed_post_menu, menu);
        postMenuItem = menu.findItem(com.peltavex.teamup.rnc.R.id.action_feed_post_btn);
        editOkMenuItem = menu.findItem(com.peltavex.teamup.rnc.R.id.action_edit_ok);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProgressDialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        setColorButtonTint(textColors[0]);
        while (1 < fileContainer.getChildCount()) {
            removeFileItem(fileContainer.getChildAt(1).findViewById(com.peltavex.teamup.rnc.R.id.timeline_newfeed_file_item_delete));
        }
        uploadSubscriptions.clear();
        subscriptions.clear();
        fileSelectionSubscriptions.clear();
        if (!runningTasks.isEmpty()) {
            for (AsyncTask task : runningTasks) {
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                }
            }
        }
    }

    public void onFileLoadButtonClicked(View view) {
        handleAttachType(AttachType.FILE);
    }

    public void onImageLoadButtonClicked(View view) {
        handleAttachType(AttachType.IMAGE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != com.peltavex.teamup.rnc.R.id.action_edit_ok) {
                if (itemId == com.peltavex.teamup.rnc.R.id.action_feed_post_btn) {
                    validateAndPost();
                }
            } else {
                // Edit OK: closes the editor and popups, turns tags back into markup, writes the
                // editor html into selectedElement, and reloads the web view from the updated
                // document.
                actionBar.setTitle(toolbarTitle);
                htmlEditing = false;
                KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
                attachMenu.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                styleButton.setVisibility(View.GONE);
                this.htmlContentView.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                postMenuItem.setVisible(true);
                editOkMenuItem.setVisible(false);
                if (textSizePopup.getVisibility() == View.VISIBLE) {
                    textSizePopup.setVisibility(View.GONE);
                }
                if (textColorPopup.getVisibility() == View.VISIBLE) {
                    textColorPopup.setVisibility(View.GONE);
                }
                if (styleBoardLayout.getVisibility() == View.VISIBLE) {
                    styleBoardLayout.setVisibility(View.GONE);
                    attachBoardLayout.setVisibility(View.VISIBLE);
                }
                removePlainUnderlineSpans(contentEdit);
                // Tags become markup in a copy, so the editor's own spans stay as they are.
                SpannableStringBuilder builder = new SpannableStringBuilder(contentEdit.getEditableText());
                // Tags go back to their markup before the html is written
                for (TagBackgroundColorSpan[] tagSpans = contentEdit.getEditableText()
                        .getSpans(0, contentEdit.length(), TagBackgroundColorSpan.class); tagSpans.length > 0; tagSpans = builder.getSpans(0,
                        builder.length(), TagBackgroundColorSpan.class)) {
                    // The first remaining tag is replaced each time and the spans are read again,
                    // since a replacement shifts later offsets.
                    builder.replace(builder.getSpanStart(tagSpans[0]), builder.getSpanEnd(tagSpans[0]), tagSpanTexts.get(tagSpans[0]));
                    builder.removeSpan(tagSpans[0]);
                }
                String html = AppUtils.toRawHtml(builder);
                selectedElement.html(html);
                // The watcher is off while the editor is cleared so no tag rules run.
                contentEdit.removeTextChangedListener(contentWatcher);
                contentEdit.setText("");
                contentEdit.addTextChangedListener(contentWatcher);
                // extraTextC gets the full document and extraTextB its body; the web view reloads
                // extraTextC with the feed's tag ids.
                feedInfo.extraTextC = contentDocument.toString();
                feedInfo.extraTextB = contentDocument.body().html();
                HtmlWebView webView = this.htmlContentView;
                FeedInfo info = feedInfo;
                webView.loadHtml(TeamUpUtils.toHtmlWithTags(info.extraTextC, info.tagUserIds, info.tagFeedIds, this),
                        "text/html; charset=utf-8", null);
            }
        } else if (htmlEditing) {
            actionBar.setTitle(toolbarTitle);
            htmlEditing = false;
            KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
            attachMenu.setVisibility(View.VISIBLE);
            this.htmlContentView.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.GONE);
            styleButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            postMenuItem.setVisible(true);
            editOkMenuItem.setVisible(false);
            if (textSizePopup.getVisibility() == View.VISIBLE) {
                textSizePopup.setVisibility(View.GONE);
            }
            if (textColorPopup.getVisibility() == View.VISIBLE) {
                textColorPopup.setVisibility(View.GONE);
            }
            if (styleBoardLayout.getVisibility() == View.VISIBLE) {
                styleBoardLayout.setVisibility(View.GONE);
                attachBoardLayout.setVisibility(View.VISIBLE);
            }
        } else {
            confirmExit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        subscriptions.clear();
        keyboardSubscription.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        Disposable previous = this.keyboardSubscription;
        if (previous != null) {
            previous.dispose();
        }
        this.keyboardSubscription = new ActivityPopupObservable(this).subscribe(height -> {
            keyboardVisible = height.intValue() > 0;
            applyShareData();
            if (pendingAttachLoad) {
                loadFeedAttachments();
                pendingAttachLoad = false;
            }
            attachPanelController.onKeyboardHeightChanged(height);
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0) {
            int id = view.getId();
            if (id == com.peltavex.teamup.rnc.R.id.newfeed_font_small) {
                applyFontSize(FontSize.SMALL);
            } else if (id == com.peltavex.teamup.rnc.R.id.newfeed_font_normal) {
                applyFontSize(FontSize.NORMAL);
            } else if (id == com.peltavex.teamup.rnc.R.id.newfeed_font_large) {
                applyFontSize(FontSize.LARGE);
            } else if (id == com.peltavex.teamup.rnc.R.id.newfeed_font_big) {
                applyFontSize(FontSize.BIG);
            }
            applyTextStyle(StyleType.SIZE);
            return true;
        }
        if (event.getAction() == 1) {
            textSizePopup.setVisibility(View.GONE);
            view.performClick();
        }
        return false;
    }

    public void onVideoLoadButtonClicked(View view) {
        handleAttachType(AttachType.VIDEO);
    }

    /**
     * True when there is a row, a pending vote, or the edited feed already has a vote.
     */
    public final boolean hasAttachments() {
        boolean hasFiles = attachedFiles.size() > 0;
        boolean hasPreVote = preVote != null;
        FeedInfo info = feedInfo;
        boolean hasVote = info != null && info.vote != null;
        return hasFiles || hasPreVote || hasVote;
    }

    /**
     * Request code 1; a random request code and multi-select mode are also handed to
     * FileExploreLauncherActivity.
     */
    public void onFilePermission(Boolean granted) throws Exception {
        if (granted) {
            FileExploreLauncherActivity.Companion.setRequestCode(Random.Default.nextInt(32767));
            FileExploreLauncherActivity.Companion.setExploreMode(FileExploreLauncherActivity.ExploreMode.MULTI_SELECT);
            Intent intent = new Intent(this, FileExploreLauncherActivity.class);
            KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
            startActivityForResult(intent, 1);
            AppSettings.instance.setRunningOtherAppOnTop(true);
        } else {
            AppUtils.showPermissionDeniedDialog(this);
        }
    }

    /**
     * Posted to the main thread's queue so it runs after the current callback returns, then places
     * both tag lists next to the cursor.
     */
    public final void repositionTagLists() {
        new Handler().post(() -> {
            cursorOffset = contentEdit.getSelectionStart();
            cursorLine = (editLayout = contentEdit.getLayout()).getLineForOffset(cursorOffset);
            // While the keyboard or attachment area shows, the edit text's scroll is subtracted to
            // get the on-screen baseline.
            if (keyboardVisible | attachScrollView.getVisibility() == View.VISIBLE) {
                cursorBaseline = editLayout.getLineBaseline(cursorLine) - contentEdit.getScrollY();
            } else {
                cursorBaseline = editLayout.getLineBaseline(cursorLine);
            }
            cursorAscent = editLayout.getLineAscent(cursorLine);
            attachMenuY = (int) attachMenu.getY();
            int sideMargin = ViewUtils.dpToPx(getApplicationContext(), 16);
            int halfHeight = (int) (attachMenuY * 0.5);
            int baseline = cursorBaseline;
            // Lists open above the cursor in the lower half, below it otherwise
            if (halfHeight < baseline) {
                tagListTopMargin = ViewUtils.dpToPx(getApplicationContext(), 6);
                // With attachMenuY 1000 and a baseline of 700, 700 is past 500, so the lists sit
                // above, ending 300 px plus 5 dp over the menu.
                int bottomMargin = tagListBottomMargin = attachMenuY - cursorBaseline + ViewUtils.dpToPx(getApplicationContext(), 5);
                userTagAboveParams.setMargins(sideMargin, tagListTopMargin, sideMargin, bottomMargin);
                userTagListView.setLayoutParams(userTagAboveParams);
                feedTagAboveParams.setMargins(sideMargin, tagListTopMargin, sideMargin, tagListBottomMargin);
                feedTagListView.setLayoutParams(feedTagAboveParams);
            } else {
                // Below the cursor: the top margin clears the line by the baseline plus the line
                // ascent plus 8 dp.
                tagListTopMargin = baseline + Math.abs(cursorAscent) + ViewUtils.dpToPx(getApplicationContext(), 8);
                int bottomMargin = tagListBottomMargin = attachMenu.getMeasuredHeight() + ViewUtils.dpToPx(getApplicationContext(), 6);
                userTagTopParams.setMargins(sideMargin, tagListTopMargin, sideMargin, bottomMargin);
                userTagListView.setLayoutParams(userTagTopParams);
                feedTagTopParams.setMargins(sideMargin, tagListTopMargin, sideMargin, tagListBottomMargin);
                feedTagListView.setLayoutParams(feedTagTopParams);
            }
        });
    }

    /**
     * Request code 2; the images come back as "SelectedImages".
     */
    public void onImagePermission(Boolean granted) throws Exception {
        if (granted) {
            Intent intent = new Intent(this, ImageFolderActivity.class);
            KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
            startActivityForResult(intent, 2);
            AppSettings.instance.setRunningOtherAppOnTop(true);
        } else {
            AppUtils.showPermissionDeniedDialog(this);
        }
    }

    public final void setColorButtonTint(int color) {
        textColorButton.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * Measures the text: the cleaned html in the web view, else the trimmed editor text. For an
     * empty new post the attachment and vote labels count, so an attachment-only post passes. A
     * length of 0 asks for content; otherwise posting starts, directly when no device files wait,
     * after a storage check when some do.
     */
    public final void validateAndPost() {
        int length;
        if (htmlContentView.getVisibility() == View.VISIBLE) {
            length = removeOnClickAttributes(feedInfo.extraTextB).trim().length();
        } else {
            length = contentEdit.getEditableText().toString().trim().length();
            if (length == 0 && !isEditMode()) {
                length = (attachedFiles.size() > 0 ? getAttachFileLabel().length() : 0)
                        + (preVote != null ? getString(com.peltavex.teamup.rnc.R.string.register_vote).length() : 0);
            }
        }
        if (length == 0) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.insert_content);
            dialog.show();
        } else {
            postMenuItem.setEnabled(false);
            if (localFiles.isEmpty()) {
                uploadLocalFiles();
            } else {
                // Team limit in MB converted to bytes: 1024 MB gives 1,073,741,824.
                long capacity = DatabaseHelper.instance.getTeam(feedGroupInfo.teamId).diskSizeMb * 1024L * 1024L;
                Disposable subscription = feedRepository.api.getStorageInfo(feedGroupInfo.teamId)
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(storage -> checkStorageCapacity(capacity, (StorageInfo) storage), this::onStorageFetchError);
                subscriptions.add(subscription);
            }
        }
    }

    /**
     * An empty list counts as all uploaded.
     */
    public final boolean allFilesUploaded() {
        for (FileInfo info : attachedFiles) {
            String fileId = info.fileId;
            if (fileId != null && !fileId.isEmpty()) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * IO errors show no network, 413 too much content, a MessageProvider its own message; the
     * loading dialog then closes, which also clears the remaining uploads.
     */
    public void onUploadError(Throwable error) throws Exception {
        if (error instanceof IOException) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.network_no_connected_error);
            dialog.show();
        } else if (error instanceof HttpException && ((HttpException) error).code() == 413) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.contents_too_much);
            dialog.show();
        } else if (error instanceof MessageProvider) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.message = ((MessageProvider) error).getMessage(this);
            dialog.show();
        } else {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.occur_error);
            dialog.show();
        }
        loadingDialog.dismiss();
    }

    /**
     * A null fileId never matches, since equals is called on the stored id.
     */
    public final boolean isAttached(String fileId) {
        for (FileInfo info : attachedFiles) {
            String attachedId = info.fileId;
            if (attachedId != null && attachedId.equals(fileId)) {
                return true;
            }
        }
        return false;
    }

    public void onVideoPermission(Boolean granted) throws Exception {
        if (granted) {
            KeyboardUtils.hideKeyboard(getApplicationContext(), contentEdit);
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("video/*");
            startActivityForResult(intent, 4);
            AppSettings.instance.setRunningOtherAppOnTop(true);
        } else {
            AppUtils.showPermissionDeniedDialog(this);
        }
    }

    /**
     * Adds rows for the feed's own files, marked as coming from the feed, after hiding the
     * keyboard.
     */
    public final void loadFeedAttachments() {
        FeedInfo info = feedInfo;
        if (info == null) {
            return;
        }
        if (!info.files.isEmpty()) {
            KeyboardUtils.hideSoftInput(this);
            for (FileInfo file : feedInfo.files) {
                addFileItemView(file, true);
            }
        }
    }

    /**
     * Maps members to TagUserInfo keyed by user index; the LinkedHashMap keeps the server's order,
     * which showUserTagResults follows.
     */
    public final Map<Long, TagUserInfo> toTagUserMap(List<GroupMember> members) {
        HashMap<Long, TagUserInfo> map = new LinkedHashMap<>();
        for (GroupMember member : members) {
            TagUserInfo info = new TagUserInfo();
            long userIndex = info.userId = member.userIndex;
            info.name = member.name;
            info.title = member.department;
            info.profile = member.thumbnail;
            info.memo = member.position;
            info.joined = 1;
            map.put(userIndex, info);
        }
        return map;
    }

    /**
     * The first row with that path gets the id; AddFilesTask keeps paths unique.
     */
    public final void setUploadedFileId(String localPath, String fileId) {
        for (FileInfo info : attachedFiles) {
            String path = info.uploadFilePath;
            if (path != null && path.equals(localPath)) {
                info.fileId = fileId;
                break;
            }
        }
    }

    /**
     * The attachment string in square brackets, used as the text of posts that have none.
     */
    public final String getAttachFileLabel() {
        return StringUtils.builder("[").append(getString(com.peltavex.teamup.rnc.R.string.attach_file)).append("]").toString();
    }

    /**
     * Prefers the stored type; otherwise the MIME type of the local path picks "image" or "video",
     * and everything else, including entries without path and type, is "normal".
     */
    public final String getFileType(FileInfo info) {
        String fileType = info.type;
        if (fileType != null) {
            return fileType;
        }
        String localPath = info.uploadFilePath;
        if (localPath != null) {
            String mimeType = ViewUtils.getMimeType(localPath);
            if (mimeType.startsWith("image")) {
                return "image";
            }
            if (mimeType.startsWith("video")) {
                return "video";
            }
        }
        return "normal";
    }

    /**
     * Builds what is sent. Complex html feeds send extraTextB stripped of onClick. Otherwise any
     * Parcelable span that is not a BackgroundColorSpan marks the text styled, tag spans become
     * their markup, and styled text is turned into html. With withPlaceholder set and a blank
     * result, files give the attachment label and a vote appends its text.
     */
    public final PostContent buildContent(boolean withPlaceholder) {
        FeedInfo info = feedInfo;
        boolean styled = true;
        String content;
        if (info != null && info.type == 2 && !simpleHtmlContent) {
            info.extraTextB = removeOnClickAttributes(info.extraTextB);
            content = feedInfo.extraTextB;
        } else {
            Editable editable = contentEdit.getEditableText();
            Parcelable[] spans = editable.getSpans(0, editable.length(), Parcelable.class);
            boolean hasTag = false;
            styled = false;
            for (Parcelable parcelable : spans) {
                if (parcelable instanceof TagBackgroundColorSpan) {
                    hasTag = true;
                } else if (!(parcelable instanceof BackgroundColorSpan)) {
                    styled = true;
                }
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(editable);
            if (hasTag) {
                for (TagBackgroundColorSpan[] tagSpans = builder.getSpans(0, builder.length(),
                        TagBackgroundColorSpan.class); tagSpans.length > 0; tagSpans = builder.getSpans(0, builder.length(),
                        TagBackgroundColorSpan.class)) {
                    // The first tag is replaced each round and the spans read again, since offsets
                    // change.
                    builder.replace(builder.getSpanStart(tagSpans[0]), builder.getSpanEnd(tagSpans[0]), tagSpanTexts.get(tagSpans[0]));
                    builder.removeSpan(tagSpans[0]);
                }
            }
            if (styled) {
                content = AppUtils.toHtml(builder);
            } else {
                content = builder.toString();
            }
        }
        if (content.trim().isEmpty() && withPlaceholder) {
            if (attachedFiles.size() > 0) {
                content = getAttachFileLabel();
            }
            if (preVote != null) {
                content = StringUtils.builder(content).append(getString(com.peltavex.teamup.rnc.R.string.register_vote)).toString();
            }
        }
        return new PostContent(content, styled);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {}

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * JavaScript bridge registered as "teamup" on htmlContentView. A tap in the page calls
     * onClickText with an element index, and startHtmlEdit then swaps the web view for contentEdit
     * loaded with that element.
     */
    public class HtmlEditInterface implements JavaScriptCallBack {
        public void startHtmlEdit() {
            PostFeedActivity.this.actionBar.setTitle(PostFeedActivity.this.getString(com.peltavex.teamup.rnc.R.string.edit_text));
            PostFeedActivity.this.htmlEditing = true;
            PostFeedActivity.this.attachMenu.setVisibility(View.GONE);
            PostFeedActivity.this.htmlContentView.setVisibility(View.GONE);
            PostFeedActivity.this.contentEdit.setVisibility(View.VISIBLE);
            PostFeedActivity.this.contentEdit.requestFocus();
            PostFeedActivity.this.styleButton.setVisibility(View.VISIBLE);
            PostFeedActivity.this.postMenuItem.setVisible(false);
            PostFeedActivity.this.editOkMenuItem.setVisible(true);
            PostFeedActivity.this.keyboardButton.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(PostFeedActivity.this.getApplicationContext(), PostFeedActivity.this.contentEdit);
            // Style elements from extraTextC are put before the element's html so the span parser
            // sees them.
            Document document = Jsoup.parse(PostFeedActivity.this.feedInfo.extraTextC);
            Iterator<Element> iterator = document.body().select("style").iterator();
            String styles = "";
            while (iterator.hasNext()) {
                Element element = iterator.next();
                styles = StringUtils.builder(styles).append(element.toString()).toString();
            }
            document.toString();
            Spannable spannable = new HtmlSpanParser().parse(StringUtils.builder(styles)
                    .append(PostFeedActivity.this.selectedElement.html()).toString());
            Spanned underlined = PostFeedActivity.convertUnderlineSpans(PostFeedActivity.this, spannable);
            // Underline spans are converted and tag markup turned into tag spans, as for simple
            // html in onCreate.
            Spanned tagged = PostFeedActivity.applyTagMarkup(PostFeedActivity.this, underlined);
            PostFeedActivity.this.contentEdit.setText(tagged);
            EditText editText = PostFeedActivity.this.contentEdit;
            editText.setSelection(editText.getEditableText().toString().trim().length());
            AppUtils.toHtml(PostFeedActivity.this.contentEdit.getEditableText());
        }

        @JavascriptInterface
        public void onClickText(int index) {
            // Bridge calls arrive off the main thread, so the editor switch is posted to the edit
            // text.
            PostFeedActivity.this.selectedElement = PostFeedActivity.this.clickableElements.get(index);
            PostFeedActivity.this.contentEdit.post(this::startHtmlEdit);
        }
    }

    /**
     * Turns picked paths into FileInfo rows. In the background each path gets its name, a MIME
     * type from the extension, its size and its type. Paths already in addedFilePaths report
     * progress 0 and a warning; new ones report 2 with the FileInfo, so the row is added on the
     * main thread, and finished files join localFiles.
     */
    public class AddFilesTask extends AsyncTask {
        public ArrayList<FileInfo> addedFiles = new ArrayList<>();

        @Override
        public Object doInBackground(Object[] params) {
            // params[0] is the path list passed by addFiles.
            for (Iterator iterator = ((ArrayList[]) params)[0].iterator(); iterator.hasNext();) {
                String path = (String) iterator.next();
                FileInfo info = new FileInfo();
                info.uploadFilePath = path;
                String name = new File(path).getName();
                info.uploadFileName = name;
                info.name = name;
                info.uploadFileMimeType = ViewUtils.getMimeType(ViewUtils.getExtension(name));
                info.size = new File(info.uploadFilePath).length();
                info.type = PostFeedActivity.fileTypeOf(PostFeedActivity.this, info);
                // Check and add happen under the same lock removeFileItem takes, so two tasks
                // cannot both add one path.
                synchronized (PostFeedActivity.this.addedFilePaths) {
                    if (PostFeedActivity.this.addedFilePaths.contains(path)) {
                        publishProgress(0);
                        continue;
                    }
                    PostFeedActivity.this.addedFilePaths.add(path);
                }
                publishProgress(2, info);
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // Added files join localFiles; a task that added files stays in runningTasks until
            // onDestroy, while a cancelled or empty one is removed.
            super.onPostExecute((Void) result);
            if (!isCancelled() && addedFiles.size() != 0) {
                PostFeedActivity.this.localFiles.addAll(addedFiles);
            } else {
                PostFeedActivity.this.runningTasks.remove(this);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // A cancelled task drops out of runningTasks and adds no rows.
            if (isCancelled()) {
                PostFeedActivity.this.runningTasks.remove(this);
                return;
            }
            // 0 reports a duplicate path, 2 carries a new file
            int progress = (Integer) values[0];
            if (progress != 0) {
                if (progress == 2) {
                    FileInfo info = (FileInfo) values[1];
                    PostFeedActivity.this.addFileItemView(info, false);
                    addedFiles.add(info);
                }
            } else {
                AlertDialogBuilder dialog = new AlertDialogBuilder(PostFeedActivity.this);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.dialog_file_duplicated_error);
                dialog.show();
            }
        }
    }

    /**
     * applyTextStyle dispatches on ordinal, so the constant order matters.
     */
    public enum StyleType {
        SIZE,
        COLOR,
        BOLD,
        UNDERLINE,
        THROUGH;

        StyleType() {}
    }

    /**
     * NONE means the size comes from customFontSize; the others use fontSizes 0 to 3 in
     * applyFontSize.
     */
    public enum FontSize {
        NONE,
        SMALL,
        NORMAL,
        LARGE,
        BIG;

        FontSize() {}
    }

    /**
     * content is what is sent. styled chooses 2 or 1 for an edit and is passed to FeedPostUseCase.Param
     * for a new post.
     */
    public class PostContent {
        public boolean styled = false;
        public String content;

        public PostContent(String content, boolean styled) {
            this.content = content;
            this.styled = styled;
        }
    }

    /**
     * handleAttachType dispatches on ordinal: 0 images, 1 videos, anything else files.
     */
    public enum AttachType {
        IMAGE,
        VIDEO,
        FILE;

        AttachType() {}
    }
}
