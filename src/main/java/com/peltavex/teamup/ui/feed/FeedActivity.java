/*
 * Shows one feed post with its replies, plus a reply input that supports user tags, feed tags and
 * attachments. onCreate inflates the post header, binds it to HeaderView, adds it as the reply
 * ListView's header and builds a FeedDetailPresenter. As FeedView, the activity forwards taps to
 * that presenter and offers display methods for it to call back. Pickers started with request
 * codes 1, 2, 3 and 5 return through onActivityResult, which passes the chosen media to the
 * presenter. The presenter is started in onStart and destroyed in onStop, and subscriptions in
 * disposables are cleared in onDestroy.
 */
package com.peltavex.teamup.ui.feed;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.custom.HtmlWebView;
import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FileCopyResult;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.data.model.SelectedFile;
import com.peltavex.teamup.data.model.TagUserInfo;
import com.peltavex.teamup.data.model.UploadVideoInfo;
import com.peltavex.teamup.data.model.vote.Vote;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.explorer.FileExploreLauncherActivity;
import com.peltavex.teamup.ui.explorer.open.PreparingOpenFileActivity;
import com.peltavex.teamup.ui.feed.reply.EditReplyActivity;
import com.peltavex.teamup.ui.image.folder.ImageFolderActivity;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan;
import com.peltavex.teamup.ui.post.tag.TagFeedRecyclerAdapter;
import com.peltavex.teamup.ui.post.tag.TagUserRecyclerAdapter;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.share.ShareActivity;
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity;
import com.peltavex.teamup.ui.vote.navi.NaviVoteView;
import com.peltavex.teamup.util.file.FileDownloadService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import unnamed.ConnectivityReceiver;
import unnamed.ColorUtils;
import unnamed.FileInfoResolver;
import unnamed.SnackbarUtils;
import unnamed.ShortcutKeyListener;
import unnamed.ClickSuppressor;
import unnamed.DividerDecoration;
import unnamed.FileRepository;
import unnamed.BookmarkAlertDialog;
import androidx.appcompat.app.ActionBar;
import unnamed.PeopleNavigator;
import unnamed.FeatureFlags;
import unnamed.UserProfileImage;
import kotlin.jvm.functions.Function0;
import unnamed.ListItem;
import androidx.appcompat.content.res.AppCompatResources;
import unnamed.FeedScrollListener;
import unnamed.FeedReplyItem;
import unnamed.TagFeedScrollListener;
import unnamed.ViewUtils;
import unnamed.VoteMapper;
import unnamed.TagUserScrollListener;
import kotlin.random.Random;
import unnamed.PostEditView;
import unnamed.FileCopier;
import unnamed.FeedPhotoPagerAdapter;
import unnamed.FeedView;
import unnamed.PendingSelection;
import unnamed.CloudFileCopier;
import unnamed.FeedDetailPresenter;
import unnamed.AlertDialogBuilder;
import unnamed.BuildConfig;
import unnamed.StringUtils;
import unnamed.TagUserLoader;
import unnamed.EventHub;
import unnamed.FeedRepository;
import unnamed.ProfileRepository;
import unnamed.TeamUserRepository;
import unnamed.CrashSafeWebViewClient;
import unnamed.NotificationPresenter;
import unnamed.PostEvent;
import unnamed.FileOpener;
import unnamed.LoadingDialog;
import unnamed.DepartmentRepository;
import unnamed.StoragePermissionRequester;
import unnamed.FileAttachment;
import unnamed.OpenFileRequest;
import kotlin.text.StringsKt;
import unnamed.TeamUpUtils;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.CheckPrivacyUseCase;
import io.reactivex.disposables.CompositeDisposable;

public class FeedActivity extends BaseActivity implements ActionMode.Callback, FeedView {
    /**
     * True from onStart to onStop of whichever instance ran them last; being static, it is shared
     * by all instances.
     */
    public static boolean isActive = false;
    /**
     * Holds an instance from its onCreate until its onDestroy; a newer instance overwrites it.
     */
    public static Activity currentActivity = null;
    /**
     * Read once per instance; when true, createFileView hides the more button on each file row.
     */
    public final boolean hideFileMore = FeatureFlags.isDownloadDisabled();
    /**
     * Target file for a camera capture. It is set before the camera starts and read when request
     * code 3 returns without an intent.
     */
    public File captureFile;

    @BindView(R.id.attach_button)
    public View attachButton;
    /**
     * Together with needSubscribe, these flags decide in onPrepareOptionsMenu whether the edit and
     * delete items show.
     */
    public boolean canDelete;
    public boolean canEdit;

    public CheckPrivacyUseCase draftHelper;

    public EventHub eventHub;

    public FileOpener fileOpener;

    public FileRepository fileRepository;

    public FeedRepository feedRepository;

    public HeaderView header;
    public InputMethodManager inputMethodManager;

    public TagUserLoader tagLoader;
    public AppSettings appHelper;

    public PeopleNavigator peopleNavigator;
    public LoadingDialog progressDialog;

    public VoteMapper voteMapper;

    public BookmarkAlertDialog bookmarkDialog;

    public DepartmentRepository departmentHelper;

    public CloudFileCopier cloudHelper;

    public PendingSelection pendingSelection;

    @BindView(R.id.feed_reply_feed_tag_RecyclerView)
    public RecyclerView feedTagRecyclerView;
    public FeedBottomController bottomController;
    @BindView(R.id.feed_reply_insert_edt)
    public EditText replyInsert;

    @BindView(R.id.feed_reply_upload_file_layout)
    public LinearLayout replyUploadFileLayout;
    @BindView(R.id.feed_reply_parent_layout)
    public RelativeLayout replyParentLayout;

    @BindView(R.id.feed_reply_postBtn)
    public Button replyPost;

    /**
     * Declared as PostEditView, but onCreate assigns a FeedDetailPresenter, and
     * onActionItemClicked casts it back to that class.
     */
    public PostEditView presenter;

    public FeedReplyAdapter replyAdapter;

    public FeedPhotoPagerAdapter photoAdapter;

    @BindView(R.id.feed_detail_reply_listview)
    public ListView replyListView;
    /**
     * Each permission request below goes through this checker, and each resulting subscription is
     * added to disposables.
     */
    public StoragePermissionRequester storagePermissionChecker;

    /**
     * Read from the intent extra. The web view's load callback scrolls to the bottom once and then
     * clears it.
     */
    public boolean moveToBottom = false;
    /**
     * Filled in onCreate from profileRepository.getMyIndexNow() and handed to the reply adapter
     * and the presenter.
     */
    public long teamSeq;
    public TeamUserRepository teamUserRepository;

    public ProfileRepository profileRepository;

    @BindView(R.id.feed_reply_upload_file_icon)
    public ImageView replyUploadFileIcon;

    @BindView(R.id.feed_reply_upload_file_name)
    public TextView replyUploadFileName;

    @BindView(R.id.feed_reply_parent_user)
    public TextView replyParentUser;

    public String searchString;

    @BindView(R.id.feed_reply_user_tag_RecyclerView)
    public RecyclerView userTagRecyclerView;
    /**
     * While true, the edit and delete menu items stay hidden and openVoteDetail only shows a
     * subscribe prompt.
     */
    public boolean needSubscribe;
    public LikeRecyclerAdapter likeAdapter;

    public TagFeedRecyclerAdapter tagFeedAdapter;
    public TagUserRecyclerAdapter tagUserAdapter;
    /**
     * Holds the permission-request subscriptions. It is cleared in onDestroy so their results no
     * longer reach a destroyed activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Reports each edit of the reply input to the presenter, together with the text as it was
     * before the edit.
     */
    public TextWatcher replyTextWatcher = new TextWatcher() {
        public String previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The snapshot is taken here because onTextChanged only sees the new text.
            this.previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Passes the old text, the new text and the caret position after the change.
            // replaceReplyText detaches this watcher so its own replacements are not reported.
            FeedActivity.this.presenter.updateText(this.previousText, s, FeedActivity.this.replyInsert.getSelectionEnd());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * One instance serves every reply row; each callback forwards to the presenter or to the
     * static open helpers.
     */
    public FeedCallbacks fileActionListener = new FeedCallbacks();

    /**
     * The reply list's callbacks (FeedReplyAdapter casts its listener to this class).
     */
    public class FeedCallbacks implements FeedReplyItemListener {
        public final FeedActivity activity = FeedActivity.this;

        public void onReplyMenuClick(FeedReplyItem reply, View view) {
            FeedActivity.this.presenter.showReplyOptions(reply);
        }

        public void scrollToReply(int position) {
            // the list has a header view, so reply positions are shifted by one
            FeedActivity.this.replyListView.setSelection(position + 1);
        }

        /**
         * Reply files open through openReplyFileInfo so the request carries the file's reply id.
         */
        public void onFileClick(FileInfo fileInfo) {
            FeedActivity.openReplyFileInfo(FeedActivity.this, fileInfo);
        }

        public void onFileMoreClick(FileInfo fileInfo) {
            FeedActivity.this.presenter.showChoice(fileInfo);
        }

        public void onReplyProfileClick(FeedReplyItem reply) {
            FeedActivity.this.presenter.openUserProfile(reply.feedReply.writerIndex);
        }

        public void onReplyClick(FeedReplyItem reply) {
            FeedActivity.this.presenter.replyTo(reply);
        }

        public void onMoreContentClick(FeedReplyItem reply) {
            FeedActivity.this.presenter.refreshReply(reply);
        }

        public void onLikeClick(FeedReplyItem reply) {
            FeedActivity.this.presenter.toggleReplyLike(reply);
        }

        public void copyContent(FeedReplyItem reply, View view) {
            FeedActivity.this.presenter.copyReply(reply);
        }
    }

    /**
     * Holder for the header views. ButterKnife fills its fields in onCreate, and its handlers run
     * from the header binding's listeners.
     */
    public class HeaderView {
        @BindView(R.id.feed_detail_header_main_layout)
        public LinearLayout container;

        @BindView(R.id.feed_detail_header_content)
        public TextView content;

        @BindView(R.id.feed_detail_header_deleted_vote_view)
        public LinearLayout deletedVoteView;

        @BindView(R.id.feed_detail_header_department)
        public TextView departmentName;

        @BindView(R.id.feed_detail_header_fileList)
        public LinearLayout fileListContainer;

        @BindView(R.id.feed_detail_header_feedGroup)
        public TextView groupName;

        @BindView(R.id.feed_detail_header_likeLayout)
        public LinearLayout likeContainer;

        @BindView(R.id.feed_detail_header_like_count)
        public TextView likeCount;

        @BindView(R.id.feed_detail_header_likeImageView)
        public ImageView likeIcon;

        @BindView(R.id.feed_detail_header_like_user_layout)
        public LinearLayout likeUserContainer;

        @BindView(R.id.feed_detail_header_likeRecyclerView)
        public RecyclerView likeUserRecyclerView;

        @BindView(R.id.feed_detail_header_bookmark_btn)
        public ImageView bookmark;

        @BindView(R.id.feed_detail_header_progress)
        public ProgressBar loadingProgress;
        @BindView(R.id.feed_detail_header_navi_vote_view)
        public NaviVoteView naviVoteView;
        @BindView(R.id.feed_detail_header_photo_pager)
        public ViewPager photoViewPager;
        @BindView(R.id.feed_detail_header_user_profileImageView)
        public JRCircleImageView profile;

        @BindView(R.id.feed_detail_header_read_count)
        public TextView readCount;

        @BindView(R.id.feed_detail_header_reply_count)
        public TextView replyCount;
        @BindView(R.id.feed_detail_header_reply_moreBtn)
        public TextView replyMoreButton;

        @BindView(R.id.feed_detail_header_time)
        public TextView time;

        @BindView(R.id.feed_detail_header_unread_count)
        public TextView unreadCount;

        @BindView(R.id.feed_detail_header_userName)
        public TextView userName;

        @BindView(R.id.feed_detail_header_html_content)
        public HtmlWebView webView;

        @BindView(R.id.feed_detail_header_html_layout)
        public ScrollView webViewContainer;

        /**
         * Copies the plain text of the header content view, not the HTML, then confirms with a
         * dialog.
         */
        public void copyContent(View v) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("CopyText", FeedActivity.this.header.content.getText().toString()));
            AlertDialogBuilder builder = new AlertDialogBuilder(FeedActivity.this);
            builder.setMessage(R.string.complete_copy_content);
            builder.show();
        }

        void onClickProfile() {
            presenter.openWriterProfile();
        }

        void onClickFeedGroup() {
            presenter.openFeedGroup();
        }

        void onClickBookmark() {
            presenter.toggleBookmark();
        }

        /**
         * Offers a copy item in a dialog and raises the static ClickSuppressor.suppressed flag;
         * ClickSuppressor is the content's movement method. Returning false leaves the long press
         * unconsumed.
         */
        boolean onLongClickContent() {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(FeedActivity.this);
            alertDialogBuilder.addItem(R.string.copy_content, view -> copyContent(view));
            alertDialogBuilder.setPositiveButton(R.string.dialog_cancel, null);
            alertDialogBuilder.show();
            ClickSuppressor.suppressed = true;
            return false;
        }

        void onClickReadCount() {
            presenter.onReadCountClick();
        }

        void onClickUnreadCount() {
            presenter.openReadMembers();
        }

        void onClickLike() {
            presenter.toggleFeedLike();
        }

        void onClickMoreReply() {
            presenter.loadOlderReplies(null);
        }

        void onClickLikeMore() {
            presenter.openFeedLikePeople();
        }

        /**
         * Only scrolls the reply list to its end; see scrollToBottom.
         */
        void onClickReply() {
            scrollToBottom();
        }
    }

    /**
     * Holder for one file row of the header's file list. createFileView builds one per file and
     * binds it to the row's views.
     */
    public class FileView {

        public FileInfo fileInfo;

        @BindView(R.id.timeline_detail_file_item_fileImageView)
        public ImageView icon;

        @BindView(R.id.timeline_detail_file_item_more)
        public ImageView more;

        @BindView(R.id.timeline_detail_file_item_fileNameView)
        public TextView name;

        @BindView(R.id.timeline_detail_file_item_fileSizeView)
        public TextView size;

        public FileView(FileInfo fileInfo2) {
            this.fileInfo = fileInfo2;
        }

        void onClickMore() {
            presenter.showChoice(fileInfo);
        }

        void onClickFeedFile() {
            FeedActivity.openFileInfo(FeedActivity.this, fileInfo);
        }
    }

    /**
     * Both helpers ignore the view and just run the given action.
     */
    public static void invokeAction(Function0 action, View view) {
        action.invoke();
    }

    public static void runAction(Runnable runnable, View view) {
        runnable.run();
    }

    /**
     * A deleted file only shows an alert. Drive files and external links go to the presenter's
     * cloud path. Any other file opens through fileOpener with a feed-level operation keyed by
     * the feed group and feed.
     */
    public static void openFileInfo(FeedActivity activity, FileInfo fileInfo) {
        if (!activity.checkDeletedFile(fileInfo)) {
            if (!fileInfo.isDriveFile() && !fileInfo.isExternalLink()) {
                OpenFileRequest.RangeOperationB operation = new OpenFileRequest.RangeOperationB(activity, activity.presenter.getTeamIndex(), fileInfo, activity.presenter.getFeedGroupIndex(), activity.presenter.getFeedIndex());
                activity.fileOpener.openFile(operation);
            } else {
                activity.presenter.openCloudFile(fileInfo);
            }
        }
    }

    /**
     * Same as openFileInfo for a file attached to a reply. The operation also carries the
     * file's reply id.
     */
    public static void openReplyFileInfo(FeedActivity activity, FileInfo fileInfo) {
        if (!activity.checkDeletedFile(fileInfo)) {
            if (!fileInfo.isDriveFile() && !fileInfo.isExternalLink()) {
                OpenFileRequest.RangeOperationC operation = new OpenFileRequest.RangeOperationC(activity, activity.presenter.getTeamIndex(), fileInfo, activity.presenter.getFeedGroupIndex(), activity.presenter.getFeedIndex(), fileInfo.replyId);
                activity.fileOpener.openFile(operation);
            } else {
                activity.presenter.openCloudFile(fileInfo);
            }
        }
    }

    /**
     * Goes through getProgressDialog, so calling it when no dialog exists first creates one and
     * then finds it not showing.
     */
    public void dismissProgressDialog() {
        LoadingDialog progressDialog2 = getProgressDialog();
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    /**
     * Creates the dialog lazily while holding the activity's lock. It resets the dialog to
     * cancelable by back and by outside touch on every call, so callers get those settings even if
     * someone changed them.
     */
    public final LoadingDialog getProgressDialog() {
        LoadingDialog loadingDialog;
        synchronized (this) {
            if (this.progressDialog == null) {
                this.progressDialog = new LoadingDialog(this);
            }
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(true);
            loadingDialog = this.progressDialog;
        }
        return loadingDialog;
    }

    // Scrolls so that the item at the given position sits at the bottom of the list.
    public void scrollListTo(int position) {
        ListView listView = this.replyListView;
        int first = listView.getFirstVisiblePosition();
        // last is the list position of the last attached child: first 4 with 6 children gives last
        // 9.
        int last = listView.getChildCount() + first - 1;
        View child;
        // A visible item reuses its on-screen row; any other item gets a throwaway view from the
        // adapter to read its height.
        if (position >= first && position <= last) {
            child = listView.getChildAt(position - first);
        } else {
            child = listView.getAdapter().getView(position, null, listView);
        }
        if (child != null) {
            int listHeight = this.replyListView.getHeight();
            int childHeight = child.getHeight();
            // The top offset is list height minus item height, so the item's bottom meets the
            // list's bottom. A 1000 px list and a 200 px item give an offset of 800.
            this.replyListView.setSelectionFromTop(position, listHeight - childHeight);
        }
    }

    /**
     * Sends the single file as a one-element list to the prepare-and-open screen, with the
     * presenter's team index.
     */
    public final void openFile(FileInfo fileInfo) {
        ArrayList<FileInfo> fileInfoList = new ArrayList<>();
        fileInfoList.add(fileInfo);
        startActivity(PreparingOpenFileActivity.createShareIntent(this, this.presenter.getTeamIndex(), fileInfoList));
    }

    // Not named onEvent...: EventBus, which this screen is registered with while paused, takes
    // every such method for a subscriber and refuses the screen.
    public void receiveEventInfo(EventInfo eventInfo) {
        this.presenter.handleEvent(eventInfo);
    }

    /**
     * Only the source "icon" yields a drawable, with bounds 10 px wider and taller than its
     * intrinsic size: 40 by 40 becomes 50 by 50. Any other source returns null.
     */
    public Drawable getIconDrawable(String source) {
        if (source.equals("icon")) {
            Drawable drawable = getResources().getDrawable(R.drawable.img_pushalarm);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 10, drawable.getIntrinsicHeight() + 10);
            return drawable;
        }
        return null;
    }

    public void setUserTagVisible(boolean visible) {
        this.userTagRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBookmarkEnabled(boolean enabled) {
        this.header.bookmark.setEnabled(enabled);
    }

    public void setBookmarkVisible(boolean visible) {
        this.header.bookmark.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
    }

    @Override
    public void finish() {
        // When this is the app's last activity, the main screen is started first so finishing does
        // not leave the app without a screen.
        if (TeamUPApplication.instance.getActivityCount() == 1) {
            startActivity(new Intent(this, MainViewActivity.class));
        }
        super.finish();
    }

    public void setLikeClickable(boolean clickable) {
        this.header.likeContainer.setClickable(clickable);
    }

    public void showNetworkError() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.network_no_connected_error);
        builder.show();
    }

    /**
     * Clears any cancel listener left over from an earlier use of the shared dialog before showing
     * it.
     */
    public void showWaitDialog() {
        LoadingDialog progressDialog2 = getProgressDialog();
        progressDialog2.setOnCancelListener(null);
        progressDialog2.show("", getString(R.string.please_wait));
    }

    /**
     * The dialog is not cancelable, and dismissing it finishes the activity, so closing the dialog
     * always leaves the screen.
     */
    public void showNotSubscribedDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.please_subscribe_to_see_people);
        builder.dialog.setCancelable(false);
        DialogInterface.OnDismissListener listener = dialogInterface -> finish();
        builder.dialog.setOnDismissListener(listener);
        builder.show();
    }

    public void onDismissFinish(DialogInterface dialog) {
        finish();
    }

    public void setFeedTagVisible(boolean visible) {
        this.feedTagRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showToast(int messageRes) {
        SnackbarUtils.makeSnackbarRes(this, messageRes, -1).show();
    }

    public void showToastText(String msg) {
        SnackbarUtils.makeSnackbarText(this, msg, -1).show();
    }

    /**
     * Builds the attach menu: photo, video, camera, device file and, only when DRIVE_ENABLED is
     * set, drive. The device item asks for storage permission first.
     */
    public void showAttachMenu() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.addItem(R.string.photo, view -> {
            presenter.pickGalleryAttachment();
        });
        builder.addItem(R.string.video, view -> {
            presenter.focusInput();
        });
        builder.addItem(R.string.camera, view -> {
            presenter.pickCameraAttachment();
        });
        builder.addItem(R.string.select_from_device, view -> {
            requestFilePermission();
        });
        if (BuildConfig.DRIVE_ENABLED) {
            builder.addItem(R.string.select_from_drive, view -> {
                presenter.pickFileAttachment();
            });
        }
        builder.show();
    }

    public void onAttachClick(View view) {
        showAttachMenu();
    }

    public void showErrorDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.occur_error);
        builder.show();
    }

    /**
     * Uses request code 8. The editor may return a message resource id under "edit message", which
     * onActivityResult then shows.
     */
    public void startEditReply(FeedInfo feedInfo, FeedReplyItem reply) {
        Intent intent = new Intent(getApplicationContext(), EditReplyActivity.class);
        intent.putExtra("FeedInfo", feedInfo);
        intent.putExtra("FeedReplyInfo", reply.feedReply);
        startActivityForResult(intent, 8);
    }

    public void onCancelClick(View view) {
        this.presenter.clearAttachment();
    }

    public void onRemoveReplyParentClick(View view) {
        this.presenter.clearReplyParent();
    }

    /**
     * The watcher is detached during the replacement so the presenter is not told about this edit.
     * restartInput makes the keyboard drop its cached state of the old text. The caret lands after
     * the inserted text: start 5 with 4 inserted characters puts it at 9.
     */
    public void replaceReplyText(int start, int end, CharSequence text) {
        this.replyInsert.removeTextChangedListener(this.replyTextWatcher);
        this.replyInsert.getEditableText().replace(start, end, text);
        this.inputMethodManager.restartInput(this.replyInsert);
        this.replyInsert.setSelection(start + text.length());
        this.replyInsert.addTextChangedListener(this.replyTextWatcher);
    }

    /**
     * These span helpers work on the reply input's editable text, where the tag spans live.
     */
    public void removeSpan2(Object span) {
        this.replyInsert.getEditableText().removeSpan(span);
    }

    public int getSpanStart2(Object span) {
        return this.replyInsert.getEditableText().getSpanStart(span);
    }

    public int getSpanEnd2(Object span) {
        return this.replyInsert.getEditableText().getSpanEnd(span);
    }

    /**
     * Closes the bottom panel and empties the input. The watcher stays attached, so the presenter
     * sees the clearing as an edit.
     */
    public void clearReplyInput() {
        this.bottomController.onBackPressed();
        this.replyInsert.setText("");
    }

    public void cancelNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(200);
    }

    /**
     * Only cancels that feed's notifications; nothing is opened.
     */
    public void openFeedById(long feedId) {
        NotificationPresenter.cancelFeedNotifications(this, feedId);
    }

    public final void requestFilePermission() {
        // The result, granted or denied, arrives in onFileExplorePermission; errors are only
        // printed.
        this.disposables.add(this.storagePermissionChecker.requestStoragePermission(this).subscribe(this::onFileExplorePermission, Throwable::printStackTrace));
    }

    public void onFileExplorePermission(Boolean granted) throws Exception {
        if (granted) {
            // The explorer takes its request code and mode from static companion setters, so both
            // are set before it starts. nextInt(32767) draws a value from 0 to 32766.
            FileExploreLauncherActivity.Companion.setRequestCode(Random.Default.nextInt(32767));
            FileExploreLauncherActivity.Companion.setExploreMode(FileExploreLauncherActivity.ExploreMode.SINGLE_SELECT);
            // Uses request code 5; the explorer's result is read under "single_selected_file".
            startActivityForResult(new Intent(this, FileExploreLauncherActivity.class), 5);
            // Marks that another screen is about to come on top; the camera and video paths do the
            // same.
            AppSettings.instance.setRunningOtherAppOnTop(true);
            return;
        }
        // When permission is denied, the user is sent to the app settings instead.
        ColorUtils.openAppSettings(this);
    }

    public void openUserProfile(long userIndex, long teamIndex) {
        UserProfileActivity.Companion.start(this, userIndex, teamIndex);
    }

    /**
     * The count includes the header row. Above one, the last row is selected. At exactly one, only
     * the header exists, and scrollListTo aligns its bottom with the list's. An empty list is left
     * alone.
     */
    public void scrollToBottom() {
        if (this.replyListView.getCount() > 1) {
            ListView listView = this.replyListView;
            listView.setSelection(listView.getCount() - 1);
        } else if (this.replyListView.getCount() == 1) {
            scrollListTo(0);
        }
    }

    /**
     * Like the not-subscribed dialog: it is not cancelable, and dismissing it closes the screen.
     */
    public void showDeletedVoteDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.dialog_deleted_vote);
        builder.dialog.setCancelable(false);
        DialogInterface.OnDismissListener listener = dialogInterface -> finish();
        builder.dialog.setOnDismissListener(listener);
        builder.show();
    }

    public void onDismissFinishSecond(DialogInterface dialog) {
        finish();
    }

    public void finishOnDismiss(DialogInterface dialog) {
        finish();
    }

    public void closeOnDismiss(DialogInterface dialog) {
        finish();
    }

    public void requestVoteDetail() {
        // Asks for storage permission and, once granted, starts the camera capture in
        // onCameraPermissionResult.
        this.disposables.add(this.storagePermissionChecker.requestStoragePermission(this).subscribe(this::onCameraPermissionResult, Throwable::printStackTrace));
    }

    public void onVoteClick(Vote vote, View v) {
        openVoteDetail(vote.voteSeq);
    }

    /**
     * While needSubscribe is set, only a prompt is shown and no detail screen opens.
     */
    public final void openVoteDetail(long voteIndex) {
        if (this.needSubscribe) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.subscribe_group_for_vote);
            builder.show();
        } else {
            startActivity(VoteDetailActivity.Companion.createIntent(this, voteIndex));
        }
    }

    public void requestImageFolder() {
        // Uses request code 1 with Mode 1; the chosen images come back under "SelectedImages".
        this.disposables.add(this.storagePermissionChecker.requestStoragePermission(this).subscribe(granted -> {
            if (granted) {
                Intent intent = new Intent(this, ImageFolderActivity.class);
                intent.putExtra("Mode", 1);
                startActivityForResult(intent, 1);
            } else {
                ColorUtils.openAppSettings(this);
            }
        }, Throwable::printStackTrace));
    }

    public void onCameraPermissionResult(Boolean isGranted) throws Exception {
        if (isGranted) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The capture file's name is capture_ followed by the current time in milliseconds and
            // .jpg, placed in the external cache directory.
            String fileName = StringUtils.builderOf("capture_").append(System.currentTimeMillis()).append(".jpg").toString();
            this.captureFile = new File(getExternalCacheDir(), fileName);
            // "output" is the extra that tells the camera app where to write, so the result intent
            // may be null. That is why onActivityResult handles code 3 in its null-intent branch.
            intent.putExtra("output", ColorUtils.getFileUri(getApplicationContext(), this.captureFile));
            startActivityForResult(intent, 3);
            AppSettings.instance.setRunningOtherAppOnTop(true);
            return;
        }
        ColorUtils.openAppSettings(this);
    }

    public void requestVideoPick() {
        this.disposables.add(this.storagePermissionChecker.requestStoragePermission(this).subscribe(this::onVideoPermissionResult, Throwable::printStackTrace));
    }

    public void onVideoPermissionResult(Boolean isGranted) throws Exception {
        if (isGranted) {
            // Uses request code 2; the picked video's URI comes back as the result intent's data.
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("video/*");
            startActivityForResult(intent, 2);
            AppSettings.instance.setRunningOtherAppOnTop(true);
            return;
        }
        ColorUtils.openAppSettings(this);
    }

    /**
     * When leaveFiles is false, a snackbar reports the save only if notify is set, with a
     * different message when blocked files were left out. When it is true, each source file is
     * mapped to its copy and the list is forwarded through ShareActivity.
     */
    public void onShareResult(boolean leaveFiles, boolean notify, List copySourceList, FileCopier.CopyParams params, final FileCopier.CopyResult copyResult) throws Exception {
        String reason;
        if (!leaveFiles) {
            if (notify) {
                if (copyResult.hasBlockedFile) {
                    reason = getString(R.string.save_on_drive_complete_expired_file_excluded);
                } else {
                    reason = getString(R.string.save_on_drive_complete);
                }
                SnackbarUtils.makeSnackbarText(this, reason, -1).show();
            }
        } else {
            // Files with no match in the copy result map to null entries in the forwarded list.
            List copiedFileList = CollectionsKt.map(copySourceList, file -> findCopiedFile(copyResult, (FileInfo) file));
            startActivity(ShareActivity.createForwardCloudIntent(getBaseContext(), params.teamIndex, new ArrayList<>(copiedFileList), leaveFiles));
        }
    }

    public void onRefreshButtonClick(View view) {
        this.presenter.refreshFeedView();
    }

    public void onFileRetryClick(FileInfo fileInfo, View v) {
        this.presenter.retryFile(fileInfo);
    }

    public void onFileDownloadClick(FileInfo fileInfo, View v) {
        this.presenter.downloadFile(fileInfo);
    }

    public void onFileSaveClick(FileInfo fileInfo, View v) {
        this.presenter.saveToDrive(fileInfo, true);
    }

    /**
     * Opens the file through the prepare screen; a tap on a file row goes through fileOpener
     * instead.
     */
    public void onFileOpenClick(FileInfo fileInfo, View v) {
        openFile(fileInfo);
    }

    public void onMenuClick(View v) {
        this.presenter.showMenu();
    }

    public void onReplyLikeClick(FeedReplyItem reply, View view) {
        this.presenter.toggleReplyLike(reply);
    }

    /**
     * Deletion runs only from the yes button; the no button does nothing.
     */
    public void confirmDeleteReply(FeedReplyItem reply, View view) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.dialog_delete_reply);
        builder.setPositiveButton(android.R.string.yes, v -> presenter.deleteReply(reply));
        builder.setNegativeButton(android.R.string.no, null);
        builder.show();
    }

    public void onRefreshClick(View view) {
        this.presenter.refreshFeedView();
    }

    /**
     * Returns true, after showing an alert, only for a trashed file, and callers stop there.
     */
    public final boolean checkDeletedFile(FileInfo fileInfo) {
        if (fileInfo.isTrash()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(R.string.alert_deleted_file);
            builder.show();
            return true;
        }
        return false;
    }

    /**
     * Inflates one file row without a parent and binds a new FileView to it.
     */
    public final View createFileView(FileInfo fileInfo) {
        View view = getLayoutInflater().inflate(R.layout.timeline_detail_file_list_item, null, false);
        FileView fileView = new FileView(fileInfo);
        ButterKnife.bind(fileView, view);
        fileView.icon.setImageResource(fileInfo.getIconRes(this));
        fileView.name.setText(fileInfo.name);
        // ViewUtils formats the byte size for display.
        fileView.size.setText(ViewUtils.formatFileSize(Long.valueOf(fileInfo.size)));
        // When attaching is disabled, the more button is removed, and the size text gets a right
        // margin of 20 and a text size of 10.
        if (FeatureFlags.config.isAttachDisabled()) {
            fileView.more.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) fileView.size.getLayoutParams()).setMargins(0, 0, 20, 0);
            fileView.size.setTextSize(10.0F);
        }
        // Trashed files stay in the list but at half opacity; tapping one still shows
        // checkDeletedFile's alert.
        if (fileInfo.isTrash()) {
            view.setAlpha(0.5F);
        }
        // hideFileMore is applied after the attach check, so either condition alone hides the
        // button.
        if (this.hideFileMore) {
            fileView.more.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Maps the failure to a CopyFailReason and shows its message. When leaveFiles is false, the
     * error is only printed and nothing is shown.
     */
    public void onForwardError(boolean leaveFiles, boolean isImage, Throwable error) throws Exception {
        FileCopier.CopyFailReason failReason = FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_FORWARD;
        error.printStackTrace();
        if (!leaveFiles) {
            return;
        }

        // 406 maps to EXPIRED. A 403 whose error body contains size_limit_exceeded
        // (case-sensitive) maps to NOT_ENOUGH_SIZE_TO_SAVE for non-images, while images keep the
        // initial NOT_ENOUGH_SIZE_TO_FORWARD. Any other 403 or HTTP code maps to OTHER.
        // IOException maps to NETWORK_LOST, and anything else to FAIL.
        if (error instanceof HttpException) {
            HttpException http = (HttpException) error;
            if (http.code() == 406) {
                failReason = FileCopier.CopyFailReason.EXPIRED;
            } else if (http.code() == 403) {
                Response response = http.response();
                if (response != null) {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        // Reading the body can throw IOException, which escapes this method.
                        String content = errorBody.string();
                        if (content == null || !StringsKt.contains(content, "size_limit_exceeded", false)) {
                            failReason = FileCopier.CopyFailReason.OTHER;
                        } else if (!isImage) {
                            failReason = FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_SAVE;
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
        } else if (error instanceof IOException) {
            failReason = FileCopier.CopyFailReason.NETWORK_LOST;
        } else {
            failReason = FileCopier.CopyFailReason.FAIL;
        }
        // Only the forward-size case can use a dialog, and only when the config asks for one;
        // every other reason shows a snackbar.
        if (failReason.equals(FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_FORWARD)) {
            if (FeatureFlags.config.usesErrorDialog()) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle(failReason.messageResId);
                builder.show();
                return;
            }
            showToast(failReason.messageResId);
            return;
        }
        showToast(failReason.messageResId);
    }

    // Maps an original file to its copy from the copy result, or null if it was not copied.
    public static FileInfo findCopiedFile(FileCopier.CopyResult copyResult, FileInfo fileInfo) {
        String fileId = null;
        // The first result whose fileId equals the original's is used, and its copiedFileId
        // becomes the copy's id.
        FileCopyResult copied = (FileCopyResult) CollectionsKt.firstOrNull(copyResult.getFiles(), result -> result.fileId.equals(fileInfo.fileId));
        if (copied != null) {
            fileId = copied.copiedFileId;
        }
        if (fileId == null) {
            return null;
        }
        return fileInfo.copyWithId(fileId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int toast;
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A null intent is handled for the camera (code 3, which wrote to captureFile) and for
        // code 7, which only shows a post-complete message. Request code 3 is not handled anywhere
        // else.
        if (intent == null) {
            if (requestCode != 3 || this.captureFile == null) {
                if (requestCode == 7) {
                    showToast(R.string.post_feed_complete);
                }
            } else {
                // The camera, image and video paths first close the bottom input panel through
                // bottomController.onBackPressed.
                this.bottomController.onBackPressed();
                ImageInfo photo = ImageInfo.fromFile(this.captureFile);
                photo.filePath = this.captureFile.getAbsolutePath();
                this.presenter.checkAttachment(photo);
            }
        } else if (requestCode == 1) {
            // Code 1: the images from the folder picker go to the presenter as one list.
            List<ImageInfo> imageList = intent.getParcelableArrayListExtra("SelectedImages");
            this.bottomController.onBackPressed();
            this.presenter.showAttachments(imageList);
        } else if (requestCode == 2) {
            this.bottomController.onBackPressed();
            // Code 2: FileInfoResolver reads the picked video's details from the returned URI.
            UploadVideoInfo video = new FileInfoResolver(this).queryVideoInfo(intent.getData());
            this.presenter.checkAttachment(video);
        } else if (requestCode == 5) {
            SelectedFile selected = (SelectedFile) intent.getParcelableExtra("single_selected_file");
            String singleSelectedPath = selected.path;
            String singleSelectedMimeType = selected.mimeType;
            // Code 5: an image MIME type becomes an ImageInfo, and anything else becomes a
            // FileAttachment with name, type, path and byte length. This path does not close the
            // bottom panel.
            if (singleSelectedMimeType.startsWith("image")) {
                ImageInfo photo2 = ImageInfo.fromFile(new File(singleSelectedPath));
                this.presenter.checkAttachment(photo2);
                return;
            }

            File file = new File(singleSelectedPath);
            FileAttachment attachment = new FileAttachment(file.getName(), singleSelectedMimeType, singleSelectedPath, file.length());
            this.presenter.checkAttachment(attachment);
        } else if (requestCode == 6) {
            List<FileInfo> selectedFiles = intent.getParcelableArrayListExtra("ResultFiles");
            // Code 6: only the first returned file is used, and a null or empty list is ignored.
            if (selectedFiles != null && !selectedFiles.isEmpty()) {
                this.presenter.onFileSelected(selectedFiles.get(0));
            }
        } else if (requestCode == 8 && (toast = intent.getIntExtra("edit message", -1001)) != -1001) {
            showToast(toast);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes, in this order, a pending bottom input mode, then the user tag list, then
        // the feed tag list. Only after that does it leave the screen.
        if (this.bottomController.pendingMode != FeedBottomController.InputMode.NONE) {
            this.bottomController.onBackPressed();
        } else if (this.userTagRecyclerView.getVisibility() == View.VISIBLE) {
            this.userTagRecyclerView.setVisibility(View.GONE);
        } else if (this.feedTagRecyclerView.getVisibility() == View.VISIBLE) {
            this.feedTagRecyclerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    public void onClickPostReply() {
        // The button is disabled before posting so repeated taps cannot send the text twice. Both
        // the plain text and the editable carrying the tag spans go to the presenter.
        this.replyPost.setEnabled(false);
        this.presenter.postReply(this.replyInsert.getText().toString(), this.replyInsert.getEditableText());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_detail);
        // Binds the activity's own fields; every later step uses bound views.
        ButterKnife.bind(this);
        currentActivity = this;
        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        // These extras are written by the Intent factories at the end of the class.
        long feedSeq = intent.getLongExtra("FeedSeq", 0);
        this.searchString = intent.getStringExtra("SearchStr");
        this.moveToBottom = intent.getBooleanExtra("moveToBottom", false);
        long focusedReplySeq = intent.getLongExtra("focusedReply", -1);
        long focusedReplyParentSeq = intent.getLongExtra("focusedReplyParent", -1);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setTitle((CharSequence) getString(R.string.feed));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The header is inflated on its own, without a parent, because it becomes a ListView
        // header view rather than part of the layout.
        View fooView = getLayoutInflater().inflate(R.layout.timeline_detail_header, null, true);

        this.header = new HeaderView();
        ButterKnife.bind(this.header, fooView);
        ColorStateList colorStateList = AppCompatResources.getColorStateList(this, R.color.selector_toggle_button);
        this.header.likeIcon.setImageTintList(colorStateList);
        this.header.bookmark.setImageTintList(colorStateList);
        // Orientation 0 is horizontal, so the liked users scroll sideways.
        LinearLayoutManager likeManager = new LinearLayoutManager(this, 0, false);
        this.header.likeUserRecyclerView.setLayoutManager(likeManager);
        // The click lambdas here and below read presenter only when they run, so they can be built
        // before it is assigned.
        this.likeAdapter = new LikeRecyclerAdapter(user -> presenter.openLikeUserProfile(user));
        this.header.likeUserRecyclerView.setAdapter(this.likeAdapter);
        this.header.likeUserRecyclerView.addOnScrollListener(new FeedScrollListener(this, likeManager));
        // profileRepository must already be set here, because teamSeq comes from it before the
        // adapter and presenter are built.
        this.teamSeq = this.profileRepository.getMyIndexNow();
        this.replyAdapter = new FeedReplyAdapter(this, this.fileActionListener, this.searchString, this.teamSeq);
        // The header is added before setAdapter. From here on, list position 0 is the header and
        // replies start at 1.
        this.replyListView.addHeaderView(fooView);
        this.replyListView.setAdapter(this.replyAdapter);
        Function0 postReply = () -> {
            onClickPostReply();
            return Unit.INSTANCE;
        };
        // The key listener posts the reply through the same path as the post button.
        this.replyInsert.setOnKeyListener(new ShortcutKeyListener(postReply));
        // The watcher reports edits to the presenter, which is assigned a few lines below.
        this.replyInsert.addTextChangedListener(this.replyTextWatcher);
        // Routes cut and copy on the reply input through this activity's action mode callbacks.
        this.replyInsert.setCustomSelectionActionModeCallback(this);
        this.replyPost.setEnabled(false);
        // Receives the two tag input patterns from string resources, the focus and search extras,
        // and the repositories and helpers. It drives the rest of the screen through the FeedView
        // methods.
        this.presenter = new FeedDetailPresenter(this, this.teamSeq, feedSeq, getString(R.string.pattern_input_user_tag), getString(R.string.pattern_input_feed_tag), focusedReplySeq, focusedReplyParentSeq, searchString, this.moveToBottom, this.cloudHelper, this.fileRepository, this.feedRepository, this.teamUserRepository, this.departmentHelper, this.tagLoader, this.appHelper, this.eventHub, this.draftHelper);
        LinearLayoutManager feedTagManager = new LinearLayoutManager(this);
        // Choosing a suggested feed or user tag makes the presenter insert it as a span with the
        // default tag background.
        this.tagFeedAdapter = new TagFeedRecyclerAdapter(this, item -> presenter.showTagSpan(item, TagBackgroundColorSpan.createDefault(this)));
        this.feedTagRecyclerView.setAdapter(this.tagFeedAdapter);
        this.feedTagRecyclerView.setLayoutManager(feedTagManager);
        this.feedTagRecyclerView.addOnScrollListener(new TagFeedScrollListener(this, feedTagManager));
        this.feedTagRecyclerView.addItemDecoration(new DividerDecoration(this));
        LinearLayoutManager userTagManager = new LinearLayoutManager(this);
        this.tagUserAdapter = new TagUserRecyclerAdapter(this, user -> presenter.showTagSpan(user, TagBackgroundColorSpan.createDefault(this)));
        this.userTagRecyclerView.setAdapter(this.tagUserAdapter);
        this.userTagRecyclerView.setLayoutManager(userTagManager);
        this.userTagRecyclerView.addOnScrollListener(new TagUserScrollListener(this, userTagManager));
        this.userTagRecyclerView.addItemDecoration(new DividerDecoration(this));
        // ClickSuppressor is the content's movement method, and onLongClickContent raises its
        // static suppressed flag.
        this.header.content.setMovementMethod(new ClickSuppressor(null));
        this.header.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.header.webView.getSettings().setSupportMultipleWindows(true);
        // After the HTML finishes loading, a requested jump to the bottom runs once; the flag is
        // then cleared so later loads do not repeat it.
        this.header.webView.onLoadFinished = () -> {
            if (moveToBottom) {
                scrollToBottom();
                moveToBottom = false;
            }
        };
        this.header.webView.setWebChromeClient(new FeedChromeClient());
        this.header.webView.setWebViewClient(new FeedWebViewClient());

        // The attach button follows the same config flag that trims file rows in createFileView.
        if (FeatureFlags.config.isAttachDisabled()) {
            attachButton.setVisibility(View.GONE);
        } else {
            attachButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentActivity = null;
        // The header WebView is destroyed explicitly, and pending permission subscriptions are
        // dropped.
        this.header.webView.destroy();
        this.disposables.clear();
    }

    @Override
    public void onEvent(PostEvent event) {
        super.onEvent(event);
        // The base class handles the event first, then the presenter.
        this.presenter.onEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to the base class, whose result is returned.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_feed_detail_copyfeed_number) {
            presenter.copyFeedNumber();
        } else if (id == R.id.action_feed_detail_copyfeed) {
            presenter.copyToFeedGroup();
        } else if (id == R.id.action_feed_detail_editfeed) {
            presenter.editFeed();
        } else if (id == R.id.action_feed_detail_deletefeed) {
            presenter.confirmDeleteFeed();
        } else if (id == R.id.action_feed_detail_fullscreen) {
            presenter.openFullScreenWebView();
        } else if (id == R.id.action_feed_detail_members) {
            presenter.openGroupInfo();
        } else if (id == R.id.action_feed_detail_pin_on) {
            presenter.confirmPin(true);
        } else if (id == R.id.action_feed_detail_pin_off) {
            presenter.confirmPin(false);
        }
        return super.onOptionsItemSelected(item);
    }

    public void showPinOffSuccess() {
        // pin off 성공
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.dialog_feed_pin_off_success);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    public void showPinOnSuccess() {
        // pin on 성공
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.dialog_feed_pin_on_success);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is rebuilt from scratch on each prepare and then trimmed. Edit and delete need
        // both permission and subscription, and build flags can hide the full-screen and members
        // items.
        menu.clear();
        getMenuInflater().inflate(R.menu.feed_detail, menu);
        menu.findItem(R.id.action_feed_detail_editfeed).setVisible(this.canEdit && !this.needSubscribe);
        menu.findItem(R.id.action_feed_detail_deletefeed).setVisible(this.canDelete && !this.needSubscribe);
        if (!BuildConfig.FULLSCREEN_ENABLED) {
            menu.findItem(R.id.action_feed_detail_fullscreen).setVisible(false);
        }
        if (!BuildConfig.MEMBERS_ENABLED) {
            menu.findItem(R.id.action_feed_detail_members).setVisible(false);
        }
        if (BuildConfig.PREPARE_MENU_ENABLED) {
            presenter.prepareMenu(menu);
        }
        // This item is hidden last, after prepareMenu, so it stays hidden whatever the presenter
        // set.
        menu.findItem(R.id.action_feed_detail_copyfeed).setVisible(false);
        return true;
    }

    @Override
    public void onStart() {
        // isActive is raised and the presenter started on every start; the bottom controller is
        // created only on the first start.
        super.onStart();
        isActive = true;
        this.presenter.start();
        if (this.bottomController == null) {
            this.bottomController = new FeedBottomController(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        // The presenter is torn down at each stop and started again at the next onStart. A bottom
        // panel in keyboard mode is reset to NONE.
        this.presenter.destroy();
        dismissProgressDialog();
        FeedBottomController feedBottomController = this.bottomController;
        if (feedBottomController != null && feedBottomController.pendingMode == FeedBottomController.InputMode.KEYBOARD) {
            feedBottomController.setInputMode(FeedBottomController.InputMode.NONE);
        }
    }

    /**
     * Returns every tag span across the whole reply text.
     */
    public TagBackgroundColorSpan[] getTagSpans() {
        return (TagBackgroundColorSpan[]) this.replyInsert.getEditableText().getSpans(0, this.replyInsert.length(), TagBackgroundColorSpan.class);
    }

    public void loadHtmlContent(FeedInfo feedInfo, String content, boolean isTagAdded) {
        // push 1 marks the web view as having a pending load. The HTML is built from extraTextB
        // with the tagged user and feed ids, and it is loaded only when isTagAdded is true.
        if (feedInfo.push == 1) {
            this.header.webView.pendingLoad = true;
        }
        if (isTagAdded) {
            this.header.webView.loadHtml(TeamUpUtils.toHtmlWithTags(feedInfo.extraTextB, feedInfo.tagUserIds, feedInfo.tagFeedIds, this), "text/html; charset=utf-8", null);
        }
    }

    public void downloadFile(FileInfo fileInfo, long teamSeq2) {
        // The permission result and the team index go to onDownloadPermission.
        this.disposables.add(this.storagePermissionChecker.requestStoragePermission(this).subscribe(granted -> onDownloadPermission(fileInfo, teamSeq2, granted), Throwable::printStackTrace));
    }

    public void onDownloadPermission(FileInfo fileInfo, long teamIndex, Boolean isGranted) throws Exception {
        if (isGranted) {
            // The download needs both permission and a connected network. It runs in
            // FileDownloadService, started from the application context with the TeamIndex and
            // FileInfo extras.
            if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                Intent intent = new Intent(TeamUPApplication.instance.appContext, FileDownloadService.class);
                intent.putExtra("TeamIndex", teamIndex);
                intent.putExtra("FileInfo", fileInfo);
                TeamUPApplication.instance.appContext.startService(intent);
                return;
            }
            showNetworkError();
            return;
        }
        ColorUtils.openAppSettings(this);
    }

    /**
     * Returning true lets the text selection menu appear, and onPrepareActionMode reports no
     * change to it.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Cut removes each tag span lying wholly inside the selection, along with its id in the
        // presenter's mention lists, before cutting the text. Spans that are only partly selected
        // are kept.
        if (item.getItemId() == android.R.id.cut) {
            int start = this.replyInsert.getSelectionStart();
            int end = this.replyInsert.getSelectionEnd();
            String selectedText = this.replyInsert.getText().subSequence(start, end).toString();
            FeedDetailPresenter feedPresenter = (FeedDetailPresenter) this.presenter;
            Editable text = this.replyInsert.getText();
            for (TagBackgroundColorSpan span : text.getSpans(start, end, TagBackgroundColorSpan.class)) {
                String tag = feedPresenter.tagSpanTexts.get(span);
                if (tag != null && text.getSpanStart(span) >= start && text.getSpanEnd(span) <= end) {
                    if (tag.startsWith("@")) {
                        // The text after the first '{' is passed to StringUtils.substringUntil
                        // with ',' as the delimiter for user tags or '}' for feed tags, and the
                        // result is parsed as a Long id.
                        feedPresenter.mentionedUserIds.remove(Long.valueOf(StringUtils.substringUntil(tag, ",", tag.indexOf("{") + 1)));
                    } else if (tag.startsWith("#")) {
                        feedPresenter.mentionedFeedIds.remove(Long.valueOf(StringUtils.substringUntil(tag, "}", tag.indexOf("{") + 1)));
                    }
                    text.removeSpan(span);
                    feedPresenter.tagSpanTexts.remove(span);
                }
            }
            EditText editText = this.replyInsert;
            // replace edits the Editable in place and returns it, so setText puts the cut content
            // back into the input.
            editText.setText(editText.getText().replace(start, end, ""));
            // The caret goes to where the cut began, and the selected text then goes to the
            // clipboard.
            this.replyInsert.setSelection(start);
            TeamUpUtils.copyContent(this, selectedText);
        } else if (item.getItemId() == android.R.id.copy) {
            int startIndex = this.replyInsert.getSelectionStart();
            TeamUpUtils.copyContent(this, this.replyInsert.getText().subSequence(startIndex, this.replyInsert.getSelectionEnd()).toString());
        }
        // Returns true for every item.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    public class FeedChromeClient extends WebChromeClient {
        public FeedChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The progress bar is hidden only at 100 percent, and only while it is still visible.
            if (newProgress == 100 && FeedActivity.this.header.loadingProgress.getVisibility() == View.VISIBLE) {
                FeedActivity.this.header.loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    public class FeedWebViewClient extends CrashSafeWebViewClient {
        public FeedWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView feedWebView, String str) {
            // presenter.parseTags gets first chance at each URL; when it returns true, the WebView
            // does not load the URL.
            return FeedActivity.this.presenter.parseTags(str) || super.shouldOverrideUrlLoading(feedWebView, str);
        }
    }

    /**
     * Factories for this screen; their extra keys are the ones onCreate reads.
     */
    public static Intent createFeedIntent(Context context, long feedSeq, int flag) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.putExtra("FeedSeq", feedSeq);
        intent.setFlags(flag);
        return intent;
    }

    public static Intent createMoveToBottomIntent(Context context, long feedSeq, int flag) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.putExtra("FeedSeq", feedSeq);
        intent.putExtra("moveToBottom", true);
        intent.setFlags(flag);
        return intent;
    }

    public static Intent createFocusedReplyIntent(Context context, long feedIndex, long focusReply, long focusReplyParent, int flags) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.putExtra("FeedSeq", feedIndex);
        intent.putExtra("focusedReply", focusReply);
        intent.putExtra("focusedReplyParent", focusReplyParent);
        intent.setFlags(flags);
        return intent;
    }

    public static Intent createSearchIntent(Context context, long feedSeq, String searchString2) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.putExtra("FeedSeq", feedSeq);
        intent.putExtra("SearchStr", searchString2);
        // NEW_TASK is set so a caller without an activity context can start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public interface FeedReplyItemListener {
    }

    public interface ReplySelectListener {
        void onReplySelected(UserProfileImage userProfileImage);
    }

    public interface TagFeedSelectListener {
        void onTagFeedSelected(ListItem listItem);
    }

    public interface TagUserSelectListener {
        void onTagUserSelected(TagUserInfo tagUserInfo);
    }
}
