/*
 * Drives a post detail screen. It loads a post with its writer, group and likes, draws them into
 * the activity's header, pages through the replies, and sends new replies whose tags travel as
 * inline markup. refreshFeedView runs the load chain, and onDetailLoaded then redraws every
 * section from the new FeedDetail and FeedGroupInfo. handleEvent reruns parts of that work when a
 * pushed event names this post, its group or the current user. Reply-window, composer and tag
 * state live in shared fields that later calls read and clear. Most calls cast the view to
 * FeedActivity, and destroy clears every held subscription.
 */
package unnamed;

import io.reactivex.rxkotlin.Singles;
import de.greenrobot.event.EventBus;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedGroupPin;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FeedReplyInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.Likes;
import com.peltavex.teamup.data.model.ReplySuccess;
import com.peltavex.teamup.data.model.TagUserInfo;
import com.peltavex.teamup.data.model.vote.Vote;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.feed.FeedReplyAdapter;
import com.peltavex.teamup.ui.feed.LikeRecyclerAdapter;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.image.ImageDetailViewActivity;
import com.peltavex.teamup.ui.people.common.LoadPeopleParam;
import com.peltavex.teamup.ui.people.common.PeopleResourcePack;
import com.peltavex.teamup.ui.post.PostFeedActivity;
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan;
import com.peltavex.teamup.ui.post.tag.TagFeedRecyclerAdapter;
import com.peltavex.teamup.ui.post.tag.TagUserRecyclerAdapter;
import com.peltavex.teamup.ui.select.feedgroup.SelectFeedGroupActivity;
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity;
import com.peltavex.teamup.ui.timeline.web.FullScreenWebViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import retrofit2.HttpException;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.MaybeSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class FeedDetailPresenter implements PostEditView {
    /**
     * Static, so every presenter instance shares it. It is set in the constructor and again on
     * each detail load, and updatePinState reads it to find this post among the group's pins.
     */
    public static long feedIndex;
    /**
     * Subscription to the pushed event relay, made in start. It is disposed on destroy, and also
     * when the post turns out to be forbidden (403) or deleted (404), so no further events reach a
     * screen that is closing.
     */
    public Disposable eventDisposable;
    /**
     * A file picked from the cloud collection. Each attachment setter clears the other kind, so
     * this is never set together with selectedAttachment. postReply sends its fileId without
     * uploading it.
     */
    public FileInfo pendingFile;
    /**
     * Reply that the composed text answers. replyTo sets it, using a child reply's parent so
     * answers stay one level under a top reply, and clearReplyParent clears it.
     */
    public Long replyParentIndex;
    /**
     * Writer of the child reply being answered. When set, postReply prefixes the text with
     * @{index,name} and adds the index to the mentioned users.
     */
    public Long mentionUserIndex;
    public String mentionUserName;
    /**
     * For HTML posts (type 2), whether the HTML differs from the one shown before the last reload.
     * It is passed to loadHtmlContent.
     */
    public boolean contentChanged;
    /**
     * Last composer text seen by updateText. clearAttachment uses it to decide whether the send
     * button stays enabled.
     */
    public CharSequence lastInput;
    /**
     * Number of the first reply in the current window. When non-null, reloadReplies asks for
     * replies from it onward instead of the latest page, so replies already paged in stay loaded.
     * Null means start from the latest.
     */
    public Long topReplyIndex;
    /**
     * Text typed after the start of a mention match, used as the search term for user suggestions.
     */
    public String userTagKeyword;
    /**
     * Post number typed after the start of a tag match. updateText parses it and loadFeedTags
     * passes it to the post search.
     */
    public Long feedTagIndex;
    /**
     * userTagLoading and feedTagLoading block a second page request while one is running. The page
     * handlers clear them only when a full page of 50 arrives.
     */
    public boolean userTagLoading;
    public boolean feedTagLoading;
    /**
     * Set while a further page of like users is being requested, and cleared when that page
     * arrives.
     */
    public boolean likeUsersLoading;
    /**
     * Range of the typed mention or tag that showTagSpan replaces with a span. Both stay -1 until
     * updateText finds a match under the cursor.
     */
    public int tagStart = -1;
    public int tagEnd = -1;
    /**
     * Holds a list position only between a post and the next reply reload. It is reset to Maybe.empty()
     * after each scroll.
     */
    public Maybe<Integer> pendingScrollPosition = (Maybe<Integer>) (Maybe) Maybe.empty();
    /**
     * Whether this post is among the group's pins. updatePinState recomputes it on every load,
     * togglePin flips it on success, and prepareMenu reads it.
     */
    public boolean pinned = false;
    public FeedView view;
    public List<Long> mentionedUserIds;
    public List<Long> mentionedFeedIds;
    /**
     * Markup to send for each tag span in the composer: @{id,name} for users and #{id} for posts.
     * postReply swaps each span for its entry, and updateText drops the entries of spans that get
     * edited.
     */
    public Map<TagBackgroundColorSpan, String> tagSpanTexts;
    public NotificationHelper notificationHelper;
    /**
     * True until the first successful detail load. While true, a refresh shows a wait dialog, and
     * a network or general load failure shows a dialog instead of the lighter error.
     */
    public boolean firstLoad;
    public String mentionPattern;
    public String tagPattern;
    public FeedGroupInfo feedGroup;
    public List<UserProfileImage> likeUsers;
    public List<TagUserInfo> userTags;
    public List<ListItem> feedTags;
    /**
     * Signed-in user. It is compared with writers to allow editing and to skip self-mentions, and
     * with the user ids in user.exit and user.block events.
     */
    public final long currentUserIndex;
    public FeedDetail feedDetail;
    public FeedRepository feedRepository;
    public FileRepository groupRepository;
    public FeedDetailRepositories repositories;
    public FeedLikesService likeUsersLoader;
    public FeedReplyUseCase replyLikeUseCase;
    public ReplyDetailLoader replyLoader;
    public FeedReplyLoader replyActionUseCase;
    public GetTagFeeds feedTagService;
    public TagUserLoader userTagLoader;
    public CompositeDisposable disposables;
    /**
     * Holds only the suggestion searches, so updateText can cancel them without touching the other
     * work in disposables.
     */
    public CompositeDisposable tagDisposables;
    public Attachment selectedAttachment;
    public Long pendingReplyIndex;
    /**
     * Replies refreshed by this screen since the window was last reset. A feed.changereply event
     * for one of these goes through reloadFeedLikeCount instead of the plain reload. reloadReplies
     * clears the set whenever topReplyIndex is set.
     */
    public Set<Long> updatedReplyIds;
    /**
     * Reply items currently shown, in list order. It starts empty and each load replaces it whole,
     * so the position lookups see the last delivered list.
     */
    public List<FeedReplyItem> replies;
    public String searchKeyword;
    /**
     * One-shot request to scroll to the newest reply after the first plain load. That load resets
     * it whether or not it scrolled.
     */
    public boolean scrollToBottomOnLoad;
    public ReadCountLoader readCountLoader;
    public EventHub eventStream;
    public CheckPrivacyUseCase replyPoster;

    /**
     * Builds the presenter's own use cases on top of the given repositories. No network work
     * starts here; start must be called to load the post.
     */
    public FeedDetailPresenter(
            FeedView view,
            long currentUserIndex,
            long feedIndex,
            String mentionPattern,
            String tagPattern,
            long replyIndexToShow,
            long originReplyIndex,
            String searchKeyword,
            boolean scrollToBottomOnLoad,
            CloudFileCopier copier,
            FileRepository fileRepository,
            FeedRepository feedRepository,
            TeamUserRepository userRepository,
            DepartmentRepository departmentRepository,
            TagUserLoader tagUserLoader,
            AppSettings prefs,
            EventHub eventStream,
            CheckPrivacyUseCase replyPoster) {
        this.view = view;

        this.mentionedUserIds = new ArrayList<>();
        this.mentionedFeedIds = new ArrayList<>();
        this.tagSpanTexts = new HashMap<>();
        this.notificationHelper = NotificationHelper.INSTANCE;
        this.firstLoad = true;

        this.mentionPattern = mentionPattern;
        this.tagPattern = tagPattern;
        this.feedGroup = new FeedGroupInfo();

        this.likeUsers = new ArrayList<>();

        this.userTags = new ArrayList<>();
        this.feedTags = new ArrayList<>();

        this.currentUserIndex = currentUserIndex;

        // Placeholder detail holding only the post number. It lets getFeedIndex, refreshFeedView
        // and the other readers work before the first load replaces it.
        this.feedDetail = new FeedDetail(
                new FeedInfo(),
                "",
                "",
                "",
                CollectionsKt.emptyList(),
                CollectionsKt.emptyList()
        );
        this.feedDetail.getFeedInfo().feedId = feedIndex;
        FeedDetailPresenter.feedIndex = feedIndex;

        this.feedRepository = feedRepository;
        this.groupRepository = fileRepository;
        this.repositories = new FeedDetailRepositories(feedRepository, userRepository);
        this.likeUsersLoader = new FeedLikesService(this.feedRepository, userRepository);
        this.replyLikeUseCase = new FeedReplyUseCase(this.feedRepository, userRepository, departmentRepository);
        this.replyLoader = new ReplyDetailLoader(this.feedRepository, userRepository, departmentRepository);
        this.replyActionUseCase = new FeedReplyLoader(this.feedRepository, userRepository, departmentRepository);
        this.feedTagService = new GetTagFeeds(new GetPostTags(this.feedRepository.api, userRepository, tagUserLoader));
        this.userTagLoader = tagUserLoader;

        this.disposables = new CompositeDisposable();
        this.tagDisposables = new CompositeDisposable();
        this.selectedAttachment = null;

        // -1 means there is no reply to jump to. Otherwise the first reply load fetches the window
        // around that reply and highlights it.
        this.pendingReplyIndex = replyIndexToShow != -1L ? Long.valueOf(replyIndexToShow) : null;

        this.updatedReplyIds = new HashSet<>();
        // Immutable empty list until the first reply load assigns a real one.
        this.replies = Collections.emptyList();

        this.searchKeyword = searchKeyword;
        this.scrollToBottomOnLoad = scrollToBottomOnLoad;

        this.readCountLoader = new ReadCountLoader(feedRepository);
        this.eventStream = eventStream;
        this.replyPoster = replyPoster;
    }

    @Override
    public boolean parseTags(String url) {
        try {
            if (url.startsWith("http://member_tag/") || url.startsWith("http://nomember_tag/")) {
                long userIndex = Long.parseLong(url.substring(url.lastIndexOf("/") + 1));
                FeedInfo feed = feedDetail.getFeedInfo();
                ((FeedActivity) this.view).openUserProfile(feed.teamId, userIndex);
            } else if (url.startsWith("http://feed_tag/") || url.startsWith("http://nofeed_tag/")) {
                long taggedFeedIndex = Long.parseLong(url.substring(url.lastIndexOf("/") + 1));
                BaseActivity activity = (FeedActivity) this.view;
                activity.startActivity(FeedActivity.createFeedIntent(activity, taggedFeedIndex, Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                Uri uri = Uri.parse(url);
                FeedActivity activity = (FeedActivity) this.view;
                if (!LinkifyOptions.INSTANCE.open(activity, uri)) {
                    Toast.makeText(activity, com.peltavex.teamup.rnc.R.string.wrong_web_url, Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public long getFeedIndex() {
        return feedDetail.getFeedInfo().feedId;
    }

    /**
     * Takes (FeedDetail, FeedGroupInfo) from loadGroupWithPins and refreshes every part of the
     * screen. topReplyIndex is computed only once, and only when there is a search keyword.
     */
    public void onDetailLoaded(Pair detail) throws Exception {
        FeedDetail loadedDetail = (FeedDetail) detail.first;
        FeedInfo feed = loadedDetail.getFeedInfo();

        // Jumping to the first new reply happens only for searches. findTopReplyIndex returns null
        // when too few replies follow that reply, and the check then repeats on the next load
        // because the field is still null.
        if (this.topReplyIndex == null && searchKeyword != null) {
            this.topReplyIndex = findTopReplyIndex(loadedDetail.getFeedReplyUsers());
        }
        ((FeedActivity) this.view).dismissProgressDialog();
        this.feedDetail = loadedDetail;
        this.feedGroup = (FeedGroupInfo) detail.second;
        // Keeps the shared static in step with the loaded post before updatePinState compares it
        // with the pins.
        feedIndex = feed.feedId;

        // 화면을 보여준다.
        this.showGroupPermissions(this.feedGroup);
        this.showFeedDetail(loadedDetail, this.feedGroup);
        this.showLikeUsers();
        this.reloadReplies();
        // 핀 상태를 현재 데이터 기준으로 설정한후, 메뉴 갱신한다.

        updatePinState();
        // Subscribe state comes from the new group. When the user must subscribe, the bookmark
        // button is hidden and needSubscribe also hides the pin items in prepareMenu.
        // invalidateOptionsMenu afterwards redraws the menu with the fresh pin state.
        boolean isNoteGroup = ColorUtils.getSubscribeType(this.feedGroup) == NoteSubscribeType.NON_SUBSCRIBE;
        ((FeedActivity) this.view).needSubscribe = isNoteGroup;

        if (isNoteGroup) {
            ((FeedActivity) this.view).setBookmarkVisible(false);
        } else {
            ((FeedActivity) this.view).setBookmarkVisible(true);
        }
        this.view.invalidateOptionsMenu();

        // Screen-view tracking fires once per presenter, on the first successful load.
        if (this.firstLoad) {
            this.firstLoad = false;
            TeamUpUtils.trackDetailViewScreen();
        }

        // The read-count query needs feedGroup's id, so it loads only after the group has been
        // stored.
        this.loadReadCount();
    }

    /**
     * Runs through doOnEvent, so it fires after the detail chain either succeeds or fails. It
     * reports the post number held in feedDetail. The event has type 1, which onEvent ignores, so
     * it does not start another refresh through that path.
     */
    public void publishDetailEvent(Pair detail, Throwable throwable) throws Exception {
        EventBus eventBus = EventBus.getDefault();
        long index = this.feedDetail.getFeedInfo().feedId;
        PostEvent event = new PostEvent();
        event.type = 1;
        event.feedIndex = index;
        eventBus.post(event);
    }

    /**
     * Saves the post, its replies and their writers through the repository, then passes the same
     * FeedDetail on unchanged. A failed save fails the whole detail load.
     */
    public SingleSource loadDetailSideData(FeedDetail input) throws Exception {
        return this.feedRepository.saveFeed(
                input.getFeedInfo(),
                CollectionsKt.map(input.getFeedReplyUsers(), reply -> reply.feedReply),
                CollectionsKt.map(input.getFeedReplyUsers(), reply -> reply.getUserInfo())
        )
                .toSingle(new ReturnValueCallable(input));
    }

    /**
     * First parses the raw tag strings on the post into its tag lists, skipping empty ones. It
     * then fetches the group detail and pairs it with the detail for onDetailLoaded.
     */
    public SingleSource loadGroupWithPins(FeedDetail input) throws Exception {
        FeedInfo feedInfo = input.getFeedInfo();

        // A one-element list walked with a loop, so only the loaded post is processed.
        Iterable feeds = CollectionsKt.listOf(feedInfo);
        for (FeedInfo info : (Iterable<FeedInfo>) feeds) {
            if (!ViewUtils.isEmpty(info.tagFeeds)) {
                info.parseTagFeeds(info.tagFeeds);
            }
            if (!ViewUtils.isEmpty(info.tagUsers)) {
                info.parseTagUsers(info.tagUsers);
            }
        }
        Single groupLoader = this.feedRepository.api.getFeedGroupInfoDetail(feedInfo.feedGroupId);
        // Used when the group can't be loaded.
        FeedGroupInfo fallbackGroup = new FeedGroupInfo();
        fallbackGroup.groupName = feedInfo.groupName;
        fallbackGroup.feedGroupId = feedInfo.feedGroupId;
        fallbackGroup.teamId = feedInfo.teamId;
        // The fallback allows reply writing and carries only the name and ids taken from the post.
        // A failed group request therefore still shows the post rather than failing the whole
        // load.
        fallbackGroup.canReplyWrite = 1;
        return groupLoader
                .onErrorReturnItem(fallbackGroup)
                .map(
                        group -> Pair.create(input, group)
                );
    }

    /**
     * Redraws the header from a detail and its group: writer, group, counts, vote, files, photo
     * pager and body. It runs on each load and again when the group's configuration changes. For
     * that reason each part sets or hides its view explicitly rather than assuming a fresh layout.
     */
    public final void showFeedDetail(FeedDetail detail, FeedGroupInfo group) {
        FeedInfo feed = detail.getFeedInfo();
        FeedListeners.notifyFeedAdded(feed);
        FeedListeners.notifyFeedPinned(feed);
        FeedListeners.notifyFeedRemoved(feed);
        String groupName = feed.groupName;
        FeedActivity activity = (FeedActivity) this.view;
        FeedInfo shownFeed = detail.getFeedInfo();
        // Fades the header in from half opacity over 100 ms, and only at the moment it first
        // becomes visible.
        if (activity.header.container.getVisibility() == View.GONE) {
            activity.header.container.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.5F, 1.0F);
            animation.setDuration(100L);
            activity.header.container.setAnimation(animation);
        }
        activity.header.profile.loadImage(TeamUpUtils.resizeImageUrl(detail.getWriterProfileImage(), 400),
                com.peltavex.teamup.rnc.R.drawable.colleague_thumb_default);
        activity.header.userName.setText(detail.getWriterName());
        if (!TextUtils.isEmpty(detail.getWriterDepartmentName())) {
            activity.header.departmentName.setVisibility(View.VISIBLE);
            activity.header.departmentName.setText(detail.getWriterDepartmentName());
        } else {
            activity.header.departmentName.setVisibility(View.GONE);
            activity.header.departmentName.setText("");
        }
        activity.header.groupName.setText(groupName);
        activity.header.bookmark.setSelected(shownFeed.isBookmarked());
        // createdTime is in seconds while Date takes milliseconds, so a value of 90 becomes
        // 90,000.
        activity.header.time.setText(ViewUtils.formatTime(activity, new Date(shownFeed.createdTime * 1000L)));
        activity.header.readCount.setText(String.format(activity.getString(com.peltavex.teamup.rnc.R.string.read_count),
                Long.valueOf(shownFeed.readCount)));
        int replyCount = shownFeed.replyCount;
        activity.header.replyCount.setText(String.valueOf(replyCount));
        int likeCount = shownFeed.likeCount;
        boolean liked = shownFeed.liked == 1;
        activity.header.likeIcon.setSelected(liked);
        activity.header.likeCount.setText(String.valueOf(likeCount));
        Vote vote = shownFeed.vote;
        if (vote != null) {
            // Only ordinals 0, 1 and 2 of VoteType are handled. Ordinal 1 shows the deleted-vote
            // view; 0 and 2 bind the live vote and its click handler. Any other ordinal leaves
            // both views as they were.
            int ordinal = VoteType.valueOf(vote.status).ordinal();
            if (ordinal == 1) {
                activity.header.naviVoteView.setVisibility(View.GONE);
                activity.header.deletedVoteView.setVisibility(View.VISIBLE);
            } else if (ordinal == 0 || ordinal == 2) {
                activity.header.naviVoteView.setVisibility(View.VISIBLE);
                activity.header.naviVoteView.bind(activity.voteMapper.toVoteDetail(vote));
                activity.header.naviVoteView.setOnClickListener(v -> activity.onVoteClick(vote, v));
                activity.header.deletedVoteView.setVisibility(View.GONE);
            }
        }

        // File rows are rebuilt from scratch on every call, so removeAllViews must come first to
        // avoid duplicate rows.
        List<FileInfo> files = feed.files;
        activity.header.fileListContainer.removeAllViews();
        if (files.size() == 0) {
            activity.header.fileListContainer.setVisibility(View.GONE);
        } else {
            activity.header.fileListContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < files.size(); i++) {
                View fileView = activity.createFileView(files.get(i));
                activity.header.fileListContainer.addView(fileView);
            }
        }
        // Images and videos, in file order, fill the photo pager. Other files appear only as rows.
        ArrayList<FileInfo> photos = new ArrayList<>();
        for (int i = 0; i < feed.files.size(); i++) {
            FileInfo info = feed.files.get(i);
            if (info.isImage() || info.isVideo()) {
                photos.add(info);
            }
        }
        boolean notSubscribed = ColorUtils.getSubscribeType(group) == NoteSubscribeType.NON_SUBSCRIBE;
        activity.needSubscribe = notSubscribed;
        if (photos.isEmpty()) {
            activity.header.photoViewPager.setVisibility(View.GONE);
        } else {
            activity.header.photoViewPager.setVisibility(View.VISIBLE);
            ViewPager photoViewPager = activity.header.photoViewPager;
            photoViewPager.setPageMargin(ViewUtils.dpToPx(activity.getBaseContext(), 5));
            FeedPhotoPagerAdapter photoAdapter = activity.photoAdapter;
            // The pager adapter is created once; later loads update its feed, group and files in
            // place and notify it.
            if (photoAdapter == null) {
                FeedPhotoPagerAdapter newAdapter = activity.photoAdapter = new FeedPhotoPagerAdapter(activity, feed, group, photos);
                activity.header.photoViewPager.setAdapter(newAdapter);
            } else {
                photoAdapter.feed = feed;
                photoAdapter.feedGroup = group;
                photoAdapter.files = photos;
                photoAdapter.notifyDataSetChanged();
            }
        }
        // Type 2 posts carry HTML and render in a web view through showFeed. Every other type
        // renders text with tag spans and keyword highlight in a TextView.
        if (feed.type == 2) {
            activity.header.webViewContainer.setVisibility(View.VISIBLE);
            activity.header.content.setVisibility(View.GONE);
            showFeed(feed, activity.searchString);
        } else {
            long teamIndex = feed.teamId;
            activity.header.webViewContainer.setVisibility(View.GONE);
            activity.header.loadingProgress.setVisibility(View.GONE);
            activity.header.content.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = TeamUpUtils.spannableWithTags(teamIndex, new SpannableString(feed.content),
                    feed.tagUserIds, feed.tagFeedIds, activity);
            if (!TextUtils.isEmpty(activity.searchString)) {
                ViewUtils.highlightKeyword(activity.getApplicationContext(), builder, activity.searchString);
            }
            // Notices (inform == 1) get an inline icon in front of the text, but only when the
            // user need not subscribe first. The image getter resolves the img source through the
            // activity.
            if (feed.inform == 1 && !activity.needSubscribe) {
                Spanned icon = Html.fromHtml("<img src=\"icon\"/> ", source -> activity.getIconDrawable(source), null);
                activity.header.content.setText(builder.insert(0, icon));
            } else {
                activity.header.content.setText(builder);
            }
            // Mask 11 combines Linkify's web-URL (1), email (2) and map-address (8) flags, so
            // phone numbers stay unlinked.
            Linkify.addLinks(activity.header.content, 11);
        }
    }

    /**
     * Applies the group's rights to the screen. Without reply-write permission, the attach button
     * is hidden and the input and send button are disabled. Editing the post needs group write
     * permission and authorship by the current user. Deleting follows the post's removable flag.
     */
    public final void showGroupPermissions(FeedGroupInfo group) {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        long teamIndex = feed.teamId;
        boolean replyWritable = group.canReplyWrite == 1;
        FeedActivity activity = (FeedActivity) this.view;
        FeedReplyAdapter adapter = activity.replyAdapter;
        adapter.feedId = teamIndex;
        adapter.isAdmin = replyWritable;
        if (!replyWritable) {
            activity.attachButton.setVisibility(View.GONE);
            activity.replyInsert.setHint(activity.getString(com.peltavex.teamup.rnc.R.string.reply_write_unauthorized));
            activity.replyInsert.setEnabled(false);
            activity.replyPost.setEnabled(false);
        }
        boolean canEdit = group.canWrite == 1 && feed.userId == this.currentUserIndex;
        boolean canDelete = feed.removable == 1;
        FeedActivity menuOwner = (FeedActivity) this.view;
        menuOwner.canEdit = canEdit;
        menuOwner.canDelete = canDelete;
        menuOwner.invalidateOptionsMenu();
    }

    /**
     * With no like users, the header shows an unselected icon and a zero count, whatever the
     * post's own like fields say. Otherwise the adapter receives the list object itself, so later
     * addAll calls on likeUsers appear on the next notify.
     */
    public final void showLikeUsers() {
        if (this.likeUsers.isEmpty()) {
            FeedActivity activity = (FeedActivity) this.view;
            activity.header.likeIcon.setSelected(false);
            activity.header.likeCount.setText(String.valueOf(0));
            activity.header.likeUserContainer.setVisibility(View.GONE);
        } else {
            FeedActivity activity = (FeedActivity) this.view;
            activity.header.likeUserContainer.setVisibility(View.VISIBLE);
            LikeRecyclerAdapter adapter = activity.likeAdapter;
            adapter.likes = this.likeUsers;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the unread count for this post in its group and shows it. It is skipped entirely
     * when the app config disables read counts, and errors go to showError.
     */
    public final void loadReadCount() {
        if (!AppConfig.hasReadCount) {
            return;
        }

        FeedInfo feedInfo = this.feedDetail.getFeedInfo();
        ReadCountLoader loader = this.readCountLoader;
        ReadCountLoader.ReadCountQuery query = new ReadCountLoader.ReadCountQuery(
                feedInfo.teamId,
                feedInfo.feedId,
                this.feedGroup.feedGroupId,
                feedInfo.userId
        );
        Single<Integer> unreadCount = loader.loadUnreadCount(query);

        Disposable actualDisposable = unreadCount
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .doOnSuccess(this::requireCount)
                .subscribe(
                        this::showUnreadCount,
                        this::showError
                );

        this.disposables.add(
                actualDisposable
        );
    }

    /**
     * Refreshes one reply through the reply use case with its flag set to true. It records the
     * reply in updatedReplyIds, so later change events for it take this path again, and then
     * reloads the window.
     */
    public final void reloadFeedLikeCount(long replyIndex) {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        Disposable disposable = this.replyLikeUseCase
                .execute(
                        new FeedReplyUseCase.Param(
                                feed.teamId,
                                feed.feedId,
                                replyIndex,
                                true
                        )
                )
                .compose(SchedulerProvider.COMPLETABLE)
                .subscribe(
                        () -> {
                            this.updatedReplyIds.add(replyIndex);
                            this.reloadReplies();
                        },
                        error -> {
                            error.printStackTrace();
                            this.showError(error);
                        }
                );
        this.disposables.add(disposable);
    }

    /**
     * Reloads the reply window and then applies any pending scroll. The source is chosen in this
     * order: from topReplyIndex when set; else around pendingReplyIndex with 10; else the latest
     * 10.
     */
    public final void reloadReplies() {
        if (this.topReplyIndex != null) {
            this.updatedReplyIds.clear();
        }

        FeedInfo feed = this.feedDetail.getFeedInfo();
        FeedListeners.notifyFeedRemoved(feed);

        Long topIndex = this.topReplyIndex;
        Single<List<FeedReplyItem2>> loader;
        if (topIndex != null) {
            loader = this.feedRepository.getRepliesFrom(feed.feedId, topIndex, 0);
        } else {
            Long pendingIndex = this.pendingReplyIndex;
            loader = pendingIndex != null
                    ? this.feedRepository.getRepliesFrom(feed.feedId, pendingIndex.longValue(), 10)
                    : this.feedRepository.getReplies(feed.feedId, 10);
        }

        // cache() lets the mapping subscription and the scroll zip below share one request,
        // instead of each triggering its own.
        Single<List<FeedReplyItem2>> result = loader.cache();
        Disposable disposable = result
                .map((Function<List, List>) list -> CollectionsKt.map(list, item -> toReplyItem((FeedReplyItem2) item)))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(
                        items -> loadReplyResult(feed, (List) items),
                        Throwable::printStackTrace
                );
        this.disposables.add(disposable);

        // Zips the reply result with pendingScrollPosition as it stands now. With an empty Maybe,
        // the zip completes without a value and no scroll happens. With a position, it emits that
        // position once the replies have loaded.
        Maybe replyResult = result.toMaybe();
        Maybe<Integer> scrollPosition = this.pendingScrollPosition;
        // The reply list is ignored; only the position passes through.
        BiFunction<Object, Integer, Integer> zipper = (replyList, position) -> position;
        ObjectHelper.requireNonNull(replyResult, "source1 is null");
        ObjectHelper.requireNonNull(scrollPosition, "source2 is null");
        Function<Object[], Integer> combiner = Functions.toFunction(zipper);
        MaybeSource[] sources = {replyResult, scrollPosition};
        ObjectHelper.requireNonNull(sources, "sources is null");
        ObjectHelper.requireNonNull(combiner, "zipper is null");
        Disposable pageLoading = Maybe.zipArray(combiner, sources)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        position -> onScrollPosition((Integer) position),
                        error -> ((Throwable) error).printStackTrace()
                );
        this.disposables.add(pageLoading);
    }

    /**
     * A position at or past the end of replies scrolls to the bottom; any other position scrolls
     * to that list position. With 6 loaded replies, position 6 scrolls to the bottom and position
     * 4 scrolls to item 4.
     */
    public void onScrollPosition(Integer position) throws Exception {
        if (position.intValue() >= this.replies.size()) {
            ((FeedActivity) this.view).scrollToBottom();
        } else {
            int target = position;
            ((FeedActivity) this.view).scrollListTo(target);
        }
        this.pendingScrollPosition = (Maybe<Integer>) (Maybe) Maybe.empty();
    }

    /**
     * Completes toggleBookmark. The icon follows the returned state and the button is re-enabled.
     * The alert reads the post's bookmark state after the bookmark id has been written.
     */
    public void onBookmarked(FeedInfo feed, Boolean bookmarked) throws Exception {
        boolean selected = bookmarked;
        FeedActivity activity = (FeedActivity) this.view;
        activity.header.bookmark.setSelected(selected);
        activity.setBookmarkEnabled(true);
        ((FeedActivity) this.view).dismissProgressDialog();
        FeedActivity toastOwner = (FeedActivity) this.view;
        Boolean state = feed.isBookmarked();
        toastOwner.bookmarkDialog.showBookmarkAlert(toastOwner, state);
    }

    /**
     * Runs inside the load chain, after the post is saved and before the group is fetched, while
     * feedDetail still holds the previously shown detail. That order lets contentChanged compare
     * the old and new HTML of type 2 posts. It also starts the read-mark thread and the
     * stored-post subscription.
     */
    public void onDetailReady(FeedDetail detail) throws Exception {
        FeedInfo newFeed = detail.getFeedInfo();
        startReadMarkThread(newFeed.feedId);

        subscribeReplyLikes(newFeed.feedId);

        if (newFeed.type == 2) {
            this.contentChanged = !this.feedDetail.getFeedInfo().extraTextC.equals(newFeed.extraTextC);
        }
    }

    /**
     * Loads one reply (just posted, or named by a reply event), discarding the value, and then
     * reads the reply count. On success, the count and window are refreshed. On failure, the
     * window is still reloaded. The progress dialog closes either way.
     */
    public final void reloadReplyAfterPost(long replyIndex) {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        ReplyDetailLoader loader = this.replyLoader;
        ReplyDetailLoader.Param param = new ReplyDetailLoader.Param(
                feed.teamId,
                feed.feedId,
                replyIndex
        );
        Completable replyLoaded = loader.execute(param).ignoreElement();
        Disposable disposable = replyLoaded
                .andThen(this.feedRepository.getReplyCount(feed.feedId))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(
                        replyCount -> {
                            this.setReplyCount(replyCount);
                            this.reloadReplies();
                            ((FeedActivity) this.view).dismissProgressDialog();
                        },
                        error -> {
                            error.printStackTrace();
                            this.reloadReplies();
                            ((FeedActivity) this.view).dismissProgressDialog();
                        }
                );
        this.disposables.add(disposable);
    }

    /**
     * Starts the full detail load. With a search keyword, the query endpoint is used, its result
     * is propagated by the API client, and its feedId is forced to this post's number; otherwise
     * the repository fetch is used. The chain then maps writers and detail, saves, runs
     * onDetailReady and attaches the group. Failures go to handleDetailError.
     */
    public final void refreshFeedView() {
        if (!AppConfig.hasReadCount) {
            ((FeedActivity) this.view).header.unreadCount.setVisibility(View.GONE);
        }
        if (this.firstLoad) {
            ((FeedActivity) this.view).showWaitDialog();
        }

        // 게시물 상세정보를 읽어온다.
        FeedDetailRepositories holder = this.repositories;
        FeedInfo feed = this.feedDetail.getFeedInfo();
        long index = feed.feedId;
        String keyword = this.searchKeyword;
        Single loadDetail;
        if (keyword != null) {
            TeamUpApiClient api = holder.feedRepository.api;
            loadDetail = api.service.getFeedDetailWithQuery(index, keyword)
                    .doOnSuccess(detail -> api.propagateFeedInfo(index, detail))
                    .map(detail -> {
                        detail.feedId = index;
                        return detail;
                    });
        } else {
            loadDetail = holder.feedRepository.fetchFeedDetail(index);
        }

        Single detailMapped = loadDetail
                .flatMap(new FeedDetailUsersMapper(holder))
                .flatMap(new FeedDetailMapper(holder));

        Single pinInfoLoaded = detailMapped
                .flatMap((Function<FeedDetail, SingleSource>) this::loadDetailSideData)
                .doOnSuccess(detail -> onDetailReady((FeedDetail) detail))
                .flatMap(detail -> loadGroupWithPins((FeedDetail) detail))
                .compose(SchedulerProvider.ioToMainThreadSchedulers());

        BiConsumer publishEvent = (BiConsumer<Pair, Throwable>) this::publishDetailEvent;
        ObjectHelper.requireNonNull(publishEvent, "onEvent is null");
        // storeDetailFeeds must run before onDetailLoaded, because showLikeUsers there reads
        // likeUsers.
        Disposable disposable = pinInfoLoaded.doOnEvent(publishEvent)
                .doOnSuccess(detail -> storeDetailFeeds((Pair) detail))
                .subscribe(
                        detail -> onDetailLoaded((Pair) detail), // 상세 정보를 갱신한다.
                        error -> handleDetailError((Throwable) error)
                );
        this.disposables.add(disposable);
    }

    /**
     * Sorts load failures. A 403 or 404 stops the event stream and shows a dialog whose dismissal
     * the activity handles. Network errors and other failures show a dialog on the first load and
     * a lighter error afterwards. Any other HTTP code only closes the progress dialog and prints
     * the trace.
     */
    public final void handleDetailError(Throwable error) {
        ((FeedActivity) this.view).dismissProgressDialog();
        error.printStackTrace();
        if (error instanceof HttpException) {
            int code = ((HttpException) error).code();
            if (code == 403) {
                Disposable disposable = this.eventDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                FeedActivity activity = (FeedActivity) this.view;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                dialog.setTitle(com.peltavex.teamup.rnc.R.string.feed_read_unauthorized);
                DialogInterface.OnDismissListener listener = d -> activity.onDismissFinish(d);
                dialog.dialog.setOnDismissListener(listener);
                dialog.show();
                return;
            }
            if (code == 404) {
                Disposable disposable = this.eventDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                FeedActivity activity = (FeedActivity) this.view;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                dialog.setTitle(com.peltavex.teamup.rnc.R.string.feed_already_deleted);
                DialogInterface.OnDismissListener listener = d -> activity.onDismissFinishSecond(d);
                dialog.dialog.setOnDismissListener(listener);
                dialog.show();
                return;
            }
        } else if (error instanceof IOException) {
            if (this.firstLoad) {
                FeedActivity activity = (FeedActivity) this.view;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                dialog.setTitle(com.peltavex.teamup.rnc.R.string.network_no_connected_error);
                DialogInterface.OnDismissListener listener = d -> activity.finishOnDismiss(d);
                dialog.dialog.setOnDismissListener(listener);
                dialog.show();
            } else {
                ((FeedActivity) this.view).showNetworkError();
            }
        } else if (this.firstLoad) {
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setTitle(com.peltavex.teamup.rnc.R.string.occur_error);
            DialogInterface.OnDismissListener listener = d -> activity.closeOnDismiss(d);
            dialog.dialog.setOnDismissListener(listener);
            dialog.show();
        } else {
            ((FeedActivity) this.view).showErrorDialog();
        }
    }

    /**
     * Loads the stored post by number and hands it to FeedListeners.notifyFeedUpdated. It is
     * called from onDetailReady after the save has completed, so it reads what was just written.
     */
    public final void subscribeReplyLikes(long index) {
        Disposable disposable = this.feedRepository.loadFeed(index)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(FeedListeners::notifyFeedUpdated, Throwable::printStackTrace);
        this.disposables.add(disposable);
    }

    /**
     * Takes a longer list that includes older replies, makes its first reply the new window top,
     * and restores the scroll. The target row is new count + first visible − old count + 2. For
     * example, an old count of 12, first visible row 3 and a new count of 22 give 22 + 3 − 12 + 2
     * = 15.
     */
    public void onOlderRepliesLoaded(FeedInfo feed, List olderReplies) throws Exception {
        this.topReplyIndex = ((FeedReplyItem) olderReplies.get(0)).feedReply.index;
        this.replies = olderReplies;
        FeedActivity activity = (FeedActivity) this.view;
        int firstVisiblePosition = activity.replyListView.getFirstVisiblePosition();
        int count = activity.replyListView.getCount();
        View firstChild = activity.replyListView.getChildAt(0);
        int top = firstChild == null ? 0 : firstChild.getBottom();
        FeedReplyAdapter adapter = activity.replyAdapter;
        adapter.replies = olderReplies;
        adapter.highlightPosition = null;
        adapter.notifyDataSetChanged();
        // Keeps the previously visible reply in place after older ones are prepended.
        activity.replyListView.setSelectionFromTop(activity.replyAdapter.getCount() + firstVisiblePosition - count + 2, top);
        boolean hasMore = olderReplies.size() < feed.replyCount;
        ((FeedActivity) this.view).header.replyMoreButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Installs a reply list from reloadReplies, and its first reply becomes the window top for the
     * next reload. With a pending reply, that reply is highlighted and selected one row below its
     * index, so reply 4 selects row 5. The pending mark clears even when that reply is absent.
     * Otherwise the highlight clears and the one-shot bottom scroll runs for non-HTML posts.
     */
    public void loadReplyResult(FeedInfo feed, List items) throws Exception {
        boolean noReplies = items.isEmpty();
        if (!noReplies) {
            FeedReplyItem firstReplyItem = (FeedReplyItem) items.get(0);
            this.topReplyIndex = firstReplyItem.feedReply.index;
        }

        this.replies = items;

        Long pendingIndex = this.pendingReplyIndex;
        if (pendingIndex != null) {
            Integer indexToUpdate = indexOfReply(pendingIndex);
            this.pendingReplyIndex = null;
            FeedActivity activity = (FeedActivity) this.view;
            FeedReplyAdapter adapter = activity.replyAdapter;
            adapter.replies = items;
            adapter.highlightPosition = indexToUpdate;
            adapter.notifyDataSetChanged();
            if (indexToUpdate != null) {
                activity.replyListView.setSelection(indexToUpdate.intValue() + 1);
            }
        } else {
            FeedReplyAdapter adapter = ((FeedActivity) this.view).replyAdapter;
            adapter.replies = items;
            adapter.highlightPosition = null;
            adapter.notifyDataSetChanged();
            if (this.scrollToBottomOnLoad && feed.type != 2) {
                ((FeedActivity) this.view).scrollToBottom();
            }
            this.scrollToBottomOnLoad = false;
        }

        // The more button shows while fewer replies are loaded than the post's reply count, for
        // example 10 of 25.
        boolean hasMore = items.size() < feed.replyCount;
        ((FeedActivity) this.view).header.replyMoreButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);

        // If the reply being answered has vanished from the list, the composer drops the parent
        // and tells the user.
        Long parentReplyIndex = replyParentIndex;
        if (parentReplyIndex != null && indexOfReply(parentReplyIndex) == null) {
            this.clearReplyParent();
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.reply_deleted_when_replying);
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.show();
        }
    }

    /**
     * Handles a successful send. The scroll target is computed before clearReplyParent wipes the
     * parent. A top-level reply targets one past the current count, so 5 replies give 6, which
     * onScrollPosition turns into a bottom scroll. A child reply targets two past the parent's
     * last loaded child, so a child at 3 gives 5; a parent with no loaded child gives no scroll.
     * The new reply becomes pendingReplyIndex, so the reload highlights it.
     */
    public void onReplyPosted(ReplyResult replyResultData) throws Exception {
        Long parentIndex = this.replyParentIndex;
        Integer scrollPosition;
        if (parentIndex == null) {
            scrollPosition = this.replies.size() + 1;
        } else {
            Integer lastChildPosition = indexOfReplyByIndex(parentIndex);
            if (lastChildPosition != null) {
                scrollPosition = lastChildPosition.intValue() + 2;
            } else {
                scrollPosition = null;
            }
        }
        this.clearReplyParent();
        this.clearAttachment();
        TeamUpUtils.trackCommentSendEvent(this.feedDetail.getFeedInfo().teamId);
        if (scrollPosition == null) {
            this.pendingScrollPosition = (Maybe<Integer>) (Maybe) Maybe.empty();
        } else {
            this.pendingScrollPosition = Maybe.just(scrollPosition);
        }
        ReplySuccess success = replyResultData.success;
        ((FeedActivity) this.view).clearReplyInput();
        this.pendingReplyIndex = success.replyIndex;
        this.reloadReplyAfterPost(success.replyIndex);
        this.clearMentions();
        String message = replyResultData.message;
        if (message != null) {
            ((FeedActivity) this.view).showToastText(message);
        }
    }

    /**
     * Maps a send failure to a message. A network error, 403 (denied), 410 (parent reply deleted,
     * so the parent is dropped), 413 (content too large) and MessageProvider errors each show
     * their own text. Other HTTP codes show nothing. The send button is re-enabled at the end.
     */
    public void onReplyPostError(Throwable error) throws Exception {
        error.printStackTrace();
        ((FeedActivity) this.view).dismissProgressDialog();
        if (error instanceof IOException) {
            ((FeedActivity) this.view).showNetworkError();
        } else if (error instanceof HttpException) {
            int code = ((HttpException) error).code();
            if (code == 403) {
                ((FeedActivity) this.view).showToast(com.peltavex.teamup.rnc.R.string.denied_permission);
            } else if (code == 410) {
                this.clearReplyParent();
                FeedActivity activity = (FeedActivity) this.view;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                dialog.setMessage(com.peltavex.teamup.rnc.R.string.reply_deleted_when_replying);
                dialog.setPositiveButton(android.R.string.ok, null);
                dialog.show();
            } else if (code == 413) {
                FeedActivity activity = (FeedActivity) this.view;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                dialog.setTitle(com.peltavex.teamup.rnc.R.string.contents_too_much);
                dialog.show();
            }
        } else if (error instanceof MessageProvider) {
            MessageProvider exception = (MessageProvider) error;
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.title = exception.getMessage(activity);
            dialog.show();
        } else {
            this.showError(error);
        }
        ((FeedActivity) this.view).replyPost.setEnabled(true);
    }

    /**
     * Linear search of the loaded window by reply number. It returns null rather than -1 when the
     * reply is absent, for example after a deletion or before the first load.
     */
    public final Integer indexOfReply(long replyIndex) {
        for (int i = 0; i < this.replies.size(); i++) {
            if (this.replies.get(i).feedReply.index == replyIndex) {
                return i;
            }
        }

        return null;
    }

    /**
     * Shows a page of post suggestions. Page 0 replaces the list, gives the adapter the typed
     * number as its highlight keyword, scrolls to the top and hides the list when it is empty.
     * Later pages append. The loading flag clears only for a full page of 50, so a shorter page
     * stops further page requests.
     */
    public void onFeedTagsPage(int from, List items) throws Exception {
        if (from == 0) {
            feedTags.clear();
            feedTags.addAll(items);
            List<ListItem> tags = feedTags;
            String keyword = String.valueOf(feedTagIndex);
            FeedActivity activity = (FeedActivity) this.view;
            activity.feedTagRecyclerView.setVisibility(View.VISIBLE);
            TagFeedRecyclerAdapter adapter = activity.tagFeedAdapter;
            adapter.items = tags;
            adapter.keyword = keyword;
            adapter.notifyDataSetChanged();
            activity.feedTagRecyclerView.getLayoutManager().scrollToPosition(0);
            if (activity.tagFeedAdapter.getItemCount() == 0) {
                activity.feedTagRecyclerView.setVisibility(View.GONE);
            } else {
                activity.feedTagRecyclerView.setVisibility(View.VISIBLE);
            }
            if (items.size() == 50) {
                feedTagLoading = false;
            }
        } else {
            feedTags.addAll(items);
            ((FeedActivity) this.view).tagFeedAdapter.notifyDataSetChanged();
            if (items.size() == 50) {
                feedTagLoading = false;
            }
        }
    }

    /**
     * Each attachment picker goes through confirmFileReplace, so an existing attachment is
     * replaced only after the user confirms.
     */
    @Override
    public void pickGalleryAttachment() {
        confirmFileReplace(() -> ((FeedActivity) this.view).requestImageFolder());
    }

    @Override
    public void pickCameraAttachment() {
        confirmFileReplace(() -> ((FeedActivity) this.view).requestVoteDetail());
    }

    @Override
    public void focusInput() {
        confirmFileReplace(new ActivityRefresher(this.view));
    }

    @Override
    public void retryFile(FileInfo file) {
        downloadFile(file);
    }

    @Override
    public void showMenu() {
        ((FeedActivity) this.view).openOptionsMenu();
    }

    @Override
    public void pickFileAttachment() {
        confirmFileReplace(this::openFileCollection);
    }

    /**
     * Sends the composed reply; blank text with no attachment only shows a prompt. Otherwise the
     * text becomes markup, gains an @{index,name} prefix when answering a child reply's writer,
     * and goes through the privacy check. The reply is posted only if that check completes, after
     * uploading a local attachment or reusing a picked cloud file's id. The progress dialog can
     * cancel the whole request.
     */
    @Override
    public void postReply(String text, Editable editable) {
        if (text.trim().length() == 0 && !this.hasAttachment()) {
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setTitle(com.peltavex.teamup.rnc.R.string.insert_reply);
            dialog.show();
        } else {
            SpannableStringBuilder input = new SpannableStringBuilder(editable);
            TagBackgroundColorSpan[] spans = input.getSpans(0, input.length(), TagBackgroundColorSpan.class);
            String content;
            // Blank text with only an attachment and no mention is sent as the attach-file label
            // wrapped in square brackets.
            if (editable.toString().trim().length() == 0 && this.hasAttachment() && this.mentionUserIndex == null) {
                content = String.format("[%s]", ((FeedActivity) this.view).getString(com.peltavex.teamup.rnc.R.string.attach_file));
            } else if (spans.length > 0) {
                // Replaces each tag span with its stored markup.
                while (spans.length > 0) {
                    input.replace(input.getSpanStart(spans[0]), input.getSpanEnd(spans[0]), tagSpanTexts.get(spans[0]));
                    input.removeSpan(spans[0]);
                    // Spans are fetched again after each replacement, because replacing text
                    // shifts the positions of later spans. For 'hi Kim' with a span over Kim and
                    // markup @{42,Kim}, the content becomes 'hi @{42,Kim}'.
                    spans = input.getSpans(0, input.length(), TagBackgroundColorSpan.class);
                }
                content = input.toString();
            } else {
                content = editable.toString();
            }
            // For example, answering writer 42 named Lee turns 'thanks' into '@{42,Lee} thanks'.
            String message = this.mentionUserIndex != null
                    ? new StringBuilder("@{").append(this.mentionUserIndex).append(",").append(this.mentionUserName)
                    .append("} ").append(content).toString()
                    : content;
            ((FeedActivity) this.view).replyPost.setEnabled(false);
            Completable checkResult = this.replyPoster.execute(new CheckPrivacyUseCase.Param(message));
            // A copy, so adding the answered writer does not change mentionedUserIds itself.
            ArrayList<Long> param = new ArrayList<>(this.mentionedUserIds);
            Long userMention = this.mentionUserIndex;
            if (userMention != null) {
                param.add(userMention);
            }

            FeedInfo feedDetailInfo = feedDetail.getFeedInfo();
            Single<ReplyResult> maybe;

            if (this.hasAttachment()) {
                Attachment attachment = this.selectedAttachment;
                Single maybeFileInfo;

                if (attachment != null) {
                    FeedInfo feed = feedDetail.getFeedInfo();
                    maybeFileInfo = this.groupRepository.upload(feed.teamId, attachment.getPath(),
                            this.selectedAttachment.getMimeType());
                } else {
                    // A picked cloud file is already stored, so no upload is needed.
                    maybeFileInfo = Single.just(this.pendingFile);
                }

                maybe = maybeFileInfo.flatMap(
                        (Function<FileInfo, SingleSource>) fileInfo -> feedRepository.postReply(
                                feedDetailInfo.feedId,
                                message,
                                param,
                                this.mentionedFeedIds,
                                this.replyParentIndex,
                                fileInfo.fileId)
                                .map(
                                        rawReplyResult -> buildReplyResult(fileInfo, (ReplySuccess) rawReplyResult)
                                )
                );
            } else {
                maybe = feedRepository
                        .postReply(feedDetailInfo.feedId, message, param, this.mentionedFeedIds, this.replyParentIndex, null)
                        .map(
                                data -> new ReplyResult(data, null)
                        );
            }

            // andThen holds the post back until the privacy check completes. A failed check skips
            // the post and goes to onReplyPostError.
            Disposable postReply = checkResult.andThen(maybe)
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(
                            this::onReplyPosted,
                            this::onReplyPostError
                    );

            DialogInterface.OnCancelListener listener = dialog -> cancelReplyPost(postReply, dialog);
            FeedActivity activity = (FeedActivity) this.view;
            LoadingDialog waitDialog = activity.getProgressDialog();
            waitDialog.setOnCancelListener(listener);
            waitDialog.show("", activity.getString(com.peltavex.teamup.rnc.R.string.please_wait));
            this.disposables.add(postReply);
        }
    }

    /**
     * Appends a further page from loadMoreLikeUsers and allows the next page request.
     */
    public void onLikeUsersLoaded(FeedLikesResult feedLikeUsers) throws Exception {
        this.likeUsers.addAll(feedLikeUsers.users);
        this.likeUsersLoading = false;
        showLikeUsers();
    }

    /**
     * After a like toggle, replaces the list with the first page before onLikeStateLoaded redraws
     * it.
     */
    public void onLikeUsersFetched(FeedLikesResult page) throws Exception {
        this.likeUsers = page.users;
    }

    /**
     * Copies the new count and state into the post, notifies listeners and redraws the header.
     * showLikeUsers runs before the count is written, so with an empty like list it writes zero
     * first, and the post's own count then overwrites it.
     */
    public void onLikeStateLoaded(FeedInfo feedInfo, FeedLikesResult likeResult) throws Exception {
        feedInfo.likeCount = likeResult.likeCount;
        feedInfo.liked = likeResult.likeState;
        FeedListeners.notifyFeedPinned(feedInfo);
        ((FeedActivity) this.view).dismissProgressDialog();
        ((FeedActivity) this.view).setLikeClickable(true);
        this.showLikeUsers();
        int likeCount = feedInfo.likeCount;
        boolean liked = feedInfo.liked == 1;
        FeedActivity activity = (FeedActivity) this.view;
        activity.header.likeIcon.setSelected(liked);
        activity.header.likeCount.setText(String.valueOf(likeCount));
    }

    /**
     * Sends 1 to pin when not pinned and 0 to unpin, using this screen's feed index. pinned flips only
     * after success, and the success message follows the state before the flip.
     */
    @Override
    public void togglePin() {
        FeedRepository repository = this.feedRepository;
        long index = this.feedDetail.getFeedInfo().feedId;
        int on = !this.pinned ? 1 : 0;
        TeamUpApiClient api = repository.api;
        Completable pin;
        // A feature flag picks between two endpoints for the same pin change.
        if (FeatureFlags.INSTANCE.useNhApi()) {
            pin = api.service.putFeedPinStateForNH(index, on);
        } else {
            pin = api.service.putFeedPinState(index, on);
        }

        Disposable disposable = pin.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            if (this.pinned) {
                                ((FeedActivity) this.view).showPinOffSuccess();
                            } else {
                                ((FeedActivity) this.view).showPinOnSuccess();
                            }
                            this.pinned ^= true;

                            this.view.invalidateOptionsMenu();
                        },
                        error -> ((FeedActivity) this.view).showErrorDialog()
                );
        this.disposables.add(disposable);
    }

    /**
     * Runs the picker action directly when nothing is attached; otherwise it asks first and runs
     * the action only on OK.
     */
    public final void confirmFileReplace(Runnable runnable) {
        if (this.pendingFile != null || this.selectedAttachment != null) {
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.dialog_confirm_replace_file);
            dialog.setPositiveButton(android.R.string.ok, d -> FeedActivity.runAction(runnable, d));
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.show();
        } else {
            runnable.run();
        }
    }

    /**
     * Prepares a type 2 post's HTML. Links are adjusted while parsing on a computation thread.
     * Then the text is serialized, spacing entities are adjusted and the search keyword is
     * highlighted. The result is stored in extraTextB and loaded into the view.
     */
    @Override
    public void showFeed(FeedInfo feed, String searchKeyword) {
        // The first replacement turns a doubled &nbsp; into &nbsp; plus a space; the second turns
        // any remaining &nbsp; before a visible character into a plain space. So 'a&nbsp;&nbsp;b'
        // becomes 'a&nbsp; b', and 'a&nbsp;b' becomes 'a b'.
        Disposable disposable = Observable.just(feed.extraTextC)
                .map(
                        this::parseHtmlLinks
                )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(
                        html -> html.toString()
                                .replaceAll("&nbsp;&nbsp;", "\\&nbsp; ")
                                .replaceAll("&nbsp;([^ \t])", " $1")
                )
                .map(
                        html -> {
                            // Pattern.quote makes the keyword match literally, and
                            // quoteReplacement stops a $ or \ in it from being read as a group
                            // reference. A search for 'a+b' therefore wraps each literal 'a+b' in
                            // a yellow font tag.
                            if (searchKeyword != null) {
                                return html.replaceAll(
                                        Pattern.quote(searchKeyword),
                                        Matcher.quoteReplacement(
                                                "<font style=\"background-color:#FFDE7F;font-size:100%\">" +
                                                        searchKeyword +
                                                        "</font>"));
                            }
                            return html;
                        }
                )
                .doOnNext(html -> feed.extraTextB = html)
                .subscribe(html -> {
                    boolean changed = contentChanged;
                    ((FeedActivity) this.view).loadHtmlContent(feed, html, changed);
                }, Throwable::printStackTrace);
        this.disposables.add(disposable);
    }

    @Override
    public void openCloudFile(FileInfo file) {
        FeedActivity activity = (FeedActivity) this.view;
        activity.fileOpener.openFile(new OpenFileRequest.BasicOperation(activity, getTeamIndex(), file));
    }

    /**
     * Attaches a cloud file. It clears any local attachment, enables sending, and shows a 150-size
     * thumbnail for images or a type icon for other files.
     */
    @Override
    public void onFileSelected(FileInfo file) {
        this.pendingFile = file;
        this.selectedAttachment = null;
        String name = file.name;
        FeedActivity activity = (FeedActivity) this.view;
        activity.replyPost.setEnabled(true);
        activity.replyUploadFileLayout.setVisibility(View.VISIBLE);
        activity.replyUploadFileName.setText(name);
        if (file.isImage()) {
            String thumbnailUrl = file.thumbnail.getUrl(150);
            ((RequestBuilder) Glide.with(activity).load(thumbnailUrl).centerCrop()).into(activity.replyUploadFileIcon);
        } else {
            activity.replyUploadFileIcon.setImageResource(ViewUtils.getFileIconRes(activity, file.name));
        }
    }

    /**
     * Attaches a local file once checkAttachment's size check has passed, and clears any cloud
     * file. Image and video types show a thumbnail loaded from the file path; other files show an
     * icon chosen by name.
     */
    public void addAttachment(Attachment attachment) throws Exception {
        this.selectedAttachment = attachment;
        this.pendingFile = null;
        String name = attachment.name();
        FeedActivity activity = (FeedActivity) this.view;
        activity.replyPost.setEnabled(true);
        activity.replyUploadFileLayout.setVisibility(View.VISIBLE);
        activity.replyUploadFileName.setText(name);
        if (!attachment.getMimeType().startsWith("image") && !attachment.getMimeType().startsWith("video")) {
            activity.replyUploadFileIcon.setImageResource(ViewUtils.getFileIconRes(activity, this.selectedAttachment.name()));
        } else {
            ((RequestBuilder) Glide.with(activity).load(this.selectedAttachment.getPath()).centerCrop()).into(activity.replyUploadFileIcon);
        }
    }

    /**
     * Upload-check failures that carry their own message show it in a dialog; all others get the
     * shared error handling.
     */
    public void onAttachmentError(Throwable error) throws Exception {
        error.printStackTrace();
        if (error instanceof MessageProvider) {
            MessageProvider exception = (MessageProvider) error;
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.title = exception.getMessage(activity);
            dialog.show();
        } else {
            this.showError(error);
        }
    }

    /**
     * Drops the reply target and the mention with it. It is called after a send, on a 410 error,
     * and when the parent disappears from the list.
     */
    @Override
    public void clearReplyParent() {
        this.replyParentIndex = null;
        this.mentionUserIndex = null;
        this.mentionUserName = null;
        ((FeedActivity) this.view).replyParentLayout.setVisibility(View.GONE);
    }

    /**
     * Drops both kinds of attachment. The send button then stays enabled only when some text
     * remains.
     */
    @Override
    public void clearAttachment() {
        CharSequence input = this.lastInput;
        boolean hasInput = input != null && input.length() > 0;
        ((FeedActivity) this.view).replyPost.setEnabled(hasInput);
        this.pendingFile = null;
        this.selectedAttachment = null;
        ((FeedActivity) this.view).replyUploadFileLayout.setVisibility(View.GONE);
    }

    public void showUnreadCount(Integer unreadCount) throws Exception {
        int count = unreadCount;
        FeedActivity activity = (FeedActivity) this.view;
        activity.header.unreadCount.setText(String.format(activity.getString(com.peltavex.teamup.rnc.R.string.unread_count),
                Integer.valueOf(count)));
    }

    // Unboxes the count so that a missing value fails the chain before it is shown.
    public void requireCount(Integer count) throws Exception {
        count.intValue();
    }

    /**
     * Receives the full text of a truncated reply fetched for editing. It records the reply in
     * updatedReplyIds, then opens the editor with that full copy.
     */
    public void onReplyLiked(FeedReplyItem reply, FeedInfo feed, FeedReplyItem replyResultData) throws Exception {
        updatedReplyIds.add(reply.feedReply.index);

        ((FeedActivity) this.view).startEditReply(feed, replyResultData);

        ((FeedActivity) this.view).dismissProgressDialog();
    }

    /**
     * Shared fallback: an IOException is shown as a network problem, and anything else as the
     * generic error dialog.
     */
    public final void showError(Throwable error) {
        if (error instanceof IOException) {
            ((FeedActivity) this.view).showNetworkError();
        } else {
            ((FeedActivity) this.view).showErrorDialog();
        }
    }

    /**
     * Likes a reply unless its liked flag is 1; in that case it unlikes through one of two
     * endpoints chosen by the feature flag. On success, the reply's likes are fetched again, which
     * reloads the window.
     */
    @Override
    public void toggleReplyLike(FeedReplyItem reply) {
        ((FeedActivity) this.view).showWaitDialog();
        FeedRepository repository = this.feedRepository;
        FeedReplyInfo feedReply = reply.feedReply;
        long replyIndex = feedReply.index;
        Completable request;
        if (feedReply.liked != 1) {
            request = repository.api.service.likeReply(replyIndex);
        } else {
            TeamUpApiClient api = repository.api;
            if (FeatureFlags.INSTANCE.useNhApi()) {
                request = api.service.unlikeReplyForNH(replyIndex);
            } else {
                request = api.service.unlikeReply(replyIndex);
            }
        }
        Disposable disposable = request.compose(SchedulerProvider.COMPLETABLE).subscribe(() -> {
            ((FeedActivity) this.view).dismissProgressDialog();
            loadLikesOfReplyFromItem(reply);
        }, error -> {
            error.printStackTrace();
            showError(error);
            ((FeedActivity) this.view).dismissProgressDialog();
        });
        this.disposables.add(disposable);
    }

    /**
     * The window top must move off the deleted reply before reloadReplies runs, because
     * reloadReplies starts from topReplyIndex.
     */
    public void onReplyDeleted(FeedReplyItem target, Integer replyCount) throws Exception {
        ((FeedActivity) this.view).dismissProgressDialog();

        this.removeReplyFromTop(target.feedReply.index);
        this.setReplyCount(replyCount);
        this.reloadReplies();
    }

    /**
     * Moves topReplyIndex when a deletion would leave it on a missing reply. Deleting the top
     * picks the second reply if the first is a child or the second isn't the first's child;
     * otherwise the first stays, and a lone reply leaves null. Deleting the child at position 1
     * under a deleted top moves the top to the third reply when it isn't another child of the top,
     * or to null if only two replies exist. With [A, A1 child of A, B], deleting A keeps A;
     * deleting A1 under a deleted A moves the top to B.
     */
    public final void removeReplyFromTop(long replyIndex) {
        Long topIndex = this.topReplyIndex;
        if (topIndex != null) {
            long top = topIndex;
            Long nextTopReplyIndex = null;
            if (replyIndex == top) {
                if (this.replies.size() > 1) {
                    FeedReplyItem first = this.replies.get(0);
                    FeedReplyItem firstDescendant = this.replies.get(1);
                    if (first.feedReply.isChildReply()) {
                        nextTopReplyIndex = firstDescendant.feedReply.index;
                    } else {
                        FeedReplyInfo descendantReply = firstDescendant.feedReply;
                        long parentIndex = descendantReply.parentIndex;
                        long firstIndex = first.feedReply.index;
                        nextTopReplyIndex = parentIndex != firstIndex
                                ? Long.valueOf(descendantReply.index)
                                : Long.valueOf(firstIndex);
                    }
                }
                this.topReplyIndex = nextTopReplyIndex;
            } else {
                Integer indexOfReply = this.indexOfReply(replyIndex);
                if (indexOfReply != null && indexOfReply.intValue() == 1
                        && this.replies.get(indexOfReply.intValue()).feedReply.parentIndex == this.topReplyIndex.longValue()
                        && this.replies.get(indexOfReply.intValue() - 1).feedReply.isDeleted()) {
                    if (this.replies.size() > 2) {
                        FeedReplyItem secondDescendantItem = this.replies.get(2);
                        if (secondDescendantItem.feedReply.parentIndex != this.topReplyIndex.longValue()) {
                            this.topReplyIndex = secondDescendantItem.feedReply.index;
                        }
                    } else {
                        this.topReplyIndex = null;
                    }
                }
            }
        }
    }

    public final void loadLikesOfReplyFromItem(FeedReplyItem reply) {
        loadReplyLikes(reply.feedReply.index);
    }

    /**
     * Fetches the first page of a reply's likes and stores them with the reply through the
     * repository. It then reloads the window so the list shows the new state.
     */
    public final void loadReplyLikes(long replyIndex) {
        FeedInfo feed = this.feedDetail.getFeedInfo();

        FeedRepository likeUsersProcessor = this.feedRepository;
        long index = feed.feedId;
        Single<Likes> likeUsers = likeUsersProcessor.api
                .service
                .getReplyLikes(replyIndex, 1)
                .doOnSuccess(likes -> likeUsersProcessor.updateReplyLikes(index, replyIndex, likes));

        Disposable disposable = likeUsers
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(
                        result -> reloadReplies(),
                        Throwable::printStackTrace
                );
        this.disposables.add(disposable);
    }

    @Override
    public long getTeamIndex() {
        return this.feedDetail.getFeedInfo().teamId;
    }

    /**
     * Disposing cancels whichever stage of the check, upload and post chain is running. The send
     * button comes back so the user can retry.
     */
    public void cancelReplyPost(Disposable postReply, DialogInterface dialog) {
        postReply.dispose();
        ((FeedActivity) this.view).replyPost.setEnabled(true);
    }

    /**
     * Offers file actions in a dialog, leaving out each one the app config blocks. Files whose
     * isAaId is true get no dialog. Saving to the drive and forwarding both go through saveToDrive
     * and differ only in the showResult flag.
     */
    @Override
    public void showChoice(FileInfo file) {
        if (!file.isAaId()) {
            boolean blockSaveOnDrive = AppConfig.blockSaveOnDrive;
            boolean blockSaveOnLocal = AppConfig.blockSaveOnLocal;
            boolean blockForward = AppConfig.blockForward;
            boolean blockShareExternal = AppConfig.blockShareExternal;
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.title = file.name;
            if (!blockSaveOnLocal) {
                dialog.addItem(com.peltavex.teamup.rnc.R.string.save_on_local, d -> activity.onFileDownloadClick(file, d));
            }
            if (!blockSaveOnDrive) {
                dialog.addItem(com.peltavex.teamup.rnc.R.string.save_on_drive, d -> saveToDrive(file, false));
            }
            if (!blockForward) {
                dialog.addItem(com.peltavex.teamup.rnc.R.string.forward, d -> saveToDrive(file, true));
            }
            if (!blockShareExternal) {
                dialog.addItem(com.peltavex.teamup.rnc.R.string.share_external, d -> activity.openFile(file));
            }
            dialog.show();
        }
    }

    public Unit onFileSaved(FileInfo file, FeedInfo feed) {
        long teamIndex = feed.teamId;
        ((FeedActivity) this.view).downloadFile(file, teamIndex);
        return Unit.INSTANCE;
    }

    /**
     * Only the first of several picked files is used.
     */
    @Override
    public void showAttachments(List<? extends Attachment> attachments) {
        if (!attachments.isEmpty()) {
            this.checkAttachment(attachments.get(0));
        }
    }

    /**
     * Asks the file repository whether a file of this size may be uploaded for the team before
     * attaching it. A null attachment shows the unsupported-file toast.
     */
    @Override
    public void checkAttachment(Attachment attachment) {
        if (attachment != null) {
            FeedInfo feed = this.feedDetail.getFeedInfo();
            Disposable disposable = this.groupRepository.checkUploadable(feed.teamId, attachment.size())
                    .compose(SchedulerProvider.COMPLETABLE)
                    .subscribe(() -> addAttachment(attachment), this::onAttachmentError);
            this.disposables.add(disposable);
        } else {
            ((FeedActivity) this.view).showToast(com.peltavex.teamup.rnc.R.string.not_support_file);
        }
    }

    /**
     * Copies the number with a leading #, so post 1234 becomes #1234, and shows it in a dialog.
     */
    @Override
    public void copyFeedNumber() {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        long index = feed.feedId;
        FeedActivity activity = (FeedActivity) this.view;
        String number = "#" + index;
        TeamUpUtils.copyContent(activity, number);
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setTitle(com.peltavex.teamup.rnc.R.string.dialog_copy_feed_number);
        dialog.message = number;
        dialog.show();
    }

    /**
     * A reply whose content is truncated is first fetched in full, so the editor starts from the
     * complete text. Otherwise the loaded copy is edited directly.
     */
    @Override
    public void editReply(FeedReplyItem reply) {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        if (reply.feedReply.isContentTruncated()) {
            ((FeedActivity) this.view).showWaitDialog();
            Disposable disposable = this.replyActionUseCase
                    .execute(
                            new FeedReplyLoader.Param(
                                    feed.feedId,
                                    feed.teamId,
                                    reply.feedReply.index
                            )
                    )
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(
                            replyResultData -> onReplyLiked(reply, feed, (FeedReplyItem) replyResultData),
                            error -> {
                                error.printStackTrace();
                                showError(error);
                                ((FeedActivity) this.view).dismissProgressDialog();
                            }
                    );

            this.disposables.add(disposable);
        } else {
            ((FeedActivity) this.view).startEditReply(feed, reply);
        }
    }

    /**
     * Applies the same truncation rule as editReply, so the clipboard gets the complete content.
     */
    @Override
    public void copyReply(FeedReplyItem reply) {
        if (reply.feedReply.isContentTruncated()) {
            ((FeedActivity) this.view).showWaitDialog();
            FeedInfo feed = this.feedDetail.getFeedInfo();
            Disposable disposable = this.replyActionUseCase
                    .execute(new FeedReplyLoader.Param(feed.feedId, feed.teamId, reply.feedReply.index))
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(this::copyReplyContent, error -> {
                        error.printStackTrace();
                        showError(error);
                        ((FeedActivity) this.view).dismissProgressDialog();
                    });
            this.disposables.add(disposable);
        } else {
            String content = reply.feedReply.content;
            FeedActivity activity = (FeedActivity) this.view;
            TeamUpUtils.copyContent(activity, content);
        }
    }

    public void copyReplyContent(FeedReplyItem reply) throws Exception {
        String content = reply.feedReply.content;
        FeedActivity activity = (FeedActivity) this.view;
        TeamUpUtils.copyContent(activity, content);
        ((FeedActivity) this.view).dismissProgressDialog();
    }

    @Override
    public void refreshReply(FeedReplyItem reply) {
        reloadFeedLikeCount(reply.feedReply.index);
    }

    @Override
    public void openWriterProfile() {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        ((FeedActivity) this.view).openUserProfile(
                feed.teamId, feed.userId
        );
    }

    @Override
    public void openUserProfile(long userIndex) {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        ((FeedActivity) this.view).openUserProfile(feed.teamId, userIndex);
    }

    /**
     * Resets the composer's tag bookkeeping after a send. postReply reads these collections, so
     * leftover entries would go out with the next reply.
     */
    public final void clearMentions() {
        mentionedUserIds.clear();
        mentionedFeedIds.clear();
        tagSpanTexts.clear();
    }

    /**
     * Posts with a vote get a different title. Both dialogs call deleteFeed on yes.
     */
    @Override
    public void confirmDeleteFeed() {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        if (feed.vote != null) {
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setTitle(com.peltavex.teamup.rnc.R.string.dialog_delete_vote_from_all);
            dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_delete_feed_yes, d -> deleteFeed());
            dialog.setNegativeButton(com.peltavex.teamup.rnc.R.string.dialog_delete_feed_no, null);
            dialog.show();
        } else {
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setTitle(com.peltavex.teamup.rnc.R.string.question_delete_feed);
            dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_delete_feed_yes, d -> deleteFeed());
            dialog.setNegativeButton(com.peltavex.teamup.rnc.R.string.dialog_delete_feed_no, null);
            dialog.show();
        }
    }

    /**
     * On success, listeners are told the post is gone. A post with a vote then shows the
     * deleted-vote dialog instead of closing the screen directly.
     */
    @Override
    public void deleteFeed() {
        ((FeedActivity) this.view).showWaitDialog();
        FeedInfo feed = this.feedDetail.getFeedInfo();
        Disposable disposable = this.feedRepository.deleteFeed(feed.feedId).compose(SchedulerProvider.COMPLETABLE).subscribe(() -> {
            TeamUpUtils.trackPostDeleteEvent();
            ((FeedActivity) this.view).dismissProgressDialog();
            FeedListeners.notifyFeedDeleted(feed.feedId);
            if (feed.vote != null) {
                ((FeedActivity) this.view).showDeletedVoteDialog();
            } else {
                this.view.finish();
            }
        }, error -> {
            error.printStackTrace();
            showError(error);
            ((FeedActivity) this.view).dismissProgressDialog();
        });
        this.disposables.add(disposable);
    }

    /**
     * Deletes the reply on the server and removes it from local storage only after the request
     * completes. It then reads the fresh count for onReplyDeleted.
     */
    @Override
    public void deleteReply(FeedReplyItem reply) {
        ((FeedActivity) this.view).showWaitDialog();
        FeedInfo feed = this.feedDetail.getFeedInfo();
        FeedRepository repository = this.feedRepository;
        long index = feed.feedId;
        long replyIndex = reply.feedReply.index;
        TeamUpApiClient api = repository.api;
        Completable request = (FeatureFlags.INSTANCE.useNhApi()
                ? api.service.deleteFeedReplyForNH(replyIndex)
                : api.service.deleteFeedReply(replyIndex)).doOnComplete(() -> repository.removeReply(index, replyIndex));
        Disposable disposable = request.andThen(this.feedRepository.getReplyCount(feed.feedId))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(replyCount -> onReplyDeleted(reply, (Integer) replyCount), error -> {
                    error.printStackTrace();
                    showError(error);
                    ((FeedActivity) this.view).dismissProgressDialog();
                });
        this.disposables.add(disposable);
    }

    @Override
    public void openLikeUserProfile(UserProfileImage user) {
        long teamIndex = this.feedDetail.getFeedInfo().teamId;
        long userIndex = user.getUserId();
        ((FeedActivity) this.view).openUserProfile(teamIndex, userIndex);
    }

    /**
     * Opens the single-file cloud picker for this team, with request code 6, and only while the
     * device is online.
     */
    @Override
    public void openFileCollection() {
        if (NetworkUtils.INSTANCE.isConnected()) {
            FeedInfo feed = this.feedDetail.getFeedInfo();
            BaseActivity activity = (FeedActivity) this.view;
            activity.startActivityForResult(FileCollectionActivity.createCloudAttachSingleIntent(feed.teamId, activity), 6);
        } else {
            ((FeedActivity) this.view).showNetworkError();
        }
    }

    /**
     * Builds copy parameters with one group entry, the post's group holding just this file, and
     * starts the copy. The subscription is held in the activity's composite, not the presenter's.
     */
    @Override
    public void saveToDrive(FileInfo file, boolean showResult) {
        FeedInfo feed = feedDetail.getFeedInfo();
        ArrayList files = new ArrayList<>();
        files.add(file);
        long teamIndex = feed.teamId;
        long groupIndex = feed.feedGroupId;
        ArrayList<FileCopier.FeedFileParam> groups = new ArrayList<>();
        groups.add(new FileCopier.FeedFileParam(groupIndex, files));
        FileCopier.CopyParams params = new FileCopier.CopyParams(teamIndex, groups, null, null, null);
        FeedActivity activity = (FeedActivity) this.view;
        Disposable disposable = activity.cloudHelper.copyFiles(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> activity.onShareResult(showResult, true, files, params, result),
                        error -> activity.onForwardError(true, showResult, error));
        activity.disposables.add(disposable);
    }

    /**
     * Asks for ten more replies than are shown, so 20 shown replies request 30. An empty answer is
     * filtered out and changes nothing.
     */
    @Override
    public void loadOlderReplies(FeedReplyItem replyItem) {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        FeedListeners.notifyFeedRemoved(feed);
        Disposable disposable = this.feedRepository.getReplies(feed.feedId, replies.size() + 10)
                .filter(list -> !list.isEmpty())
                .map(list -> CollectionsKt.map(list, item -> toReplyItemCopy((FeedReplyItem2) item)))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(
                        items -> onOlderRepliesLoaded(feed, (List) items),
                        Throwable::printStackTrace
                );
        this.disposables.add(disposable);
    }

    /**
     * Sets the reply target. Answering a child reply targets its parent, and also mentions that
     * child's writer unless the writer is the current user or has status block or exit. Answering
     * a top reply targets that reply. The composer label shows the name in bold, located by
     * searching the formatted label for it.
     */
    @Override
    public void replyTo(FeedReplyItem reply) {
        if (reply.feedReply.isChildReply()) {
            this.replyParentIndex = reply.feedReply.parentIndex;
            if (reply.feedReply.writerIndex != this.currentUserIndex
                    && !reply.getUserInfo().status.equals("block")
                    && !reply.getUserInfo().status.equals("exit")) {
                this.mentionUserIndex = reply.feedReply.writerIndex;
                this.mentionUserName = reply.getUserInfo().name;
            }
        } else {
            this.replyParentIndex = reply.feedReply.index;
        }

        String userName = reply.getUserInfo().name;
        FeedActivity activity = (FeedActivity) this.view;
        activity.replyParentLayout.setVisibility(View.VISIBLE);
        String label = activity.getString(com.peltavex.teamup.rnc.R.string.replying_to_someone, userName);
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        int start = label.indexOf(userName);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, userName.length() + start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        activity.replyParentUser.setText(builder);
    }

    /**
     * Opens the like list only when at least one like user is loaded.
     */
    @Override
    public void openFeedLikePeople() {
        if (!this.likeUsers.isEmpty()) {
            FeedInfo feed = this.feedDetail.getFeedInfo();
            FeedActivity activity = (FeedActivity) this.view;
            PeopleNavigator navigator = activity.peopleNavigator;
            LoadPeopleParam.FeedLikePeople people = new LoadPeopleParam.FeedLikePeople(feed.teamId, feed.feedId);
            navigator.startPeopleActivity(activity,
                    new PeopleResourcePack(people, com.peltavex.teamup.rnc.R.string.like_people,
                    Integer.valueOf(com.peltavex.teamup.rnc.R.string.like_people_count), null));
        }
    }

    /**
     * Skipped for replies with no likes.
     */
    @Override
    public void openReplyLikePeople(FeedReplyItem reply) {
        FeedReplyInfo feedReply = reply.feedReply;
        if (feedReply.likeCount != 0) {
            FeedInfo feed = this.feedDetail.getFeedInfo();
            FeedActivity activity = (FeedActivity) this.view;
            PeopleNavigator navigator = activity.peopleNavigator;
            LoadPeopleParam.FeedReplyLikePeople people =
                    new LoadPeopleParam.FeedReplyLikePeople(feed.teamId, feed.feedId, feedReply.index);
            navigator.startPeopleActivity(activity,
                    new PeopleResourcePack(people, com.peltavex.teamup.rnc.R.string.like_people,
                    Integer.valueOf(com.peltavex.teamup.rnc.R.string.like_people_count), null));
        }
    }

    /**
     * User-suggestion counterpart of onFeedTagsPage. Page 0 replaces the list and scrolls to the
     * top, later pages append, and paging continues only after a full page of 50.
     */
    public void loadReplyEditOrUserTags(int from, List items) throws Exception {
        if (from == 0) {
            userTags.clear();
            userTags.addAll(items);
            String keyword = this.userTagKeyword;
            FeedActivity activity = (FeedActivity) this.view;
            activity.userTagRecyclerView.setVisibility(View.VISIBLE);
            TagUserRecyclerAdapter adapter = activity.tagUserAdapter;
            adapter.items = userTags;
            adapter.keyword = keyword;
            adapter.notifyDataSetChanged();
            activity.userTagRecyclerView.getLayoutManager().scrollToPosition(0);
            if (activity.tagUserAdapter.getItemCount() == 0) {
                activity.userTagRecyclerView.setVisibility(View.GONE);
            } else {
                activity.userTagRecyclerView.setVisibility(View.VISIBLE);
            }
            if (items.size() == 50) {
                userTagLoading = false;
            }
        } else {
            userTags.addAll(items);
            ((FeedActivity) this.view).tagUserAdapter.notifyDataSetChanged();
            if (items.size() == 50) {
                userTagLoading = false;
            }
        }
    }

    /**
     * Requests the next 50 like users when the shown position reaches the last three items and no
     * request is running. The offset is the number already held: with 50 loaded, position 47 or
     * later requests from offset 50.
     */
    @Override
    public void loadMoreLikeUsers(int position) {
        if (!likeUsersLoading && !likeUsers.isEmpty() && position > likeUsers.size() - 4) {
            likeUsersLoading = true;
            FeedInfo feed = feedDetail.getFeedInfo();

            Disposable disposable = likeUsersLoader
                    .fetchFeedLikes(new FeedLikesService.FeedLikesRequest(
                            feed.teamId, feed.feedId, 50, (long) likeUsers.size()))
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(
                            this::onLikeUsersLoaded,
                            Throwable::printStackTrace
                    );
            this.disposables.add(disposable);
        }
    }

    /**
     * Uses the same threshold as loadMoreLikeUsers but without the empty check. The offset is the
     * number of suggestions already held.
     */
    @Override
    public void loadMoreFeedTags(int position) {
        if (!feedTagLoading && position > feedTags.size() - 4) {
            feedTagLoading = true;
            loadFeedTags(feedTags.size());
        }
    }

    @Override
    public void loadMoreUserTags(int position) {
        if (!userTagLoading && position > userTags.size() - 4) {
            userTagLoading = true;
            loadUserTags(userTags.size());
        }
    }

    @Override
    public void copyToFeedGroup() {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        FeedActivity activity = (FeedActivity) this.view;
        activity.startActivityForResult(SelectFeedGroupActivity.createCopyIntent(activity.getApplicationContext(), feed), 7);
    }

    /**
     * The title differs when the group already holds three or more pins. Confirming calls
     * togglePin, which chooses on or off from pinned, not from the pin argument.
     */
    @Override
    public void confirmPin(boolean pin) {
        boolean limited = feedGroup.pins.size() >= 3;
        FeedActivity activity = (FeedActivity) this.view;
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setTitle(pin ? limited ? com.peltavex.teamup.rnc.R.string.dialog_feed_pin_on_when_limited
                : com.peltavex.teamup.rnc.R.string.dialog_feed_pin_on : com.peltavex.teamup.rnc.R.string.dialog_feed_pin_off);
        dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_delete_feed_yes, d -> togglePin());
        dialog.setNegativeButton(com.peltavex.teamup.rnc.R.string.dialog_delete_feed_no, null);
        dialog.show();
    }

    /**
     * Sends the opposite of the current like state, then fetches the first 50 like users again.
     * The wait dialog can't be cancelled, and the like button stays disabled until success or
     * failure re-enables it.
     */
    @Override
    public void toggleFeedLike() {
        ((FeedActivity) this.view).setLikeClickable(false);
        FeedActivity activity = (FeedActivity) this.view;
        LoadingDialog waitDialog = activity.getProgressDialog();
        waitDialog.setCancelable(false);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show("", activity.getString(com.peltavex.teamup.rnc.R.string.please_wait));
        FeedInfo feed = feedDetail.getFeedInfo();
        Disposable disposable = feedRepository
                .setLiked(feed.feedId, feed.liked == 0)
                .andThen(
                        likeUsersLoader.fetchFeedLikes(new FeedLikesService.FeedLikesRequest(
                                feed.teamId, feed.feedId, 50, null
                        ))
                )
                .doOnSuccess(this::onLikeUsersFetched)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(
                        result -> onLikeStateLoaded(feed, (FeedLikesResult) result),
                        error -> {
                            error.printStackTrace();
                            showError(error);
                            ((FeedActivity) this.view).dismissProgressDialog();
                            ((FeedActivity) this.view).setLikeClickable(true);
                        }
                );
        this.disposables.add(disposable);
    }

    /**
     * Requests the opposite bookmark state. The returned bookmark id is written into the post and
     * listeners are notified, before onBookmarked reads the state back from the post.
     */
    @Override
    public void toggleBookmark() {
        ((FeedActivity) this.view).setBookmarkEnabled(false);
        ((FeedActivity) this.view).showWaitDialog();
        FeedInfo feed = feedDetail.getFeedInfo();
        Disposable disposable = feedRepository.setBookmark(feed.teamId, feed.feedId, !feed.isBookmarked())
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .map(response -> {
                    feed.bookmarkId = response.bookmark.intValue();
                    FeedListeners.notifyFeedAdded(feed);
                    return feed.isBookmarked();
                })
                .subscribe(bookmarked -> onBookmarked(feed, (Boolean) bookmarked), error -> {
                    error.printStackTrace();
                    showError(error);
                    ((FeedActivity) this.view).setBookmarkEnabled(true);
                    ((FeedActivity) this.view).dismissProgressDialog();
                });
        this.disposables.add(disposable);
    }

    /**
     * Replaces the like list with the users carried in the loaded detail.
     */
    public void storeDetailFeeds(Pair detail) throws Exception {
        this.likeUsers = ((FeedDetail) detail.first).getFeedLikedUserSimples();
    }

    /**
     * Scans from the end for the last reply, in list order, whose parent is the given reply. It
     * returns null for a null argument or when no such child is loaded. With children at 2 and 3,
     * the result is 3.
     */
    public final Integer indexOfReplyByIndex(Long parentReplyIndex) {
        if (parentReplyIndex != null) {
            for (int i = this.replies.size() - 1; i >= 0; i--) {
                if (this.replies.get(i).feedReply.parentIndex == parentReplyIndex.longValue()) {
                    return i;
                }
            }
        }
        return null;
    }

    // Starts the list at the first new reply when at least ten replies follow it.
    public final Long findTopReplyIndex(List<FeedReplyItem> items) {
        // Only the first reply with newFlag 1 counts. With 25 replies and the first new one at 12,
        // 25 − 12 = 13 ≥ 10, so its number is returned. At 20 the result is null, and the default
        // window loads instead.
        int newPosition = -1;
        FeedReplyItem firstNew = null;
        for (int i = 0; i < items.size(); i++) {
            FeedReplyItem item = items.get(i);
            if (item.feedReply.newFlag == 1L) {
                newPosition = i;
                firstNew = item;
            }
            if (firstNew != null) {
                break;
            }
        }
        return firstNew != null && items.size() - newPosition >= 10 ? Long.valueOf(firstNew.feedReply.index) : null;
    }

    /**
     * A public group the user has not subscribed to shows the subscribe prompt instead of the
     * reader list.
     */
    @Override
    public void openReadMembers() {
        FeedInfo feed = feedDetail.getFeedInfo();
        if (this.feedGroup.isPublic() && !this.feedGroup.isSubscribed()) {
            ((FeedActivity) this.view).showNotSubscribedDialog();
        } else {
            FeedActivity activity = (FeedActivity) this.view;
            activity.peopleNavigator.openFeedReadPeople(
                    activity,
                    feedGroup.feedGroupId,
                    feed.feedId,
                    0L,
                    feed.teamId
            );
        }
    }

    /**
     * Same check and destination as openReadMembers.
     */
    @Override
    public void onReadCountClick() {
        FeedInfo feed = feedDetail.getFeedInfo();
        if (this.feedGroup.isPublic() && !this.feedGroup.isSubscribed()) {
            ((FeedActivity) this.view).showNotSubscribedDialog();
        } else {
            FeedActivity activity = (FeedActivity) this.view;
            activity.peopleNavigator.openFeedReadPeople(
                    activity,
                    feedGroup.feedGroupId,
                    feed.feedId,
                    0L,
                    feed.teamId
            );
        }
    }

    @Override
    public long getFeedGroupIndex() {
        return this.feedGroup.feedGroupId;
    }

    /**
     * Searches for posts matching the typed number, 50 at a time from the given offset. The
     * subscription is held in tagDisposables, so moving the cursor to the start cancels it.
     */
    public final void loadFeedTags(int from) {
        FeedInfo feed = feedDetail.getFeedInfo();
        Disposable disposable = this.feedTagService
                .execute(new GetTagFeeds.Param(
                        feed.teamId,
                        50,
                        from,
                        feedTagIndex
                ))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(
                        items -> onFeedTagsPage(from, (List) items),
                        Throwable::printStackTrace
                );
        this.tagDisposables.add(disposable);
    }

    /**
     * Runs on each composer change. It enables sending and looks for a mention or post tag under
     * the cursor to start a suggestion search. It then checks tag spans: an edit inside a span
     * whose text no longer matches its markup removes the span and its id. With the cursor at 0,
     * pending searches are cancelled and both lists are hidden.
     */
    @Override
    public void updateText(String before, CharSequence text, int cursorPosition) {
        this.lastInput = text;
        boolean enabled = this.hasAttachment() || text.toString().trim().length() > 0;
        ((FeedActivity) this.view).replyPost.setEnabled(enabled);

        if (cursorPosition > 0) {
            Pattern mentionPattern = Pattern.compile(this.mentionPattern);
            Matcher mentionMatcher = mentionPattern.matcher(text.toString());
            boolean find = mentionMatcher.find();
            if (find) {
                while (find) {
                    // The cursor must be more than one character past the match start and no
                    // further than its end. For a match covering 3 to 7 with the cursor at 7, the
                    // keyword is the text from 4 to 7; a cursor at 4 hides the list.
                    if (cursorPosition > mentionMatcher.start() + 1 && cursorPosition <= mentionMatcher.end()) {
                        tagStart = mentionMatcher.start();
                        tagEnd = cursorPosition;
                        userTagKeyword = text.toString().substring(tagStart + 1, tagEnd);
                        loadUserTags(0);
                    } else {
                        ((FeedActivity) this.view).setUserTagVisible(false);
                    }
                    find = mentionMatcher.find();
                }
            } else {
                ((FeedActivity) this.view).setUserTagVisible(false);
            }
            Pattern tagPattern = Pattern.compile(this.tagPattern);
            Matcher tagMatcher = tagPattern.matcher(text.toString());
            find = tagMatcher.find();
            if (find) {
                while (find) {
                    if (cursorPosition > tagMatcher.start() + 1 && cursorPosition <= tagMatcher.end()) {
                        tagStart = tagMatcher.start();
                        tagEnd = cursorPosition;

                        // 이미 태그로 바뀐 구간이면 로드 하지 않는다.
                        TagBackgroundColorSpan[] preSpans = ((FeedActivity) this.view).replyInsert.getEditableText()
                                .getSpans(tagStart, cursorPosition, TagBackgroundColorSpan.class);
                        TagBackgroundColorSpan tagTemp = null;
                        // A match already covered by a tag span is a finished tag, so no search
                        // runs and scanning stops.
                        if (preSpans.length > 0) {
                            tagTemp = preSpans[0];
                        }
                        if (tagTemp != null) {
                            int tagTempStart = ((FeedActivity) this.view).replyInsert.getEditableText().getSpanStart(tagTemp);
                            int tagTempEnd = ((FeedActivity) this.view).replyInsert.getEditableText().getSpanEnd(tagTemp);
                            if (tagStart >= tagTempStart && tagEnd <= tagTempEnd) {
                                ((FeedActivity) this.view).setFeedTagVisible(false);
                                break;
                            }
                        }
                        String idIndex = text.toString().substring(tagStart + 1, tagEnd);
                        // At most 18 digits are parsed, and every such number fits in a long,
                        // whose maximum has 19 digits.
                        if (idIndex.length() < 19) {
                            feedTagIndex = Long.parseLong(idIndex);
                            loadFeedTags(0);
                        }
                    } else {
                        ((FeedActivity) this.view).setFeedTagVisible(false);
                    }
                    find = tagMatcher.find();
                }
            } else {
                ((FeedActivity) this.view).setFeedTagVisible(false);
            }
        } else {
            this.tagDisposables.clear();
            ((FeedActivity) this.view).dismissProgressDialog();
            ((FeedActivity) this.view).setUserTagVisible(false);
            ((FeedActivity) this.view).setFeedTagVisible(false);
        }

        if (tagSpanTexts.size() > 0) {
            // Comparing lengths tells deletion from insertion. Only the first span around the
            // cursor is examined, and the method returns after it.
            if (before.length() > text.toString().length()) { // 지울때
                for (TagBackgroundColorSpan tagTemp : ((FeedActivity) this.view).getTagSpans()) {
                    int tagTempStart = ((FeedActivity) this.view).getSpanStart2(tagTemp);
                    int tagTempEnd = ((FeedActivity) this.view).getSpanEnd2(tagTemp);

                    if (cursorPosition >= tagTempStart && cursorPosition <= tagTempEnd) {
                        String iDTagTemp = tagSpanTexts.get(tagTemp);
                        if (iDTagTemp.startsWith("@")) {
                            String userId = iDTagTemp.substring(iDTagTemp.indexOf("{") + 1, iDTagTemp.indexOf(","));
                            String userOriginName = iDTagTemp.subSequence(iDTagTemp.indexOf(",") + 1, iDTagTemp.indexOf("}")).toString();
                            // A user span becomes shorter than its stored name once a character
                            // inside it is deleted. The whole name text and the span are then
                            // removed, and the user is unmentioned. For example, markup @{42,Kim
                            // Lee} has a 7-character name, so a span cut to 6 characters is
                            // removed.
                            if (userOriginName.length() > tagTempEnd - tagTempStart) {
                                ((FeedActivity) this.view).replaceReplyText(tagTempStart, tagTempEnd, "");
                                ((FeedActivity) this.view).removeSpan2(tagTemp);
                                mentionedUserIds.remove(Long.valueOf(userId));
                                tagSpanTexts.remove(tagTemp);
                                ((FeedActivity) this.view).setUserTagVisible(false);
                            }
                            return;
                        }
                        if (iDTagTemp.startsWith("#")) {
                            String feedId = iDTagTemp.substring(iDTagTemp.indexOf("{") + 1, iDTagTemp.indexOf("}"));
                            // Post spans display # plus the number, so the digit count matches the
                            // span length minus one. '#12' left from '#123' gives 3 > 2, so the
                            // span is dropped, but its text stays.
                            if (feedId.length() > tagTempEnd - tagTempStart - 1) {
                                ((FeedActivity) this.view).removeSpan2(tagTemp);
                                mentionedFeedIds.remove(Long.valueOf(feedId));
                                tagSpanTexts.remove(tagTemp);
                                return;
                            }
                        }
                        return;
                    }
                }
            } else { // 추가할때
                for (TagBackgroundColorSpan tagTemp : ((FeedActivity) this.view).getTagSpans()) {
                    int tagTempStart = ((FeedActivity) this.view).getSpanStart2(tagTemp);
                    int tagTempEnd = ((FeedActivity) this.view).getSpanEnd2(tagTemp);
                    if (cursorPosition > tagTempStart && cursorPosition <= tagTempEnd) {
                        String iDTagTemp = tagSpanTexts.get(tagTemp);
                        if (iDTagTemp.startsWith("@")) {
                            String userId = iDTagTemp.substring(iDTagTemp.indexOf("{") + 1, iDTagTemp.indexOf(","));
                            String userOriginName = iDTagTemp.subSequence(iDTagTemp.indexOf(",") + 1, iDTagTemp.indexOf("}")).toString();
                            // On insertion, the checks flip: a user span longer than its name, or
                            // a post span longer than # plus the number, has been typed into and
                            // stops being a tag. Typing at a span's first position doesn't count,
                            // because the cursor must be strictly after the span start.
                            if (userOriginName.length() < tagTempEnd - tagTempStart) {
                                ((FeedActivity) this.view).removeSpan2(tagTemp);
                                mentionedUserIds.remove(Long.valueOf(userId));
                                tagSpanTexts.remove(tagTemp);
                            }
                            return;
                        }
                        if (iDTagTemp.startsWith("#")) {
                            String feedId = iDTagTemp.substring(iDTagTemp.indexOf("{") + 1, iDTagTemp.indexOf("}"));
                            if (feedId.length() < tagTempEnd - tagTempStart - 1) {
                                ((FeedActivity) this.view).removeSpan2(tagTemp);
                                mentionedFeedIds.remove(Long.valueOf(feedId));
                                tagSpanTexts.remove(tagTemp);
                                return;
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Replaces the typed range with #number under the span and records #{number} as its markup.
     * For example, post 512 shows as #512 and is sent as #{512}.
     */
    @Override
    public void showTagSpan(ListItem item, TagBackgroundColorSpan tagSpan) {
        ((FeedActivity) this.view).setFeedTagVisible(false);
        SpannableString span = new SpannableString(new StringBuilder("#").append(item.feed.id).toString());
        span.setSpan(
                tagSpan,
                0,
                span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ((FeedActivity) this.view).replaceReplyText(tagStart, tagEnd, span);

        this.mentionedFeedIds.add(Long.valueOf(item.feed.id));
        tagSpanTexts.put(tagSpan, new StringBuilder("#{").append(item.feed.id).append("}").toString());
    }

    /**
     * Replaces the typed range with the user's name under the span, records @{id,name} as its
     * markup, and adds the id to mentionedUserIds.
     */
    @Override
    public void showTagSpan(TagUserInfo item, TagBackgroundColorSpan tagSpan) {
        ((FeedActivity) this.view).setUserTagVisible(false);
        SpannableString span = new SpannableString(item.name);
        span.setSpan(tagSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((FeedActivity) this.view).replaceReplyText(tagStart, tagEnd, span);
        mentionedUserIds.add(Long.valueOf(item.userId));
        tagSpanTexts.put(tagSpan, new StringBuilder("@{").append(item.userId).append(",").append(item.name).append("}").toString());
    }

    /**
     * Searches users by keyword within the team and group, 50 per page, and sorts joined members
     * first.
     */
    public final void loadUserTags(int from) {
        FeedInfo feed = feedDetail.getFeedInfo();
        Disposable disposable = this.userTagLoader
                .loadTagUsers(new TagUserLoader.TagUserQuery(feed.teamId, feed.feedGroupId, 50, from, userTagKeyword))
                .map(FeedDetailPresenter::sortByKind)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(
                        items -> loadReplyEditOrUserTags(from, (List) items),
                        Throwable::printStackTrace
                );
        this.tagDisposables.add(disposable);
    }

    /**
     * Stable sort on joined == 0. Since false sorts before true, users whose joined is not 0 come
     * first, and each part keeps the server's order.
     */
    public static List sortByKind(List items) throws Exception {
        Function1<TagUserInfo, Boolean> selector = info -> info.joined == 0;
        return CollectionsKt.sortedWith(items, java.util.Comparator.comparing(selector::invoke));
    }

    /**
     * Pin items are changed only for memberType 2. The item that would flip the current state is
     * shown unless the user must subscribe, and the other item is hidden. Other member types leave
     * both items as the menu defines them.
     */
    @Override
    public void prepareMenu(Menu menu) {
        if (this.feedGroup.memberType == 2) {
            if (pinned) {
                boolean visible = !((FeedActivity) this.view).needSubscribe;
                menu.findItem(com.peltavex.teamup.rnc.R.id.action_feed_detail_pin_on).setVisible(false);
                menu.findItem(com.peltavex.teamup.rnc.R.id.action_feed_detail_pin_off).setVisible(visible);
            } else {
                boolean visible = !((FeedActivity) this.view).needSubscribe;
                menu.findItem(com.peltavex.teamup.rnc.R.id.action_feed_detail_pin_on).setVisible(visible);
                menu.findItem(com.peltavex.teamup.rnc.R.id.action_feed_detail_pin_off).setVisible(false);
            }
        }
    }

    /**
     * Runs on a new thread. It clears the system notification when that notification is for this
     * post, then calls the activity's openFeedById with the number.
     */
    public final void startReadMarkThread(long index) {
        new Thread(() -> {
            if (notificationHelper.getNotifiedFeedIndex() == index) {
                notificationHelper.cancelNotification();
                ((FeedActivity) this.view).cancelNotification();
            }
            ((FeedActivity) this.view).openFeedById(index);
        }).start();
    }

    /**
     * Keeps the model's count and the header label in step; the more-button checks compare against
     * the model's count.
     */
    public final void setReplyCount(int replyCount) {
        this.feedDetail.getFeedInfo().replyCount = replyCount;
        ((FeedActivity) this.view).header.replyCount.setText(String.valueOf(replyCount));
    }

    /**
     * Loads the post, then subscribes to the pushed event relay, handing each event to the
     * activity's receiveEventInfo.
     */
    @Override
    public void start() {
        refreshFeedView();
        eventDisposable = eventStream.getEventRelay().compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(info -> ((FeedActivity) this.view).receiveEventInfo(info), Throwable::printStackTrace);
    }

    /**
     * Reacts only to pushed events about this post, its group or the current user. Reply events
     * reload the new reply, and post, like and bookmark changes rerun the full load. Post removal,
     * group detach, and a user exit or block in this team close the screen. Reply removal updates
     * storage, window top, count and list. Group config refetches the group and redraws the
     * header.
     */
    @Override
    public void handleEvent(EventInfo info) {
        String type = info.type;
        FeedInfo feed = this.feedDetail.getFeedInfo();
        if (type.equals("feed.reply") || type.equals("feed.tagreply")) {
            FeedInfo changed = info.feed;
            if (changed.feedId == feed.feedId) {
                reloadReplyAfterPost(changed.replyId);
            }
        } else if (type.equals("feed.changefeed") || type.equals("feed.like") || type.equals("feed.removelike")
                || type.equals("feed.bookmark")) {
            if (info.feed.feedId == feed.feedId) {
                refreshFeedView();
            }
        } else if (type.equals("feed.removefeed")) {
            long removedIndex = info.feed.feedId;
            long index = feed.feedId;
            if (removedIndex == index) {
                FeedListeners.notifyFeedDeleted(index);
                this.view.finish();
            }
        } else if (type.equals("feed.removereply")) {
            FeedInfo changed = info.feed;
            long index = changed.feedId;
            if (index == feed.feedId) {
                feedRepository.removeReply(index, changed.replyId);
                removeReplyFromTop(info.feed.replyId);
                this.disposables.add(feedRepository.getReplyCount(feed.feedId).compose(SchedulerProvider.ioToMainThreadSchedulers()).subscribe(this::setReplyCount, Throwable::printStackTrace));
                reloadReplies();
            }
        } else if (type.equals("feed.changereply")) {
            FeedInfo changed = info.feed;
            if (changed.feedId == feed.feedId) {
                long replyIndex = changed.replyId;
                // Replies already refreshed by this screen go through reloadFeedLikeCount. Other
                // replies run the use case with false and then reload.
                if (updatedReplyIds.contains(replyIndex)) {
                    reloadFeedLikeCount(replyIndex);
                } else {
                    FeedInfo current = this.feedDetail.getFeedInfo();
                    Disposable disposable = replyLikeUseCase.execute(new FeedReplyUseCase.Param(current.teamId, current.feedId, replyIndex, false))
                            .compose(SchedulerProvider.COMPLETABLE)
                            .subscribe(this::reloadReplies, Throwable::printStackTrace);
                    this.disposables.add(disposable);
                }
            }
        } else if (type.equals("feed.likereply") || type.equals("feed.removelikereply")) {
            FeedInfo changed = info.feed;
            if (changed.feedId == feed.feedId) {
                loadReplyLikes(changed.replyId);
            }
        } else if (info.type.equalsIgnoreCase("user.exit") || info.type.equalsIgnoreCase("user.block")) {
            if (info.user.userIds.contains(currentUserIndex) && feed.teamId == info.user.teamId) {
                this.view.finish();
            }
        } else if (info.type.equals("feedgroup.detach")) {
            if (feed.feedGroupId == info.feedGroup.feedGroupId) {
                this.view.finish();
            }
        } else if (info.type.equals("feedgroup.config")) {
            long groupIndex = feed.feedGroupId;
            long changedGroupIndex = info.feedGroup.feedGroupId;
            if (groupIndex == changedGroupIndex) {
                FeedInfo current = this.feedDetail.getFeedInfo();
                Single<FeedGroupInfo> groupLoader = feedRepository.api.getFeedGroupInfo(changedGroupIndex);
                Disposable disposable = groupLoader.compose(SchedulerProvider.ioToMainThreadSchedulers()).subscribe(group -> {
                    current.groupName = group.groupName;
                    showFeedDetail(this.feedDetail, group);
                }, Throwable::printStackTrace);
                this.disposables.add(disposable);
            }
        } else if (info.type.equalsIgnoreCase("organization.update")) {
            refreshFeedView();
        }
    }

    @Override
    public void openFullScreenWebView() {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        FeedActivity activity = (FeedActivity) this.view;
        Intent intent = new Intent(activity.getApplicationContext(), FullScreenWebViewActivity.class);
        intent.putExtra("FeedInfo", feed);
        activity.startActivity(intent);
    }

    /**
     * Stamps the file with this post's number before downloading. When the app config asks for a
     * warning, the download runs only after the user agrees.
     */
    @Override
    public void downloadFile(FileInfo file) {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        file.feedId = feed.feedId;
        Function0<Unit> download = () -> {
            ((FeedActivity) this.view).downloadFile(file, feed.teamId);
            return Unit.INSTANCE;
        };
        Function0 startDownload = download;
        if (AppConfig.showDownloadWarning) {
            FeedActivity activity = (FeedActivity) this.view;
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.setMessage(com.peltavex.teamup.rnc.R.string.download_warning);
            dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.agree, d -> FeedActivity.invokeAction(startDownload, d));
            dialog.setNegativeButton(com.peltavex.teamup.rnc.R.string.disagree, null);
            dialog.show();
        } else {
            download.invoke();
        }
    }

    @Override
    public void openImages(List<FileInfo> files, int position) {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        ArrayList images = new ArrayList<>(files);
        FeedGroupInfo group = this.feedGroup;
        BaseActivity activity = (FeedActivity) this.view;
        activity.startActivity(ImageDetailViewActivity.createFeedFilesIntent(activity, feed, group, images, position,
                Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void openImage(FileInfo file) {
        ArrayList<FileInfo> images = new ArrayList<>();
        images.add(file);
        FeedInfo feed = this.feedDetail.getFeedInfo();
        FeedGroupInfo group = this.feedGroup;
        BaseActivity activity = (FeedActivity) this.view;
        activity.startActivity(ImageDetailViewActivity.createFeedFilesIntent(activity, feed, group, images, 0,
                Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Edit is offered only to the reply's writer, and only in a group that allows replies; delete
     * follows the reply's deletable flag. The positive button carries the cancel label.
     */
    @Override
    public void showReplyOptions(FeedReplyItem reply) {
        boolean editable = this.feedGroup.canReplyWrite == 1 && reply.feedReply.writerIndex == this.currentUserIndex;
        boolean deletable = reply.feedReply.deletable == 1;
        FeedActivity activity = (FeedActivity) this.view;
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setPositiveButton(com.peltavex.teamup.rnc.R.string.dialog_cancel, null);
        if (editable) {
            dialog.addItem(com.peltavex.teamup.rnc.R.string.edit_reply, d -> editReply(reply));
        }
        if (deletable) {
            dialog.addItem(com.peltavex.teamup.rnc.R.string.delete_reply, d -> activity.confirmDeleteReply(reply, d));
        }
        dialog.show();
    }

    /**
     * Adds a notice when the uploaded file's DRM state is NOT_APPLIED; onReplyPosted shows it as a
     * toast.
     */
    public ReplyResult buildReplyResult(FileInfo file, ReplySuccess success) throws Exception {
        String message = file.getDrmState() == FileInfo.DrmState.NOT_APPLIED
                ? ((FeedActivity) this.view).getString(com.peltavex.teamup.rnc.R.string.file_drm_not_applied) : null;
        return new ReplyResult(success, message);
    }

    @Override
    public void openFeedGroup() {
        FeedGroupInfo group = this.feedGroup;
        BaseActivity activity = (FeedActivity) this.view;
        Intent intent = new Intent(activity, TimeLineGroupMainActivity.class);
        intent.putExtra("FeedGroupInfo", group);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void openGroupInfo() {
        FeedGroupInfo group = this.feedGroup;
        FeedActivity activity = (FeedActivity) this.view;
        activity.peopleNavigator.openFeedGroupPeople(activity, group.teamId, group.feedGroupId);
    }

    public final boolean hasAttachment() {
        return this.selectedAttachment != null || this.pendingFile != null;
    }

    /**
     * clear() disposes every held subscription but leaves both composites usable. The event
     * subscription is disposed separately.
     */
    @Override
    public void destroy() {
        this.disposables.clear();
        this.tagDisposables.clear();
        Disposable disposable = this.eventDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Scans the group's pins for the static feedIndex. pinned is reset first, so a post whose pin
     * was removed elsewhere shows as unpinned.
     */
    public final void updatePinState() {
        this.pinned = false;
        for (FeedGroupPin pin : this.feedGroup.pins) {
            if (pin.feedId == feedIndex) {
                this.pinned = true;
                break;
            }
        }
    }

    public final Document parseHtmlLinks(String html) {
        Document document = Jsoup.parse("<html><head></head><body>" + html + "</body></html>");
        for (Element element : document.body().select("p,a")) {
            if (element.tagName().equals("a")) {
                String href = element.attr("href");
                if (!href.startsWith("http://") && !href.startsWith("https://") && !href.startsWith("rtsp://")) {
                    element.attr("href", "http://" + href);
                }
            }
        }
        return document;
    }

    @Override
    public void editFeed() {
        FeedInfo feed = this.feedDetail.getFeedInfo();
        FeedActivity activity = (FeedActivity) this.view;
        activity.startActivity(PostFeedActivity.editFeedIntent(activity.getApplicationContext(), feed));
    }

    /**
     * Wraps a repository reply row and its writer into a list item.
     */
    public static FeedReplyItem toReplyItemCopy(FeedReplyItem2 src) {
        return new FeedReplyItem(
                src.reply,
                src.user);
    }

    public static FeedReplyItem toReplyItem(FeedReplyItem2 src) {
        return new FeedReplyItem(
                src.reply,
                src.user);
    }

    /**
     * Only type 0 events trigger a reload; the type 1 events posted by publishDetailEvent are
     * ignored here.
     */
    @Override
    public void onEvent(PostEvent event) {
        if (event.type == 0) {
            refreshFeedView();
        }
    }

    /**
     * Result of a send: the server's success payload, plus an optional message that onReplyPosted
     * shows as a toast.
     */
    public class ReplyResult {
        public ReplySuccess success;
        public String message;

        public ReplyResult(ReplySuccess replySuccess, String message) {
            this.success = replySuccess;
            this.message = message;
        }
    }

}
