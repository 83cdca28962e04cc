/*
 * Shows a swipeable full-screen pager of files (images, videos and other files) opened from
 * several screens, and lets the user toggle the overlay controls and download, save, forward or
 * open the current file. onCreate reads the integer "Type" extra and, per type, sets icon
 * visibility, fills the shared files list from the intent and may attach a page-change listener
 * that fetches more files from fileRepository when the first or last page is reached. The static
 * create*Intent methods build the intents each type expects. ImageAdapter holds the same list
 * object as the activity, so files appended through the adapter are what the listeners, download,
 * share and finish later read. Which of feedGroupInfo, roomInfo, noteId or teamId is set decides
 * how download, share and open build their requests, and every Rx subscription made here is added
 * to disposables, which onDestroy disposes.
 */
package com.peltavex.teamup.ui.image;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;
import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.custom.ExtendedViewPager;
import com.peltavex.teamup.custom.TouchImageView;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FileCopyResult;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.FileList;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.ChatActivity;
import com.peltavex.teamup.ui.explorer.open.PreparingOpenFileActivity;
import com.peltavex.teamup.ui.share.ShareActivity;
import com.peltavex.teamup.util.file.FileDownloadService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;

import unnamed.AlertDialogBuilder;
import unnamed.StringUtils;
import unnamed.FeatureFlags;
import unnamed.BaseActivity;
import unnamed.TeamUpUtils;
import unnamed.ViewUtils;
import unnamed.CloudFileCopier;
import unnamed.ColorUtils;
import io.reactivex.Single;
import unnamed.FileCopier.CopyFailReason;
import unnamed.FileCopier.CopyParams;
import unnamed.FileCopier.CopyResult;
import unnamed.FileCopier.FeedFileParam;
import unnamed.FileCopier.NormalFileParam;
import unnamed.FileCopier.NoteFileParam;
import unnamed.FileCopier.RoomFileParam;
import unnamed.FileInfoComparator;
import unnamed.FileNameAnimatorListener;
import unnamed.FileOpener;
import unnamed.OpenFileRequest;
import unnamed.HideButtonListener;
import unnamed.HideFileNameListener;
import unnamed.ImageTapListener;
import kotlin.collections.CollectionsKt;
import unnamed.LoadErrorConsumer;
import unnamed.LoadingDialog;
import unnamed.ProfileRepository;
import unnamed.ConnectivityReceiver;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.TeamUpApiClient;
import unnamed.RoomRepository;
import unnamed.SecurityPolicy;
import unnamed.ShowButtonListener;
import unnamed.SnackbarUtils;
import unnamed.StoragePermissionRequester;
import kotlin.text.StringsKt;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageDetailViewActivity extends BaseActivity {
    /**
     * Formats a page's file time as year, month and day with dots between. SimpleDateFormat is not
     * thread-safe; in this class it is only used from instantiateItem, which the pager calls on
     * the UI thread.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy. MM. dd", Locale.KOREA);

    public RoomRepository cacheHelper;
    /**
     * Source of the paged room, feed group, storage and stash file lists. None of these service
     * fields is assigned in this class, so they must be set before onCreate runs, because onCreate
     * calls sessionManager right away.
     */
    public TeamUpApiClient fileRepository;
    public ProfileRepository sessionManager;
    /**
     * Performs the server-side copy behind both "save" and "forward" in shareFiles.
     */
    public CloudFileCopier shareRepository;
    /**
     * Asks for storage permission before downloadCurrentFile starts the download service.
     */
    public StoragePermissionRequester authRepository;

    /**
     * Opens files through typed requests in openFileWithTracking and vetoes the video icon when
     * downloads are disabled.
     */
    public FileOpener fileActionHelper;

    @BindView(R.id.image_detail_view_file_name_text_view)
    public TextView fileNameTextView;
    @BindView(R.id.image_detail_view_album_icon)
    public ImageView albumIcon;
    @BindView(R.id.image_detail_view_download_icon)
    public ImageView downloadIcon;
    @BindView(R.id.image_detail_view_share_icon)
    public ImageView shareIcon;
    @BindView(R.id.image_detail_view_view_pager)
    public ExtendedViewPager viewPager;
    @BindView(R.id.image_detail_view_file_name_layout)
    public LinearLayout fileNameLayout;
    @BindView(R.id.image_detail_view_button_layout)
    public RelativeLayout buttonLayout;
    @BindView(R.id.image_detail_view_move_to_feed_button)
    public TextView moveToFeedButton;
    @BindView(R.id.image_detail_view_move_to_chat_button)
    public TextView moveToChatButton;
    @BindView(R.id.image_detail_view_more_button)
    public View moreButton;

    /**
     * Pixel distances the file-name bar and the button bar slide off screen in hideControls,
     * computed in onCreate from 56dp and 68dp so they follow the screen density.
     */
    public int fileNameLayoutOffset;
    public int buttonLayoutOffset;
    /**
     * The one list of pages. ImageAdapter keeps this same object, so its addFiles and prependFiles
     * grow this list too; finish returns it to the caller, which may include files loaded while
     * browsing.
     */
    public ArrayList<FileInfo> files = new ArrayList<>();
    public ImageAdapter adapter;
    /**
     * Context markers read in a fixed order by download, share and open: feedGroupInfo first, then
     * roomInfo, then a non-zero noteId, then a non-zero teamId (openFile checks noteId before
     * feedGroupInfo).
     */
    public FeedGroupInfo feedGroupInfo = null;
    public RoomInfo roomInfo = null;
    public long noteId = 0L;
    public long teamId;
    /**
     * Screen type from the "Type" extra, 0 to 12; it decides the layout of icons, the extras read
     * and the paging used.
     */
    public int viewType;
    /**
     * Offset paging state for types 5, 6, 8 and 10. loadedCount is the offset sent with the next
     * request; totalCount is the last server total seen, and a larger total moves the offset
     * forward by the growth before the page is fetched again.
     */
    public long loadedCount = 0L;
    public long totalCount = 0L;
    /**
     * Query parameters copied from the intent and passed back unchanged to each paging request so
     * later pages match the caller's filter and sort.
     */
    public int owner;
    public String fileType;
    public String sortType;
    public int sortOrder;
    public String folderId;
    public int initialPosition;
    /**
     * Read by the tap handler on every page to pick hideControls or showControls.
     */
    public boolean controlsVisible = true;
    /**
     * Whether the "more" button should show; updateMoreButton must run after each change to apply
     * it, and hideMoreButton overrides it.
     */
    public boolean showMoreButton;
    public CompositeDisposable disposables = new CompositeDisposable();
    public boolean hideMoreButton = FeatureFlags.isDownloadDisabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a network the screen never inflates its layout. The dismiss listener calls
        // super.finish() and skips this class's finish, which would read viewPager before
        // ButterKnife has bound it.
        if (!ConnectivityReceiver.instance.hasConnectedNetwork()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.network_no_connected_error);
            builder.dialog.setOnDismissListener(dialog -> super.finish());
            builder.show();
            return;
        }

        setContentView(R.layout.image_detail_view);

        // Binds the @BindView fields; every view access below depends on this running first.
        ButterKnife.bind(this);

        fileNameLayoutOffset = ViewUtils.dpToPx(this, 56);
        buttonLayoutOffset = ViewUtils.dpToPx(this, 68);

        sessionManager.getMyIndexNow();

        Intent intent = getIntent();
        // With no "Type" extra the screen acts as type 2, which reads a single "File" extra
        // instead of the "Files" list.
        viewType = intent.getIntExtra("Type", 2);

        // Each case reads the extras written by the matching create*Intent method; the "Files"
        // list must be present for every type except 2 and 4, because addAll would fail on null.
        switch (viewType) {
            // Chat room files, paged in both directions by message id: swiping to the first page
            // loads older files, swiping to the last loads newer ones.
            case 0:
            case 1:
                albumIcon.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility((SecurityPolicy.downloadBlocked ? View.GONE : View.VISIBLE));
                showMoreButton = true;
                updateMoreButton();
                files.addAll(intent.<FileInfo>getParcelableArrayListExtra("Files"));
                roomInfo = getIntent().getParcelableExtra("RoomInfo");
                // RoomInfo is required here; it is read at once and later picks the room branch in
                // download, share and open.
                TeamUpUtils.trackDetailViewerScreen(roomInfo.teamId);
                initialPosition = getIntent().getIntExtra("Position", 0);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // One flag per direction. A flag is only cleared again when a full page of 100
                    // comes back, so a short page, an empty page, an error or a zero roomId stops
                    // paging in that direction for the life of the screen.
                    private boolean isLoadingOlder = false;
                    private boolean isLoadingNewer = false;
                    LoadingDialog loadingDialog;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Refreshes the header and buttons for the newly shown file before any
                        // loading starts.
                        updateFileInfo(adapter.getFile(position));
                        // 현재 파일 개수
                        final int count = files.size();
                        // 처음 페이지이고 로딩 중이 아닐 경우
                        if (!isLoadingOlder && position == 0) {
                            isLoadingOlder = true;
                            // With roomId 0 no request is made, yet the flag stays set, so this
                            // direction is never tried again.
                            if (roomInfo.roomId != 0) {
                                loadingDialog = new LoadingDialog(ImageDetailViewActivity.this);
                                loadingDialog.show("", getString(R.string.please_wait));
                                // The request is anchored on the msgId of the first file in the
                                // list; only the fourth argument differs from the newer-files call
                                // below.
                                long epoch = files.get(0).msgId;
                                // The request runs on the IO scheduler and the result is delivered
                                // on the main thread, where the adapter and pager may be changed.
                                Disposable disposable = fileRepository.getRoomFiles(roomInfo.roomId, 100, epoch, 1, 2)
                                        .map(result -> result.files)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(list -> {
                                            if (!list.isEmpty()) {
                                                // keep the distance from the end so the shown page stays the same
                                                final int offsetFromEnd = files.size() - viewPager.getCurrentItem();
                                                final int loadingCount = list.size();
                                                // New files are sorted with FileInfoComparator
                                                // before insertion so the prepended block enters in
                                                // that order.
                                                Collections.sort(list, new FileInfoComparator());
                                                adapter.prependFiles(list);
                                                // Example: 10 files, current page 0, so
                                                // offsetFromEnd is 10; if 4 new files survive
                                                // de-duplication the list has 14 and page 4, the
                                                // same file as before, is selected without
                                                // animation. files.size() is read after
                                                // prependFiles, so duplicates the adapter skipped do
                                                // not shift the page.
                                                viewPager.setCurrentItem(files.size() - offsetFromEnd, false);
                                                hideLoading();

                                                // A full page suggests more older files exist, so
                                                // only then is the direction opened again.
                                                if (loadingCount == 100) {
                                                    isLoadingOlder = false;
                                                }
                                            }
                                            else {
                                                hideLoading();
                                            }

                                        }, error -> {
                                            error.printStackTrace();
                                            hideLoading();
                                        });

                                // Keeping the subscription in disposables lets onDestroy cancel
                                // it, so a late response does not touch a destroyed screen.
                                disposables.add(disposable);
                            }
                        }
                        // 마지막 페이지이고 로딩 중이 아닐 경우
                        else if (!isLoadingNewer && position == files.size() - 1) {
                            isLoadingNewer = true;
                            if (roomInfo.roomId != 0) {
                                loadingDialog = new LoadingDialog(ImageDetailViewActivity.this);
                                loadingDialog.show("", getString(R.string.please_wait));
                                // Anchored on the msgId of the last file, the newest end of the
                                // list.
                                long epoch = files.get(files.size() - 1).msgId;
                                Disposable disposable = fileRepository.getRoomFiles(roomInfo.roomId, 100, epoch, 2, 2)
                                        .map(result -> result.files)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(list -> {
                                            if (!list.isEmpty()) {
                                                final int loadingCount = list.size();
                                                Collections.sort(list, new FileInfoComparator());
                                                // New files go after the current page, so the shown
                                                // position does not need to be corrected as it does
                                                // for prepending.
                                                adapter.addFiles(list);
                                                hideLoading();

                                                if (loadingCount == 100) {
                                                    isLoadingNewer = false;
                                                }
                                            }
                                            else {
                                                hideLoading();
                                            }

                                        }, error -> {
                                            error.printStackTrace();
                                            hideLoading();
                                        });

                                disposables.add(disposable);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    // The dialog may never have been created (roomId 0) or already be dismissed,
                    // so both are checked before dismissing.
                    private void hideLoading() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                break;
            case 2:
            case 4:
                albumIcon.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
                showMoreButton = false;
                updateMoreButton();
                files.add((FileInfo)intent.getParcelableExtra("File"));
                break;
            // Files of one feed post; the list is fixed and the listener only keeps the header in
            // step with the shown page.
            case 3:
                albumIcon.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility((SecurityPolicy.downloadBlocked ? View.GONE : View.VISIBLE));
                showMoreButton = true;
                updateMoreButton();
                files.addAll(intent.<FileInfo>getParcelableArrayListExtra("Files"));
                FeedInfo feedInfo = getIntent().getParcelableExtra("FeedInfo");
                feedGroupInfo = getIntent().getParcelableExtra("FeedGroupInfo");
                // Both FeedInfo and FeedGroupInfo extras are required. Copying the team and feed
                // group ids into feedGroupInfo makes it the context that share, download and open
                // use later.
                feedGroupInfo.teamId = feedInfo.teamId;
                feedGroupInfo.feedGroupId = feedInfo.feedGroupId;
                initialPosition = getIntent().getIntExtra("Position", 0);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        updateFileInfo(adapter.getFile(position));

                        // 현재 파일 개수
                        final int count = files.size();
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                TeamUpUtils.trackDetailViewerScreen(feedInfo.teamId);
                break;
            // Files of a feed group, paged by offset. loadedCount starts at the number of files
            // passed in, and totalCount is the total the caller already knew.
            case 5:
                albumIcon.setVisibility(View.GONE);
                downloadIcon.setVisibility((SecurityPolicy.downloadBlocked ? View.GONE : View.VISIBLE));
                showMoreButton = true;
                updateMoreButton();
                moveToFeedButton.setVisibility(View.VISIBLE);
                files.addAll(intent.<FileInfo>getParcelableArrayListExtra("Files"));
                owner = getIntent().getIntExtra("Owner", 0);
                fileType = getIntent().getStringExtra("FileType");
                sortType = getIntent().getStringExtra("SortType");
                sortOrder = getIntent().getIntExtra("SortOrder", 1);
                feedGroupInfo = getIntent().getParcelableExtra("FeedGroupInfo");
                initialPosition = getIntent().getIntExtra("Position", 0);
                loadedCount = files.size();
                totalCount = getIntent().getLongExtra("Count", 0);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Only the end of the list is paged here, so one flag suffices; it is reset
                    // after each successful page, even an empty one.
                    private boolean isLoadingOlder = false;
                    LoadingDialog loadingDialog;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        updateFileInfo(adapter.getFile(position));

                        // 현재 파일 개수
                        final int count = files.size();

                        // 마지막 페이지이고 로딩 중이 아닐 경우
                        if (!isLoadingOlder && position == files.size() - 1) {
                            isLoadingOlder = true;
                            // With feedGroupId 0 nothing is requested and the flag stays set, so
                            // paging never starts for this screen.
                            if (feedGroupInfo.feedGroupId != 0) {
                                loadingDialog = new LoadingDialog(ImageDetailViewActivity.this);
                                loadingDialog.show("", getString(R.string.please_wait));
                                loadNextPage();
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    // Example: totalCount 250 and loadedCount 100; the server now reports 253, so
                    // loadedCount becomes 103, totalCount 253, and the page is requested again
                    // without adding this result. Once the total no longer grows, the returned
                    // files are added and the offset moves forward by their count.
                    private void loadNextPage() {
                        disposables.add(fileRepository.getFeedGroupFiles(feedGroupInfo.feedGroupId,
                                100, loadedCount, fileType, sortType, sortOrder, owner)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(() -> {
                                    hideLoading();
                                })
                                .subscribe(result -> {
                                    final long testCount = result.count;
                                    final List<FileInfo> testList = result.files;
                                    if (testCount > totalCount) {
                                        final long difference = testCount - totalCount;
                                        addLoadedCount(ImageDetailViewActivity.this, difference);
                                        totalCount = testCount;

                                        loadNextPage();
                                    }
                                    else {
                                        // The offset moves forward by what was actually returned,
                                        // which may be fewer than 100.
                                        addLoadedCount(ImageDetailViewActivity.this, testList.size());

                                        // 파일을 추가한다.
                                        adapter.addFiles(testList);

                                        // Cleared even for an empty page, so landing on the last
                                        // page again issues a new request.
                                        isLoadingOlder = false;
                                    }

                                }, error -> {
                                    // On failure the flag stays set, so no more pages load on this
                                    // screen; doFinally has already closed the dialog.
                                    error.printStackTrace();
                                }));
                    }

                    private void hideLoading() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // FeedGroupInfo is required for this type; it is read here and decides the branch
                // in share, download and open.
                TeamUpUtils.trackDetailViewerScreen(feedGroupInfo.teamId);
                break;
            // Files of a chat room, paged by offset through getRoomFilesPaged, with the same count
            // check as the feed group case.
            case 6:
                albumIcon.setVisibility(View.GONE);
                downloadIcon.setVisibility((SecurityPolicy.downloadBlocked ? View.GONE : View.VISIBLE));
                showMoreButton = true;
                updateMoreButton();
                moveToChatButton.setVisibility(View.VISIBLE);
                files.addAll(intent.<FileInfo>getParcelableArrayListExtra("Files"));
                owner = getIntent().getIntExtra("Owner", 0);
                fileType = getIntent().getStringExtra("FileType");
                sortType = getIntent().getStringExtra("SortType");
                sortOrder = getIntent().getIntExtra("SortOrder", 1);
                roomInfo = getIntent().getParcelableExtra("RoomInfo");
                initialPosition = getIntent().getIntExtra("Position", 0);
                loadedCount = files.size();
                totalCount = getIntent().getLongExtra("Count", 0);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    private boolean isLoadingOlder = false;
                    LoadingDialog loadingDialog;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        updateFileInfo(adapter.getFile(position));

                        // 현재 파일 개수
                        final int count = files.size();

                        // 마지막 페이지이고 로딩 중이 아닐 경우
                        if (!isLoadingOlder && position == files.size() - 1) {
                            isLoadingOlder = true;
                            if (roomInfo.roomId != 0) {
                                loadingDialog = new LoadingDialog(ImageDetailViewActivity.this);
                                loadingDialog.show("", getString(R.string.please_wait));

                                Disposable disposable = fileRepository.getRoomFilesPaged(roomInfo.roomId,
                                        100, loadedCount, fileType, owner, sortType, sortOrder)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result -> {
                                            final long testCount = result.count;
                                            final List<FileInfo> testList = result.files;
                                            // If the total grew, the offset moves forward by the
                                            // growth and a single second request is made; its
                                            // files are added whatever count it reports, with no
                                            // further check.
                                            if (testCount > totalCount) {
                                                final long difference = testCount - totalCount;
                                                addLoadedCount(ImageDetailViewActivity.this, difference);
                                                totalCount = testCount;

                                                disposables.add(fileRepository.getRoomFilesPaged(roomInfo.roomId,
                                                        100, loadedCount, fileType, owner, sortType, sortOrder)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(nextResult -> {
                                                            final List<FileInfo> nextList = nextResult.files;
                                                            addLoadedCount(ImageDetailViewActivity.this, nextList.size());
                                                            hideLoading();
                                                            // The adapter gets a new list holding the results,
                                                            // not the response's own list.
                                                            adapter.addFiles(new ArrayList<FileInfo>(nextList));
                                                            isLoadingOlder = false;
                                                        }, new LoadErrorConsumer(this)));

                                            }
                                            else {
                                                addLoadedCount(ImageDetailViewActivity.this, testList.size());
                                                hideLoading();
                                                adapter.addFiles(new ArrayList<FileInfo>(testList));
                                                isLoadingOlder = false;
                                            }

                                        }, error -> {
                                            error.printStackTrace();
                                            hideLoading();
                                        });

                                disposables.add(disposable);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    private void hideLoading() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                TeamUpUtils.trackDetailViewerScreen(roomInfo.teamId);
                break;
            // Team file screens. Types 7 and 8 are stash mode and 9 and 10 shared mode; all read
            // the team from "TeamIndex", and the offset starts at "LastIndex", or at the list size
            // when that extra is missing.
            case 7:
            case 8:
            case 9:
            case 10:
                albumIcon.setVisibility(View.GONE);
                downloadIcon.setVisibility((SecurityPolicy.downloadBlocked ? View.GONE : View.VISIBLE));
                showMoreButton = false;
                updateMoreButton();
                teamId = getIntent().getLongExtra("TeamIndex", 0);
                files.addAll(intent.<FileInfo>getParcelableArrayListExtra("Files"));
                sortType = getIntent().getStringExtra("SortType");
                sortOrder = getIntent().getIntExtra("SortOrder", 1);
                folderId = getIntent().getStringExtra("FolderId");
                initialPosition = getIntent().getIntExtra("Position", 0);
                loadedCount = getIntent().getLongExtra("LastIndex", files.size());
                totalCount = getIntent().getLongExtra("Count", 0);

                // Only stash-mode types show the share icon.
                if (viewType == 7 || viewType == 8) {
                    shareIcon.setVisibility(View.VISIBLE);
                }

                // Only types 8 and 10 page; the single-file creators below produce types 7 and 9
                // with one file, which need no listener.
                if (viewType != 7 && viewType != 9) {
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        private boolean isLoadingOlder = false;
                        LoadingDialog loadingDialog;

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            updateFileInfo(adapter.getFile(position));

                            // 현재 파일 개수
                            final int count = files.size();

                            // 마지막 페이지이고 로딩 중이 아닐 경우
                            if (!isLoadingOlder && position == files.size() - 1) {
                                isLoadingOlder = true;
                                loadingDialog = new LoadingDialog(ImageDetailViewActivity.this);
                                loadingDialog.show("", getString(R.string.please_wait));

                                loadPage();
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        private void loadPage() {
                            Single<FileList> maybe;
                            // Type 8 lists storage files inside folderId; type 10 lists stash
                            // files for the team.
                            if (viewType == 8) {
                                maybe = fileRepository.getStorageFiles(teamId, 100, loadedCount, folderId, sortType, sortOrder, 1);
                            }
                            else {
                                maybe =  fileRepository.getStashFiles(teamId, 100,
                                        loadedCount, sortType, sortOrder);
                            }

                            disposables.add(maybe.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doFinally(() -> {
                                        hideLoading();
                                    })
                                    .subscribe(result -> {
                                        final long testCount = result.count;
                                        // Same growth check as the feed group case: offset moved
                                        // by the growth, totalCount updated and the page fetched
                                        // again.
                                        if (testCount > totalCount) {
                                            final long difference = testCount - totalCount;
                                            addLoadedCount(ImageDetailViewActivity.this, difference);
                                            totalCount = testCount;

                                            loadPage();
                                        }
                                        else {
                                            final List<FileInfo> testList = result.files;
                                            // Each returned file is stamped with the team id as
                                            // rootId and with a location of "normal" for type 8 or
                                            // "stash" for type 10, so it carries where it came
                                            // from.
                                            for (FileInfo file : testList) {
                                                file.rootId = teamId;
                                                if (viewType == 8) {
                                                    file.location = "normal";
                                                }
                                                else {
                                                    file.location = "stash";
                                                }
                                            }

                                            addLoadedCount(ImageDetailViewActivity.this, testList.size());
                                            adapter.addFiles(testList);
                                            // An empty page keeps the flag set, which ends paging
                                            // for this screen; a non-empty page opens it again.
                                            if (!testList.isEmpty()) {
                                                isLoadingOlder = false;
                                            }
                                        }

                                    }, error -> {
                                        error.printStackTrace();
                                    }));
                        }

                        private void hideLoading() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
                break;
            // Note attachments; noteId and teamId are kept so download, share and open use the
            // note branch. No paging.
            case 11:
                albumIcon.setVisibility(View.GONE);
                downloadIcon.setVisibility((SecurityPolicy.downloadBlocked ? View.GONE : View.VISIBLE));
                showMoreButton = true;
                updateMoreButton();
                files.addAll(intent.<FileInfo>getParcelableArrayListExtra("Files"));
                noteId = getIntent().getLongExtra("Note", 0);
                teamId = getIntent().getLongExtra("TeamIndex", 0);
                initialPosition = getIntent().getIntExtra("Position", 0);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        updateFileInfo(adapter.getFile(position));

                        // 현재 파일 개수
                        final int count = files.size();
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                TeamUpUtils.trackDetailViewerScreen(teamId);
                break;
            // Team files with both icons and the "more" button hidden; hideMoreButton is forced on
            // so later updateFileInfo calls cannot show the button again.
            case 12:
                albumIcon.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
                showMoreButton = false;
                hideMoreButton = true;
                updateMoreButton();
                files.addAll(intent.<FileInfo>getParcelableArrayListExtra("Files"));
                teamId = getIntent().getLongExtra("TeamIndex", 0);
                initialPosition = getIntent().getIntExtra("Position", 0);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        updateFileInfo(adapter.getFile(position));

                        // 현재 파일 개수
                        final int count = files.size();
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                TeamUpUtils.trackDetailViewerScreen(teamId);
                break;
        }

        // The adapter is created after the switch so it wraps the filled list; the listeners read
        // the adapter field only when a page is selected, by which time it is set.
        adapter = new ImageAdapter(files);
        // Keeps up to 5 pages on each side of the current one instantiated.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialPosition);
        // Sets the header for the first shown page directly rather than relying on a page-change
        // event.
        updateFileInfo(adapter.getFile(initialPosition));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels pending paging, permission and copy subscriptions so none of their callbacks
        // runs against this destroyed screen.
        disposables.dispose();
    }

    /**
     * Refreshes the title, download icon and "more" button for the shown file. An ownerless file
     * outside stash and shared modes hides the more button; in those modes showMoreButton keeps
     * its onCreate value, false for types 7 to 10. The download icon's final state comes from the
     * second check, which runs after the first block on every call.
     */
    public final void updateFileInfo(FileInfo file) {
        fileNameTextView.setText(file.name);

        if (file.hasNoOwner() && !isStashMode() && !isSharedMode()) {
            downloadIcon.setVisibility(View.GONE);
            showMoreButton = false;
            updateMoreButton();
        }
        else {
            downloadIcon.setVisibility(View.VISIBLE);
            if (!isStashMode() && !isSharedMode()) {
                showMoreButton = true;
                updateMoreButton();
            }
        }

        if (SecurityPolicy.downloadBlocked || file.type == null) {
            downloadIcon.setVisibility(View.GONE);
        }
        else {
            downloadIcon.setVisibility(View.VISIBLE);
        }

        // Only type 5 shows the feed link; for feedId 42 the button text is "#42".
        if (viewType == 5) {
            StringBuilder path = new StringBuilder("#").append(file.feedId);
            moveToFeedButton.setText(path.toString());
        }
    }

    /**
     * Pager adapter over the activity's file list. loadedFiles records every file seen, using
     * FileInfo equality and hashing, so files returned again by overlapping pages are skipped.
     */
    public class ImageAdapter extends PagerAdapter {
        public HashSet<FileInfo> loadedFiles;
        public ArrayList<FileInfo> files;

        public ImageAdapter(ArrayList<FileInfo> files) {
            this.loadedFiles = new HashSet<>();
            // Keeps the caller's list object rather than a copy; the activity relies on this
            // sharing.
            this.files = files;
            this.loadedFiles.addAll(files);
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // instantiateItem returns the page layout, never a FileInfo, so for pages built here
            // this returns -2 (POSITION_NONE) and notifyDataSetChanged rebuilds every live page.
            if (object instanceof FileInfo) {
                FileInfo key = (FileInfo)object;
                if (files.contains(key)) {
                    return files.indexOf(key);
                }
            }

            return -2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page layout is its own key object, so matching a view to its key is an identity
            // check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds one page with one of four displays: a resized image for type 2, a
            // default-file notice for type 12 files with no type, an image or video preview, or a
            // file card with name, owner, date and size.
            LayoutInflater li = LayoutInflater.from(ImageDetailViewActivity.this);
            FrameLayout layout = (FrameLayout) li.inflate(R.layout.image_detail_item, container, false);
            TouchImageView touchImageView = layout.findViewById(R.id.image_detail_item_touch_image_view);
            ImageView videoIcon = layout.findViewById(R.id.image_detail_item_video_icon);
            LinearLayout fileLayout = layout.findViewById(R.id.image_detail_item_file_layout);
            ImageView fileIcon = layout.findViewById(R.id.image_detail_item_file_icon);
            TextView fileNameTextView = layout.findViewById(R.id.image_detail_item_file_name_text_view);
            TextView fileOwnerTextView = layout.findViewById(R.id.image_detail_item_file_owner_name_text_view);
            TextView fileInformationTextView = layout.findViewById(R.id.image_detail_item_file_information_text_view);
            ImageView errorImageView = layout.findViewById(R.id.image_detail_item_error_image_view);
            TextView errorAlertTextView = layout.findViewById(R.id.image_detail_item_error_alert_text_view);

            final FileInfo file = files.get(position);

            View open = layout.findViewById(R.id.image_detail_item_open);
            open.setOnClickListener(v -> openFileWithTracking(file));
            // The ternary has the lowest precedence: the open button is hidden only when downloads
            // are blocked and the team is not restricted. The file-card branch below sets it
            // again.
            open.setVisibility((!FeatureFlags.teamCheck.isRestrictedTeam() && SecurityPolicy.downloadBlocked ? View.GONE : View.VISIBLE));

            videoIcon.setOnClickListener(v -> {
                // The video icon opens nothing when fileActionHelper reports downloads disabled.
                if (fileActionHelper.isDownloadDisabled(ImageDetailViewActivity.this)) {
                    return;
                }
                else {
                    openFileWithTracking(file);
                }
            });

            if (viewType == 2) {
                // Type 2 loads its image from the sizeLabel field through the 1000 size resize
                // helper, with a default placeholder while it loads.
                String imageUrl = TeamUpUtils.resizeImageUrl(file.sizeLabel, 1000);

                errorImageView.setVisibility(View.GONE);
                errorAlertTextView.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
                fileLayout.setVisibility(View.GONE);
                touchImageView.setVisibility(View.VISIBLE);
                // Starts the view blank while Glide fetches the image.
                touchImageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                RequestBuilder<Drawable> request = Glide.with(ImageDetailViewActivity.this).load(imageUrl);
                request = request.placeholder(R.drawable.colleague_thumb_default);
                request.into(touchImageView);
            }
            else if (viewType == 12 && file.type == null) {
                errorImageView.setVisibility(View.GONE);
                errorAlertTextView.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
                fileLayout.setVisibility(View.GONE);
                touchImageView.setVisibility(View.GONE);
                errorImageView.setVisibility(View.VISIBLE);
                errorImageView.setImageResource(R.drawable.img_none_detail);
                errorAlertTextView.setVisibility(View.VISIBLE);
                errorAlertTextView.setText(R.string.alert_default_file);
            }
            else if (file.isImage() || file.isVideo()) {
                // Local-only media outside type 4, stash mode and shared mode shows an error
                // image; the message is "expired" when the file has an owner and "deleted" when it
                // has none.
                if (file.isLocalOnly() && viewType != 4 && !isStashMode() && !isSharedMode()) {
                    videoIcon.setVisibility(View.GONE);
                    errorImageView.setVisibility(View.VISIBLE);
                    errorImageView.setImageResource(R.drawable.img_none);
                    errorAlertTextView.setVisibility(View.VISIBLE);
                    errorAlertTextView.setText(!file.hasNoOwner() ? R.string.expired_file_msg : R.string.alert_deleted_file);
                }
                else {
                    errorImageView.setVisibility(View.GONE);
                    errorAlertTextView.setVisibility(View.GONE);
                    // The preview comes from the thumbnail at size 1000; videos also show the play
                    // icon, whose tap opens the file.
                    String imageUrl = file.thumbnail.urlForSize(1000);
                    if (file.isImage()) {
                        videoIcon.setVisibility(View.GONE);
                    }
                    else {
                        videoIcon.setVisibility(View.VISIBLE);
                    }
                    fileLayout.setVisibility(View.GONE);
                    touchImageView.setVisibility(View.VISIBLE);
                    touchImageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Glide.with(ImageDetailViewActivity.this).load(imageUrl).into(touchImageView);
                }
            }
            else {
                videoIcon.setVisibility(View.GONE);
                touchImageView.setVisibility(View.GONE);
                fileLayout.setVisibility(View.VISIBLE);
                errorImageView.setVisibility(View.GONE);

                // A local-only non-media file outside stash and shared modes shows only the
                // expired or deleted message, with no name, details or open button.
                if (file.isLocalOnly() && !isStashMode() && !isSharedMode()) {
                    fileIcon.setImageResource(R.drawable.file_none);
                    fileOwnerTextView.setVisibility(View.GONE);
                    fileInformationTextView.setVisibility(View.GONE);
                    fileNameTextView.setVisibility(View.GONE);
                    errorAlertTextView.setVisibility(View.VISIBLE);
                    errorAlertTextView.setText(!file.hasNoOwner() ? R.string.expired_file_msg : R.string.alert_deleted_file);
                    open.setVisibility(View.GONE);
                }
                else {
                    errorAlertTextView.setVisibility(View.GONE);
                    fileIcon.setImageResource(ViewUtils.getFileIconRes(ImageDetailViewActivity.this, file.name));
                    // The owner line appears only in feed or room contexts; with neither set,
                    // groupId is -1 and the line is hidden. Its text comes from file.mediaKey.
                    long groupId;
                    if (feedGroupInfo != null) {
                        groupId = feedGroupInfo.teamId;
                    }
                    else {
                        groupId = roomInfo != null ? roomInfo.teamId : -1;
                    }

                    if (groupId != -1) {
                        fileOwnerTextView.setText(file.mediaKey);
                        fileOwnerTextView.setVisibility(View.VISIBLE);
                    }
                    else {
                        fileOwnerTextView.setVisibility(View.GONE);
                    }
                    fileNameTextView.setVisibility(View.VISIBLE);
                    fileNameTextView.setText(file.name);
                    // A zero modifiedTime falls back to createdTime. The value is in seconds, so
                    // 1,500,000,000 becomes 1,500,000,000,000 milliseconds before formatting.
                    final long timestamp = (file.modifiedTime == 0 ? file.createdTime : file.modifiedTime);
                    final String time = dateFormat.format(timestamp * 1000L);
                    final String size = ViewUtils.formatFileSize(file.size);
                    fileInformationTextView.setText(time + " | " + size);
                    open.setVisibility(View.VISIBLE);
                }
            }

            // PagerAdapter requires the page to be added to the container here; the returned
            // layout is then the key passed to isViewFromObject and destroyItem.
            container.addView(layout);
            // A tap on the page background toggles both overlay bars.
            layout.setOnClickListener(v -> {
                if (controlsVisible) {
                    hideControls(ImageDetailViewActivity.this);
                }
                else {
                    showControls(ImageDetailViewActivity.this);
                }
            });
            touchImageView.setOnClickListener(new ImageTapListener(this));

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page layout that instantiateItem added and returned as its key.
            container.removeView((View) object);
        }

        /**
         * Appends files not seen before, in the given order, then notifies the pager; with
         * getItemPosition returning -2, every live page is rebuilt.
         */
        public void addFiles(List<FileInfo> files) {
            for (FileInfo file : files) {
                if (!loadedFiles.contains(file)) {
                    this.files.add(file);
                    loadedFiles.add(file);
                }
            }

            notifyDataSetChanged();
        }

        /**
         * New files are gathered in the given order and inserted at index 0 as one block, so with
         * current [C, D] and input [A, B, C] the list becomes [A, B, C, D].
         */
        public void prependFiles(List<FileInfo> files) {
            ArrayList<FileInfo> filesToAdd = new ArrayList<>();
            for (FileInfo file : files) {
                if (!loadedFiles.contains(file)) {
                    filesToAdd.add(file);
                    loadedFiles.add(file);
                }
            }

            this.files.addAll(0, filesToAdd);

            notifyDataSetChanged();
        }


        /**
         * Position must lie within 0 to size-1; ArrayList.get throws otherwise.
         */
        public FileInfo getFile(int position) {
            return files.get(position);
        }
    }

    /**
     * Stash mode covers types 7 and 8; it decides share-icon visibility and skips the ownerless
     * and local-only checks above.
     */
    public final boolean isStashMode() {
        return viewType == 7 || viewType == 8;
    }

    /**
     * Shared mode covers types 9 and 10 and skips the same checks as stash mode.
     */
    public final boolean isSharedMode() {
        return viewType == 9 || viewType == 10;
    }

    /**
     * Adds count to the activity's offset and returns the new value; the callers here ignore the
     * return.
     */
    public static long addLoadedCount(ImageDetailViewActivity activity, long count) {
        return activity.loadedCount += count;
    }

    /**
     * Type 1: a room's files. The list is copied into an ArrayList so it can go in as a parcelable
     * list extra, and the caller's flags are added.
     */
    public static Intent createFilesIntent(Context context, RoomInfo roomInfo, List<FileInfo> files, int initialPosition, int flags) {
        Intent intent = new Intent(context, ImageDetailViewActivity.class);
        intent.putExtra("Type", 1);
        intent.putExtra("Files", new ArrayList<>(files));
        intent.putExtra("Position", initialPosition);
        intent.putExtra("RoomInfo", roomInfo);
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Type 5: feed group files with offset paging; count seeds totalCount.
     */
    public static Intent createFeedGroupIntent(Context context, FeedGroupInfo feedGroupInfo, List<FileInfo> files,
                                        long count, int initialPosition, String fileType, int owner, String sortType, int sortOrder) {
        Intent intent = new Intent(context, ImageDetailViewActivity.class);
        intent.putExtra("Type", 5);
        intent.putExtra("FeedGroupInfo", feedGroupInfo);
        putFileExtras(intent, files, count, initialPosition, fileType, owner, sortType, sortOrder);
        return intent;
    }

    /**
     * Type 3: a feed post's files; onCreate needs both the FeedInfo and the FeedGroupInfo extra.
     */
    public static Intent createFeedFilesIntent(Context context, FeedInfo feedInfo, FeedGroupInfo feedGroupInfo, List<FileInfo> files, int initialPosition, int flags) {
        Intent intent = new Intent(context, ImageDetailViewActivity.class);
        intent.putExtra("Type", 3);
        intent.putExtra("FeedInfo", feedInfo);
        intent.putExtra("FeedGroupInfo", feedGroupInfo);
        intent.putExtra("Files", new ArrayList<>(files));
        intent.putExtra("Position", initialPosition);
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Type 6: chat room files with offset paging through getRoomFilesPaged.
     */
    public static Intent createChatFilesIntent(Context context, RoomInfo info, List<FileInfo> files, long count,
                                     int initialPosition, String fileType, int owner, String sortType, int sortOrder) {
        Intent intent = new Intent(context, ImageDetailViewActivity.class);
        intent.putExtra("Type", 6);
        intent.putExtra("RoomInfo", info);
        putFileExtras(intent, files, count, initialPosition, fileType, owner, sortType, sortOrder);
        return intent;
    }

    /**
     * Writes the extras types 5 and 6 read in onCreate: the list, position, owner, file type,
     * total count and sort settings.
     */
    public static Intent putFileExtras(Intent intent, List<FileInfo> files, long count, int initialPosition, String fileType, int owner,
                                        String sortType, int sortOrder) {
        intent.putExtra("Files", new ArrayList<>(files));
        intent.putExtra("Position", initialPosition);
        intent.putExtra("Owner", owner);
        intent.putExtra("FileType", fileType);
        intent.putExtra("Count", count);
        intent.putExtra("SortType", sortType);
        intent.putExtra("SortOrder", sortOrder);
        return intent;
    }

    /**
     * Type 2: one file, passed under "File" rather than "Files".
     */
    public static Intent createFileIntent(Context context, FileInfo fileInfo) {
        Intent intent = new Intent(context, ImageDetailViewActivity.class);
        intent.putExtra("Type", 2);
        intent.putExtra("File", fileInfo);
        return intent;
    }

    /**
     * Type 11: a note's files; noteId routes download, share and open through the note branch.
     */
    public static Intent createNoteFilesIntent(Context context, long teamId, long noteId, List<FileInfo> files, int initialPosition, int flags) {
        Intent intent = new Intent(context, ImageDetailViewActivity.class);
        intent.putExtra("Type", 11);
        intent.putExtra("Note", noteId);
        intent.putExtra("TeamIndex", teamId);
        intent.putExtra("Files", new ArrayList<>(files));
        intent.putExtra("Position", initialPosition);
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Type 12: team files with download and "more" hidden.
     */
    public static Intent createTeamFilesIntent(Context context, long teamId, ArrayList<FileInfo> files, int initialPosition) {
        Intent intent = new Intent(context, ImageDetailViewActivity.class);
        intent.putExtra("Type", 12);
        intent.putExtra("TeamIndex", teamId);
        intent.putExtra("Files", new ArrayList<>(files));
        intent.putExtra("Position", initialPosition);
        return intent;
    }

    public static Intent createTeamSingleFileIntent(Context context, long teamId, FileInfo file) {
        // Goes through the sorted-files builder with zero counts and empty strings, then sets type
        // 7, which reads those extras but never pages.
        Intent intent = createSortedFilesIntent(context, teamId, new ArrayList<>(Collections.singletonList(file)), 0, 0L, 0L, "", 0, "");
        intent.putExtra("Type", 7);
        return intent;
    }

    public static Intent createTeamFileIntent(Context context, long teamId, FileInfo file) {
        Intent intent = createSortedFilesIntent(context, teamId, new ArrayList<>(Collections.singletonList(file)), 0, 0L, 0L, "", 0, "");
        intent.putExtra("Type", 9);
        return intent;
    }

    /**
     * Writes no "Type" extra, so callers must add one; without it onCreate treats the intent as
     * type 2 and looks for "File" instead of "Files".
     */
    public static Intent createSortedFilesIntent(Context context, long teamId, ArrayList<FileInfo> files, int initialPosition, long count, long lastIndex, String sortField, int sortOrder, String key) {
        Intent intent = new Intent(context, ImageDetailViewActivity.class);
        intent.putExtra("Files", files);
        intent.putExtra("TeamIndex", teamId);
        intent.putExtra("Position", initialPosition);
        intent.putExtra("Count", count);
        intent.putExtra("LastIndex", lastIndex);
        intent.putExtra("SortType", sortField);
        intent.putExtra("SortOrder", sortOrder);
        intent.putExtra("FolderId", key);
        return intent;
    }

    /**
     * Slides the name bar up and the button bar down by their offsets over 250 ms; the listeners
     * passed the activity are attached to each animation.
     */
    public static void hideControls(ImageDetailViewActivity activity) {
        activity.fileNameLayout.animate()
                .translationY(-activity.fileNameLayoutOffset)
                .setDuration(250)
                .setListener(new HideFileNameListener(activity))
                .start();
        activity.buttonLayout.animate()
                .translationY(activity.buttonLayoutOffset)
                .setDuration(250)
                .setListener(new HideButtonListener(activity))
                .start();
    }

    /**
     * Returns both bars to their resting position over the same 250 ms.
     */
    public static void showControls(ImageDetailViewActivity activity) {
        activity.fileNameLayout.animate()
                .translationY(0)
                .setDuration(250)
                .setListener(new FileNameAnimatorListener(activity))
                .start();
        activity.buttonLayout.animate()
                .translationY(0)
                .setDuration(250)
                .setListener(new ShowButtonListener(activity))
                .start();
    }

    // Click handler that runs the given action
    public static void runAction(Function0<?> action, View view) {
        // The view argument is not read.
        action.invoke();
    }

    public void openChat(FileInfo file, RoomInfo room) throws Exception {
        // Starts the chat screen for the room, passing the file's msgId.
        startActivity(ChatActivity.createIntentWithMiddle(this, room, false, file.msgId, 0, 872415232));
    }

    @Override
    @OnClick
    public void finish() {
        // Returns the current list, which may have grown through paging, and the shown position to
        // the caller as RESULT_OK. viewPager must be bound before this runs.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("Images", files);
        intent.putExtra("Position", viewPager.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * Returns Unit so Kotlin callers can pass it as a function. The download starts only when the
     * permission result is true; a refusal shows the permission-denied notice.
     */
    public Unit checkPermissionAndDownload() {
        Disposable disposable = authRepository.requestStoragePermission(this).subscribe(result -> {
            if (result) {
                downloadCurrentFile();
            }
            else {
                ColorUtils.showPermissionDenied(this);
            }
        }, error -> {
            error.printStackTrace();
        });

        disposables.add(disposable);
        return Unit.INSTANCE;
    }

    /**
     * Starts the download service for the shown file using the application context. TeamIndex
     * comes from the first context set, feed group, then room, then team; a note context replaces
     * the whole intent with the note-specific one.
     */
    public final void downloadCurrentFile() {
        int index = viewPager.getCurrentItem();
        FileInfo file = files.get(index);
        if (file != null) {
            Intent intent = new Intent(TeamUPApplication.instance.appContext, FileDownloadService.class);
            intent.putExtra("FileInfo", file);
            if (feedGroupInfo != null) {
                intent.putExtra("TeamIndex", feedGroupInfo.teamId);
            }
            else if (roomInfo != null) {
                intent.putExtra("TeamIndex", roomInfo.teamId);
            }
            else if(noteId != 0) {
                intent = FileDownloadService.createSingleFileIntent(this, file, teamId, noteId);
            }
            else if (teamId != 0) {
                intent.putExtra("TeamIndex", teamId);
            }
            TeamUPApplication.instance.appContext.startService(intent);
        }
    }

    public void onSaveClicked(View v) {
        shareCurrentFile(false);
    }

    public void onShareClicked(View v) {
        shareCurrentFile(true);
    }

    /**
     * Copies only the shown file. Exactly one of the four CopyParams slots (feed, room, note,
     * normal) is filled, chosen in the same precedence as download; the local noteId copy shadows
     * the field.
     */
    public void shareCurrentFile(boolean isForwarding) {
        ArrayList<FileInfo> files = new ArrayList<>();
        files.add(this.files.get(viewPager.getCurrentItem()));

        CopyParams copyParams;
        long noteId = this.noteId;
        if (feedGroupInfo != null) {
            long teamIndex = feedGroupInfo.teamId;
            long feedGroupId = feedGroupInfo.feedGroupId;
            ArrayList<FeedFileParam> feedFiles = new ArrayList<>();
            feedFiles.add(new FeedFileParam(feedGroupId, files));
            copyParams = new CopyParams(teamIndex, feedFiles, null, null, null);
        }
        else if (roomInfo != null) {
            long teamIndex = roomInfo.teamId;
            long roomId = roomInfo.roomId;
            ArrayList<RoomFileParam> roomFiles = new ArrayList<>();
            roomFiles.add(new RoomFileParam(roomId, files));
            copyParams = new CopyParams(teamIndex, null, roomFiles, null,null);
        }
        else if (noteId != 0) {
            long teamIndex = this.teamId;
            ArrayList<NoteFileParam> noteFiles = new ArrayList<>();
            noteFiles.add(new NoteFileParam(noteId, files));
            copyParams = new CopyParams(teamIndex, null, null, noteFiles, null);
        }
        else {
            long teamIndex = this.teamId;
            ArrayList<NormalFileParam> normalFiles = new ArrayList<>();
            normalFiles.add(new NormalFileParam(files));
            copyParams = new CopyParams(teamIndex, null, null, null, normalFiles);
        }

        // isSingleFile is true, so a plain save shows a completion message and failures show an
        // error.
        shareFiles(copyParams, files, isForwarding, true);
    }

    public void shareFiles(CopyParams copyParams, List<FileInfo> files, boolean isForwarding, boolean isSingleFile) {
        // The copy runs on the IO scheduler; results and errors are handled on the main thread,
        // where snackbars and activities may be started.
        Disposable disposable = shareRepository.copyFiles(copyParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    handleShareResult(isForwarding, isSingleFile, files, copyParams, result);
                }, error -> {
                    // shareFiles passes isSingleFile as the first argument, so it arrives as
                    // handleShareError's showMessage.
                    handleShareError(isSingleFile, isForwarding, error);
                });

        disposables.add(disposable);
    }

    public void handleShareResult(boolean isForwarding, boolean showMessage, List<FileInfo> files, CopyParams copyParams, CopyResult result) throws Exception {
        if (isForwarding) {
            // Each file is replaced by its copy from the result; a file with no match becomes null
            // in the forwarded list.
            files = CollectionsKt.map(files, file -> resolveCopiedFile(result, (FileInfo) file));

            Intent intent = ShareActivity.createForwardCloudIntent(getBaseContext(), copyParams.teamIndex, new ArrayList<>(files), isForwarding);
            startActivity(intent);
        }
        else if (showMessage) {
            // The message mentions excluded expired files when the copy result reports a blocked
            // file.
            String message = result.hasBlockedFile ? getString(R.string.save_on_drive_complete_expired_file_excluded)
                    : getString(R.string.save_on_drive_complete);
            SnackbarUtils.makeSnackbarText(this, message, -1).show();
        }
    }

    /**
     * Finds the copy result whose fileId equals the file's and returns the file with the new
     * copied id, or null when there is no match or no copied id.
     */
    public static FileInfo resolveCopiedFile(CopyResult result, FileInfo file) {
        FileCopyResult currentResult = CollectionsKt.firstOrNull(result.getFiles(), r -> r.fileId.equals(file.fileId));
        final String newFileId = currentResult != null ? currentResult.copiedFileId : null;
        final FileInfo copiedFile =  newFileId != null ? file.copyWithId(newFileId) : null;
        return copiedFile;
    }

    /**
     * Maps the failure to a reason: HTTP 406 is EXPIRED; 403 with "size_limit_exceeded" in the
     * error body is the forward or save size reason; any other HTTP code is OTHER; IOException is
     * NETWORK_LOST; anything else stays FAIL.
     */
    public void handleShareError(boolean showMessage, boolean isForwarding, Throwable error) throws Exception {
        error.printStackTrace();
        if (!showMessage) {
            return;
        }

        CopyFailReason failReason = CopyFailReason.FAIL;
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException)error;
            if (httpException.code() == 406) {
                failReason = CopyFailReason.EXPIRED;
            }
            else if (httpException.code() == 403) {
                String responseBody = null;
                if (httpException.response() != null && httpException.response().errorBody() != null) {
                    // errorBody().string() reads the body stream and can throw IOException, which
                    // this method declares through throws Exception.
                    responseBody = httpException.response().errorBody().string();
                }

                if (responseBody != null && StringsKt.contains(responseBody, "size_limit_exceeded", false)) {
                    failReason = isForwarding ? CopyFailReason.NOT_ENOUGH_SIZE_TO_FORWARD
                            : CopyFailReason.NOT_ENOUGH_SIZE_TO_SAVE;
                }
                else {
                    failReason = CopyFailReason.OTHER;
                }
            }
            else {
                failReason = CopyFailReason.OTHER;
            }
        }
        else if (error instanceof IOException) {
            failReason = CopyFailReason.NETWORK_LOST;
        }

        // A forward size failure shows a dialog for restricted teams; every other case shows a
        // snackbar with the reason's message.
        if (failReason.equals(CopyFailReason.NOT_ENOUGH_SIZE_TO_FORWARD)) {
            if (FeatureFlags.teamCheck.isRestrictedTeam()) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessage(failReason.messageResId);
                builder.show();
            }
            else {
                SnackbarUtils.makeSnackbarRes(this, failReason.messageResId, -1).show();
            }
        }
        else {
            SnackbarUtils.makeSnackbarRes(this, failReason.messageResId, -1).show();
        }
    }

    public void onOpenClicked(FileInfo file, View v) {
        openFile(file);
    }

    /**
     * Picks the team for PreparingOpenFileActivity: the file's rootId for notes, the feed group's
     * or room's team, or teamId; with none of them set nothing is opened.
     */
    public void openFile(FileInfo file) {
        if (noteId != 0) {
            openFileInTeam(file.rootId, file);
        }
        else if (feedGroupInfo != null) {
            long teamIndex = feedGroupInfo.teamId;
            long feedId = file.feedId;
            openFileInFeedGroup(teamIndex, file);
        }
        else if (roomInfo != null) {
            long teamIndex = roomInfo.teamId;
            long msgId = file.msgId;
            openFileInRoom(teamIndex, file);
        }
        else if (teamId != 0) {
            ArrayList<FileInfo> files = new ArrayList<>();
            files.add(file);
            Intent intent = PreparingOpenFileActivity.createShareIntent(this, teamId, files);
            startActivity(intent);
        }
    }

    /**
     * The room, feed group and team helpers build the same single-file share intent and differ
     * only in the team id passed.
     */
    public final void openFileInRoom(long teamIndex, FileInfo file) {
        ArrayList<FileInfo> files = new ArrayList<>();
        files.add(file);
        Intent intent = PreparingOpenFileActivity.createShareIntent(this, teamIndex, files);
        startActivity(intent);
    }

    public final void openFileInFeedGroup(long teamIndex, FileInfo file) {
        ArrayList<FileInfo> files = new ArrayList<>();
        files.add(file);
        Intent intent = PreparingOpenFileActivity.createShareIntent(this, teamIndex, files);
        startActivity(intent);
    }

    public final void openFileInTeam(long teamIndex, FileInfo file) {
        ArrayList<FileInfo> files = new ArrayList<>();
        files.add(file);
        Intent intent = PreparingOpenFileActivity.createShareIntent(this, teamIndex, files);
        startActivity(intent);
    }

    /**
     * Any HttpException shows the no-network message; every other error shows the generic one.
     */
    public void showShareError(Throwable error) throws Exception {
        if (error instanceof HttpException) {
            SnackbarUtils.makeSnackbarRes(this, R.string.network_no_connected_error, -1).show();
        }
        else {
            SnackbarUtils.makeSnackbarRes(this, R.string.occur_error, -1).show();
        }
    }

    public final void updateMoreButton() {
        // Applies showMoreButton first, then lets hideMoreButton hide the button regardless.
        moreButton.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);
        // hideMoreButton wins over showMoreButton. It starts as FeatureFlags.isDownloadDisabled() when
        // the activity is constructed, and type 12 forces it on.
        if (hideMoreButton) {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the open request from the same context order as openFile. Feed files with a positive
     * replyId use the request that carries the reply id, room files carry file.room and msgId, and
     * the open event is sent whenever a tracker exists, even when no branch matched.
     */
    public void openFileWithTracking(FileInfo file) {
        if (noteId != 0) {
            fileActionHelper.openFile(new OpenFileRequest.RangeOperationD(this, file.rootId, file, noteId));
        }
        else if (feedGroupInfo != null) {
            if (file.replyId > 0) {
                long teamIndex = feedGroupInfo.teamId;
                long feedGroupId = feedGroupInfo.feedGroupId;
                long feedId = file.feedId;
                long replyGroupId = file.replyId;
                fileActionHelper.openFile(new OpenFileRequest.RangeOperationC(this, teamIndex, file, feedGroupId, feedId, replyGroupId));
            }
            else {
                long teamIndex = feedGroupInfo.teamId;
                long feedGroupId = feedGroupInfo.feedGroupId;
                long feedId = file.feedId;
                fileActionHelper.openFile(new OpenFileRequest.RangeOperationB(this, teamIndex, file, feedGroupId, feedId));
            }
        }
        else if (roomInfo != null) {
            long teamIndex = roomInfo.teamId;
            long folderIndex = file.room;
            long chatIndex = file.msgId;
            fileActionHelper.openFile(new OpenFileRequest.RangeOperationA(this, teamIndex, file, folderIndex, chatIndex));
        }
        else if (teamId != 0) {
            fileActionHelper.openFile(new OpenFileRequest.BasicOperation(this, teamId, file));
        }

        Tracker tracker = TeamUpUtils.getGaTracker();
        if (tracker != null) {
            StringUtils.sendEvent("06_SharedFiles", "0601_Open", "060101_Files_View", tracker);
        }
    }
}
