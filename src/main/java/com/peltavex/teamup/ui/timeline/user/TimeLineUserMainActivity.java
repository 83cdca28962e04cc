/*
 * Shows one user's posts in a team as a paged list with pull-to-refresh, and keeps the rows
 * current. Pages of 10 come from feedListLoader and are then mapped through userInfoLoader.
 * refreshFeeds replaces the list, loadNewerFeeds adds to its front and onScroll adds to its end.
 * All three write into feeds, the same list the adapter was built on, and then call
 * notifyDataSetChanged. Row changes arrive from the event relay through receiveEvent and from the
 * FeedListeners and FeedRefreshRegistry callbacks. Requests are held in pauseDisposables, cleared
 * in onPause, or in destroyDisposables, cleared in onDestroy.
 */
package com.peltavex.teamup.ui.timeline.user;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.select.feedgroup.SelectFeedGroupActivity;
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import unnamed.AlertDialogBuilder;
import unnamed.VoteType;
import androidx.appcompat.app.ActionBar;
import unnamed.SchedulerProvider;
import unnamed.BookmarkAlertDialog;
import unnamed.ClickSuppressor;
import androidx.appcompat.content.res.AppCompatResources;
import unnamed.ErrorConsumer4;
import unnamed.FeatureFlags;
import unnamed.FeedFetcher;
import unnamed.FeedItemMapper;
import unnamed.FeedListAdapter;
import unnamed.FeedListeners;
import unnamed.FeedRefreshRegistry;
import unnamed.FeedRepository;
import unnamed.FeedWriterInfo;
import unnamed.EventHub;
import unnamed.HiltTimelineActivity;
import unnamed.LoadingDialog;
import unnamed.NoteWay;
import unnamed.PostEvent;
import unnamed.ProfileRepository;
import unnamed.SnackbarUtils;
import unnamed.TeamRepository;
import unnamed.TeamUpApiClient;
import unnamed.TeamUpUtils;
import unnamed.FeedTimelineAdapter;
import unnamed.ViewUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TimeLineUserMainActivity
        extends HiltTimelineActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, FeedListeners.FeedListener {
    public static final String logTag = TimeLineUserMainActivity.class.getSimpleName();

    public ActionBar actionBar;

    public ProfileRepository clock;
    public EventHub eventBus;

    /**
     * Set once in onCreate from clock.getMyIndexNow(). It is compared with the viewed user's id to
     * choose the title, and with event user ids to decide whether an event concerns this viewer.
     */
    public long currentUserId;

    /**
     * Guard for onScroll so that only one end-of-list request runs at a time. refreshFeeds and
     * onPause reset it, and so does a non-empty load-more reply.
     */
    public Boolean isLoadingMore = false;
    /**
     * Set by a long press so that the item click Android delivers after it is ignored once.
     */
    public boolean skipNextItemClick = false;

    public LinearLayout emptyLayout;
    public TextView emptyUsername;
    public TextView emptyEmail;

    public View listHeaderView;
    public TextView listHeaderUsername;
    public TextView listHeaderEmail;

    public View footerView;
    public ImageView footerLogo;
    public ProgressBar footerProgress;

    public ImageView floatingMenuButton;

    public UserInfo user;
    public SwipeRefreshLayout swipeLayout;
    public ListView listView;
    /**
     * Backing list of the adapter, built on this same instance in onCreate. Change it only on the
     * main thread, and follow each change with adapter.notifyDataSetChanged().
     */
    public ArrayList<FeedWriterInfo> feeds;
    public FeedListAdapter adapter;
    /**
     * Set while a refresh posted through ReloadRunnable or onResume is pending. hideRefresh clears
     * it.
     */
    public Boolean isRefreshing = false;
    /**
     * When true, onResume takes the full-refresh path even if feeds already holds rows.
     */
    public boolean resumeSkipped = false;
    /**
     * Work that must outlive a pause: the event relay subscription, deletes and bookmark toggles.
     * It is cleared only in onDestroy.
     */
    public CompositeDisposable destroyDisposables = null;
    /**
     * Feed loads, likes and event-driven fetches. It is cleared in onPause, so their callbacks
     * never run while the screen is not resumed.
     */
    public CompositeDisposable pauseDisposables;
    /**
     * The last load-more request. onPause checks it to learn whether a request was cut off while
     * isLoadingMore was still true.
     */
    private Disposable loadMoreDisposable;
    public TeamRepository session;

    public FeedRepository feedService;
    public TeamUpApiClient feedApi;

    public LoadingDialog loadingDialog;

    public FeedFetcher feedListLoader;
    public FeedItemMapper userInfoLoader;

    public BookmarkAlertDialog bookmarkNotifier;

    /**
     * The user is passed as a parcelable extra under "UserInfo", which onCreate reads back.
     * Without it, onCreate fails when it reads user fields.
     */
    public static Intent newIntent(Context context, UserInfo user, int flags) {
        Intent intent = new Intent(context, TimeLineUserMainActivity.class);
        intent.putExtra("UserInfo", user);
        intent.setFlags(flags);

        return intent;
    }

    /**
     * Runs from the delete dialog's positive button. A loading dialog covers the request. On
     * success the deletion is passed on through FeedListeners.notifyFeedDeleted rather than by
     * removing the row here. Any error goes to onActionError, which also dismisses the dialog. The
     * request is held in destroyDisposables, so it is not cancelled by onPause.
     */
    public void confirmDeleteFeed(final FeedInfo feedInfo, View sender) {
        loadingDialog = new LoadingDialog(TimeLineUserMainActivity.this);
        loadingDialog.show("", getString(R.string.please_wait));

        Disposable d = feedService.deleteFeed(feedInfo.feedId)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(() -> {
                    TeamUpUtils.trackPostDeleteEvent();

                    FeedListeners.notifyFeedDeleted(feedInfo.feedId);

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }, this::onActionError);
        destroyDisposables.add(d);
    }

    public void onFloatingMenuClick(final View sender) {
        // Request code 1001 is matched in onActivityResult to show the post-complete snackbar.
        startActivityForResult(SelectFeedGroupActivity.createIntent(this), 1001);
    }

    /**
     * Dispatches on the event type string. The per-feed branches match rows by feedId and stop at
     * the first match. Unknown types are ignored. Not named onEvent...: EventBus, which this screen
     * is registered with while paused, takes every such method for a subscriber.
     */
    public void receiveEvent(EventInfo event) throws Exception {
        String eventType = event.type;
        final FeedInfo chgInfo = event.feed;

        if (eventType.equals("feed.feed") || eventType.equals("feed.tagfeed")) {
            // 加到最前面
            if (chgInfo.teamId == session.getCurrentTeamIndexOrThrow()) {
                if (listView.getFirstVisiblePosition() == 0) {
                    refreshFeeds();
                } else {
                    loadNewerFeeds(true);
                }
            }
        } else if (eventType.equals("feed.changefeed")) {
            // 重整指定訊息
            final FeedWriterInfo found = CollectionsKt.firstOrNull(feeds, wi -> wi.getFeedInfo().feedId == chgInfo.feedId);
            if (found != null) {
                final FeedInfo feedInfo = found.getFeedInfo();
                // Asks for a single feed with the anchor set one below the changed id, for example
                // NoteWay.After(41) for feed 42. updateFeedFromList then copies from the first
                // item returned and does nothing if the reply is empty.
                Disposable d = feedService
                        .getFeeds(
                                1, new NoteWay.After(feedInfo.feedId - 1), null,
                                null, null, null, null,
                                null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(feedInfoList -> updateFeedFromList(feedInfo, feedInfoList),
                                ErrorConsumer4.DEFAULT);
                pauseDisposables.add(d);
            }
        } else if (eventType.equals("feed.removefeed")) {
            // 直接移除
            for (FeedWriterInfo writerPender : feeds) {
                FeedInfo fi = writerPender.getFeedInfo();
                if (fi.feedId == chgInfo.feedId) {
                    feeds.remove(writerPender);
                    adapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedDeleted(fi.feedId);
                    break;
                }
            }

            // 少於五則
            if (adapter.getCount() < 5) {
                refreshFeeds();
            }
        } else if (eventType.equals("feed.reply") || eventType.equals("feed.tagreply")) {
            // The reply count is copied from the event. The updated row is then passed on through
            // FeedListeners.notifyFeedRemoved, as in the "feed.removereply" branch.
            for (FeedWriterInfo writerPender : feeds) {
                FeedInfo fi = writerPender.getFeedInfo();
                if (fi.feedId == chgInfo.feedId) {
                    fi.replyCount = chgInfo.replyCount;
                    adapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedRemoved(fi);
                    break;
                }
            }
        } else if (eventType.equals("feed.removereply")) {
            for (FeedWriterInfo writerPender : feeds) {
                FeedInfo fi = writerPender.getFeedInfo();
                if (fi.feedId == chgInfo.feedId) {
                    fi.replyCount = chgInfo.replyCount;
                    adapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedRemoved(fi);
                    break;
                }
            }
        } else if (eventType.equals("feed.like")) {
            for (FeedWriterInfo writerPender : feeds) {
                FeedInfo fi = writerPender.getFeedInfo();
                if (fi.feedId == chgInfo.feedId) {
                    fi.likeCount = chgInfo.likeCount;
                    // The count changes for anyone's like, but the liked flag is set only when the
                    // event's user is this viewer. For example, another user's like raises
                    // likeCount and leaves liked as it was.
                    if (chgInfo.userId == currentUserId) {
                        fi.liked = 1;
                    }
                    // reload此則訊息
                    adapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedPinned(fi);
                    break;
                }
            }
        } else if (eventType.equals("feed.removelike")) {
            for (FeedWriterInfo writerPender : feeds) {
                FeedInfo fi = writerPender.getFeedInfo();
                if (fi.feedId == chgInfo.feedId) {
                    fi.likeCount = chgInfo.likeCount;
                    if (chgInfo.userId == currentUserId) {
                        fi.liked = 0;
                    }
                    adapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedPinned(fi);
                    break;
                }
            }
        } else if (eventType.equals("feed.bookmark")) {
            for (FeedWriterInfo writerPender : feeds) {
                FeedInfo fi = writerPender.getFeedInfo();
                if (fi.feedId == chgInfo.feedId) {
                    fi.bookmarkId = chgInfo.bookmarkId;
                    // reload此則訊息
                    adapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedAdded(fi);
                    break;
                }
            }
        } else if (event.type.equalsIgnoreCase("user.exit") ||
                event.type.equalsIgnoreCase("user.block")) {
            // Nothing happens unless this viewer is among the affected user ids.
            if (event.user.userIds != null && event.user.userIds.contains(currentUserId)) {
                // Removes every row of the event's team. i is stepped back after each removal so
                // that the row shifted into slot i is checked too. For example, with rows [A(team
                // 3), B(team 3), C(team 5)] and team 3, i=0 removes A, i becomes -1, then 0 again
                // and removes B, which leaves [C].
                for (int i = 0; i < feeds.size(); i++) {
                    FeedInfo fi = feeds.get(i).getFeedInfo();
                    if (fi.teamId == event.user.teamId) {
                        feeds.remove(i);
                        i--;
                    }
                }
                adapter.notifyDataSetChanged();

                // The reload is posted rather than run directly, so it starts after the current
                // notify has been handled. ReloadRunnable sets isRefreshing and calls
                // refreshFeeds.
                if (feeds.size() <= 10) {
                    listView.post(new ReloadRunnable(this));
                }
            }
        } else if (event.type.equals("feedgroup.detach")) {
            // Removes every row of the detached feed group, using the same step-back rule as the
            // team removal above.
            for (int i = 0; i < feeds.size(); i++) {
                FeedInfo fi = feeds.get(i).getFeedInfo();
                if (fi.feedGroupId == event.feedGroup.feedGroupId) {
                    feeds.remove(i);
                    i--;
                }
            }

            // The adapter is notified at once, since refreshFeeds changes the list only when its
            // reply arrives.
            if (feeds.size() < 10) {
                adapter.notifyDataSetChanged();
                refreshFeeds();
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (event.type.equals("feedgroup.join") || event.type.equals("feedgroup.autojoin")) {
            // nothing to update
        } else if (event.type.equals("feedgroup.config")) {
            // One group-info request is sent for each row in the group. Each reply rewrites only
            // that row's groupName, and the requests are dropped if the screen pauses first.
            for (FeedWriterInfo money : feeds) {
                FeedInfo fi = money.getFeedInfo();
                if (fi.feedGroupId == event.feedGroup.feedGroupId) {
                    Disposable d = feedApi.getFeedGroupInfo(event.feedGroup.feedGroupId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(feedGroup -> {
                                fi.groupName = feedGroup.groupName;
                                adapter.notifyDataSetChanged();
                            }, Throwable::printStackTrace);
                    pauseDisposables.add(d);
                }
            }
        } else if (event.type.equalsIgnoreCase("organization.update")) {
            adapter.notifyDataSetChanged();
        } else if (event.type.equals("vote.detach")) {
            // The vote state in the adapter changes only when the event is flagged.
            if (event.flagged) {
                adapter.updateVoteStatus(event.vote.voteId, VoteType.NO);
            }
        } else if (event.type.equals("vote.end")) {
            if (event.flagged) {
                adapter.updateVoteStatus(event.vote.voteId, VoteType.END);
            }
        }
    }

    /**
     * Error handler for delete. An IOException shows the no-connection message, and any other
     * error shows the generic one. The loading dialog is dismissed in both cases.
     */
    public void onActionError(Throwable e) throws Exception {
        if (e instanceof IOException) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(R.string.network_no_connected_error);
            builder.show();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(R.string.occur_error);
            builder.show();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * With front set, the list is always reloaded from the top. Otherwise only newer feeds are
     * fetched, unless the list is empty and there is nothing to anchor on, in which case a full
     * reload runs.
     */
    public final void reloadFeeds(boolean front) {
        if (front) {
            refreshFeeds();
        } else {
            if (feeds.isEmpty()) {
                refreshFeeds();
            } else {
                loadNewerFeeds(true);
            }
        }
    }

    /**
     * Renames every row of the feed group and notifies the adapter once, even if no row matched.
     */
    @Override
    public void onFeedRenamed(long feedGroupId, String name) {
        for (FeedWriterInfo writer : feeds) {
            FeedInfo fi = writer.getFeedInfo();
            if (fi.feedGroupId == feedGroupId) {
                fi.groupName = name;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies only bookmarkId onto the matching row. The "feed.bookmark" event branch and the
     * bookmark click pass the same change on through FeedListeners.notifyFeedAdded.
     */
    @Override
    public void onFeedAdded(FeedInfo feedInfo) {
        for (FeedWriterInfo writerPender : feeds) {
            FeedInfo fi = writerPender.getFeedInfo();
            if (fi.feedId == feedInfo.feedId) {
                fi.bookmarkId = feedInfo.bookmarkId;
                // reload此則訊息
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Removes the first row with this id, then reloads if the adapter holds fewer than five rows,
     * whether or not a row was removed.
     */
    @Override
    public void deleteFeed(long feedId) {
        for (FeedWriterInfo writerPender : feeds) {
            FeedInfo fi = writerPender.getFeedInfo();
            if (fi.feedId == feedId) {
                // remove此則訊息
                feeds.remove(writerPender);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        // 少於五則
        if (adapter.getCount() < 5) {
            refreshFeeds();
        }
    }

    /**
     * Copies only replyCount onto the matching row. The reply event branches pass the same change
     * on through FeedListeners.notifyFeedRemoved.
     */
    @Override
    public void onFeedRemoved(FeedInfo feedInfo) {
        for (FeedWriterInfo writerPender : feeds) {
            FeedInfo fi = writerPender.getFeedInfo();
            if (fi.feedId == feedInfo.feedId) {
                fi.replyCount = feedInfo.replyCount;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Clears both the isRefreshing flag and the swipe spinner. The refresh success and error paths
     * and onResume call it.
     */
    public final void hideRefresh() {
        if (isRefreshing) {
            isRefreshing = false;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFeedUpdated(FeedInfo feedInfo) {
        for (FeedWriterInfo writer : feeds) {
            FeedInfo fi = writer.getFeedInfo();
            if (fi.feedId == feedInfo.feedId) {
                fi.content = feedInfo.content;
                fi.len = feedInfo.len;
                fi.tagFeeds = feedInfo.tagFeeds;
                fi.parseTagFeeds(feedInfo.tagFeeds);
                fi.tagUsers = feedInfo.tagUsers;
                fi.parseTagUsers(feedInfo.tagUsers);
                fi.fileCount = feedInfo.fileCount;
                fi.mediaCount = feedInfo.mediaCount;
                fi.files = feedInfo.files;
                // reload此則訊息
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // 載入比目前第一則還新的訊息
    public final void loadNewerFeeds(final boolean scroll) {
        // Needs the top row's id as an anchor, so with no rows there is nothing to do.
        if (feeds.isEmpty()) {
            return;
        }

        // The team and user come from the intent's user, so only that user's posts in that team
        // are requested, 10 at a time.
        final FeedInfo top = feeds.get(0).getFeedInfo();
        final long start = top.feedId;
        final long tid = user.teamId;

        Disposable d = feedListLoader
                .fetchFeeds(new FeedFetcher.FeedFetchParams(10, new NoteWay.After(start), tid, user.userId))
                .flatMap(it -> userInfoLoader.map(new FeedItemMapper.FeedItemMapRequest(tid, it)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                resp -> {
                    // If the list was emptied while the request was in flight, the reply is
                    // dropped instead of becoming the whole list.
                    if (feeds.isEmpty()) {
                        return;
                    }

                    //noinspection ConstantConditions
                    if (!resp.isEmpty()) {
                        feeds.addAll(0, resp);
                        if (scroll) {
                            // Read before the insert: the adapter position of the first visible
                            // row and its pixel offset from the top.
                            int scrollPosition = listView.getFirstVisiblePosition();
                            View v = listView.getChildAt(0);
                            final int yPos = (v != null ? v.getTop() : 0);

                            listView.post(
                                    () -> {
                                        adapter.notifyDataSetChanged();

                                        // 保持不動
                                        listView.setSelectionFromTop(scrollPosition + resp.size(), yPos);
                                    }
                            );
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                },
                ErrorConsumer4.DEFAULT);
        pauseDisposables.add(d);
    }

    // 刷新最新的10筆訊息
    public final void refreshFeeds() {
        final long tid = user.teamId;

        // NoteWay.Initial asks for the first page. The reply replaces the list in full.
        Disposable d = feedListLoader
                .fetchFeeds(new FeedFetcher.FeedFetchParams(10, NoteWay.Initial.INSTANCE, tid, user.userId))
                .flatMap(it -> userInfoLoader.map(new FeedItemMapper.FeedItemMapRequest(tid, it)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                resp -> {
                    feeds.clear();
                    feeds.addAll(resp);
                    adapter.notifyDataSetChanged();
                    // Posted, so the jump to the top happens after the adapter change has been
                    // laid out.
                    listView.post(() -> listView.setSelection(0));
                    //noinspection ConstantConditions
                    if (listView.getEmptyView() == null) {
                        listView.setEmptyView(emptyLayout);
                    }
                    isLoadingMore = false;
                    footerLogo.setVisibility(View.VISIBLE);
                    // A full page of 10 suggests more rows exist, so the footer spinner shows. For
                    // example, 7 rows hide it.
                    if (feeds.size() == 10) {
                        footerProgress.setVisibility(View.VISIBLE);
                    } else {
                        footerProgress.setVisibility(View.INVISIBLE);
                    }
                    hideRefresh();
                },
                e -> {
                    hideRefresh();
                });
        pauseDisposables.add(d);
    }

    /**
     * Copies content, len and the tag strings from the first fetched feed onto the row, and parses
     * the tags only when they are not empty. The updated row is then passed on through
     * FeedListeners.notifyFeedUpdated.
     */
    public void updateFeedFromList(FeedInfo feedInfo, List<FeedInfo> feedInfoList) throws Exception {
        if (feedInfoList.isEmpty()) {
            return;
        }
        final FeedInfo first = feedInfoList.get(0);
        feedInfo.content = first.content;
        feedInfo.len = first.len;
        feedInfo.tagFeeds = first.tagFeeds;
        feedInfo.tagUsers = first.tagUsers;
        // update feed
        Iterable<FeedInfo> feedInfoListFixNullOrEmpty = CollectionsKt.listOf(feedInfo);
        for (FeedInfo it : feedInfoListFixNullOrEmpty) {
            if (!ViewUtils.isNullOrEmpty(it.tagFeeds)) {
                it.parseTagFeeds(it.tagFeeds);
            }
            if (!ViewUtils.isNullOrEmpty(it.tagUsers)) {
                it.parseTagUsers(it.tagUsers);
            }
        }
        // reload此則訊息
        adapter.notifyDataSetChanged();
        FeedListeners.notifyFeedUpdated(feedInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            SnackbarUtils.makeSnackbarText(this, getString(R.string.post_feed_complete), -1).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Row views carry different tags. Content, more and reply views carry a FeedInfo. Bookmark
        // and like views carry an int index into feeds. Profile views carry a FeedInfo under the
        // R.id.feed key.
        switch (v.getId()) {
            case R.id.timeline_item_content:
            case R.id.timeline_item_more: {
                FeedInfo feedInfo = (FeedInfo) v.getTag();
                startActivity(FeedActivity.createFeedIntent(this, feedInfo.feedId, 0));
                break;
            }

            case R.id.timeline_item_reply_layout: {
                FeedInfo feedInfo = (FeedInfo) v.getTag();
                startActivity(FeedActivity.createMoveToBottomIntent(this, feedInfo.feedId, 0));
                break;
            }

            case R.id.timeline_feed_delete: {
                final FeedInfo feedInfo = (FeedInfo) v.getTag();
                AlertDialogBuilder builder = new AlertDialogBuilder(TimeLineUserMainActivity.this);
                builder.setMessage(R.string.question_delete_feed);
                builder.setPositiveButton(R.string.dialog_yes, sender -> confirmDeleteFeed(feedInfo, sender));
                builder.setNegativeButton(R.string.dialog_no, null);
                builder.show();
                break;
            }

            case R.id.timeline_item_bookmark: {
                int feedIndex = (int) v.getTag();
                final FeedInfo feedInfo = feeds.get(feedIndex).getFeedInfo();
                ImageView bookmarkBtn = (ImageView) v;

                loadingDialog = new LoadingDialog(this);
                loadingDialog.show("", getString(R.string.please_wait));

                // Sends the opposite of the current bookmark state. The bookmark id from the reply
                // is then stored, and the button's selected state is set from it, without a full
                // list refresh.
                Disposable d = feedService
                        .setBookmark(feedInfo.teamId, feedInfo.feedId, !feedInfo.isBookmarked())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                        apiErr -> {
                            feedInfo.bookmarkId = apiErr.bookmark.intValue();
                            bookmarkBtn.setSelected(feedInfo.isBookmarked());

                            FeedListeners.notifyFeedAdded(feedInfo);

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // 顯示收藏訊息
                            bookmarkNotifier.showBookmarkAlert(this, feedInfo.isBookmarked());
                        },
                        e -> {
                            e.printStackTrace();

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        });
                // Held in destroyDisposables, so a pause does not cancel the toggle halfway.
                destroyDisposables.add(d);
                break;
            }

            case R.id.timeline_item_likelayout: {
                // Clicks stay off until doFinally, so repeated taps cannot send overlapping like
                // and unlike requests.
                v.setClickable(false);
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show("", getString(R.string.please_wait));
                int feedIndex = (int) v.getTag();
                FeedWriterInfo fw = feeds.get(feedIndex);
                final FeedInfo feedInfo = fw.getFeedInfo();
                // Likes or unlikes based on the current liked flag, then reads the feed's likes
                // (20 from offset 0). The count and liked state shown come from that reply rather
                // than from a local +1 or -1.
                Disposable d = (feedInfo.liked == 1
                                ? feedApi.unlikeFeed(feedInfo.feedId)
                                : feedApi.likeFeed(feedInfo.feedId))
                        .andThen(feedApi.getFeedLikes(feedInfo.feedId, 20, 0L))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            v.setClickable(true);
                        })
                        .subscribe(
                                result -> {
                                    // Only the tapped row's views are updated directly. The model
                                    // fields are changed too, so later row binds show the same
                                    // values.
                                    TextView likeTextView = (TextView) v.findViewById(R.id.timeline_item_likecount);
                                    ImageView likeIconView = (ImageView) v.findViewById(R.id.timeline_item_likeicon);
                                    likeIconView.setImageTintList(AppCompatResources.getColorStateList(
                                                    TimeLineUserMainActivity.this,
                                                    R.color.selector_toggle_button));

                                    feedInfo.likeCount = result.count;
                                    feedInfo.liked = result.liked;
                                    likeIconView.setSelected(result.liked == 1);

                                    likeTextView.setText(feedInfo.likeCount + "");

                                    FeedListeners.notifyFeedPinned(feedInfo);
                                },
                                Throwable::printStackTrace);
                pauseDisposables.add(d);

                break;
            }

            case R.id.timeline_item_feedgroup: {
                FeedGroupInfo feedGroupInfo = (FeedGroupInfo) v.getTag();
                Intent intent = new Intent(v.getContext(), TimeLineGroupMainActivity.class);
                intent.putExtra("FeedGroupInfo", feedGroupInfo);
                // The group timeline is started from the view's context, so FLAG_ACTIVITY_NEW_TASK
                // is set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                v.getContext().startActivity(intent);
                break;
            }

            case R.id.timeline_item_profile:
            case R.id.timeline_item_username: {
                FeedInfo feedInfo = (FeedInfo) v.getTag(R.id.feed);
                UserProfileActivity.Companion.open(
                        this, feedInfo.teamId, feedInfo.userId);
                break;
            }
        }

    }

    // =============================================================================================
    // Activity Override
    // =============================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_user_main_view);

        // Registered in both listener lists until onDestroy removes it.
        FeedRefreshRegistry.listeners.add(this);
        FeedListeners.listeners.add(this);

        // Must run after super.onCreate. clock is a public field of this class and is used here at
        // once.
        currentUserId = clock.getMyIndexNow();
        feeds = new ArrayList<FeedWriterInfo>();
        user = (UserInfo) getIntent().getParcelableExtra("UserInfo");

        destroyDisposables = new CompositeDisposable();
        pauseDisposables = new CompositeDisposable();

        final Tracker tracker = TeamUpUtils.getGaTracker();
        if (tracker != null) {
            // The screen name is reset to null after the hit, so it is not carried into later hits
            // sent on the same tracker.
            tracker.setScreenName("Groupfeed_Myposts");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            tracker.setScreenName(null);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The own-posts title is used when viewing yourself, and the user's name otherwise.
        if (user.userId == currentUserId) {
            actionBar.setTitle(getString(R.string.main_tab_feed_writing));
        } else {
            actionBar.setTitle(user.name);
        }

        emptyLayout = (LinearLayout) findViewById(R.id.timeline_user_main_empty_layout);

        emptyUsername = (TextView) emptyLayout.findViewById(R.id.timeline_user_main_header_username);
        emptyUsername.setText(user.name);
        emptyEmail = (TextView) emptyLayout.findViewById(R.id.timeline_user_main_header_email);
        if (ViewUtils.hasText(user.email)) {
            emptyEmail.setText(user.email);
        } else {
            emptyEmail.setText("");
        }

        listHeaderView = getLayoutInflater().inflate(R.layout.timeline_user_main_header, null, false);
        if (FeatureFlags.INSTANCE.shouldHideUserHeader()) {
            listHeaderView.setVisibility(View.GONE);
        } else {
            listHeaderView.setVisibility(View.VISIBLE);
        }
        listHeaderUsername = (TextView) listHeaderView.findViewById(R.id.timeline_user_main_header_username);
        listHeaderUsername.setText(user.name);
        listHeaderEmail = (TextView) listHeaderView.findViewById(R.id.timeline_user_main_header_email);
        if (ViewUtils.hasText(user.email)) {
            listHeaderEmail.setText(user.email);
        } else {
            listHeaderEmail.setText("");
        }

        footerView = getLayoutInflater().inflate(R.layout.timeline_footer_layout, null, false);
        footerLogo = (ImageView) footerView.findViewById(R.id.timeline_footer_logo);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.timeline_footer_progress);

        floatingMenuButton = (ImageView) findViewById(R.id.floating_menu);
        floatingMenuButton.setOnClickListener(this::onFloatingMenuClick);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.timeline_user_main_swipe_layout);
        swipeLayout.setOnRefreshListener(TimeLineUserMainActivity.this);
        swipeLayout.setColorSchemeColors(TeamUpUtils.getColorFromAttr(this, R.attr.colorPrimary));

        listView = (ListView) findViewById(R.id.timeline_user_main_listview);
        // The adapter gets the same feeds instance that every load writes into.
        adapter = new FeedTimelineAdapter(logTag, this, feeds, 2, this);
        adapter.clickListener = this;
        // Header and footer are added as non-selectable. The header takes adapter position 0,
        // which is why onItemClick subtracts 1.
        listView.addHeaderView(listHeaderView, null, false);
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        footerProgress.setVisibility(View.INVISIBLE);

        // Events are delivered on the main thread, since receiveEvent changes feeds and views. The
        // subscription lasts until onDestroy.
        Disposable d = eventBus.getEventRelay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::receiveEvent, Throwable::printStackTrace);
        destroyDisposables.add(d);
    }

    // =============================================================================================
    // ListView Item Event Override
    // =============================================================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click that comes right after a long press is swallowed once.
        if (skipNextItemClick) {
            skipNextItemClick = false;
            return;
        }

        // 檢查Position
        if (position < 1) {
            return;
        }

        // The header is removed from the position. For example, position 3 maps to feeds index 2.
        int feedIndex = position - 1;
        FeedInfo feedInfo = feeds.get(feedIndex).getFeedInfo();
        startActivity(FeedActivity.createFeedIntent(this, feedInfo.feedId, 0));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false, so the long press is not consumed. The flag makes onItemClick ignore the
        // click that follows.
        skipNextItemClick = true;
        ClickSuppressor.suppressed = true;
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing pauseDisposables cancels a load-more still in flight, and its handler would
        // have reset isLoadingMore. The flag is reset here so that scrolling can load again after
        // resume.
        if (loadMoreDisposable != null && !loadMoreDisposable.isDisposed()) {
            isLoadingMore = false;
        }
        pauseDisposables.clear();

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        FeedRefreshRegistry.listeners.remove(this);
        FeedListeners.listeners.remove(this);

        destroyDisposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With rows already loaded, only newer feeds are fetched. Otherwise the spinner is shown
        // and a full reload starts.
        if (!feeds.isEmpty() && !resumeSkipped) {
            hideRefresh();
            adapter.notifyDataSetChanged();
            reloadFeeds(false);
        } else {
            // Posted so that the swipe spinner is switched on after the layout has been attached.
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    resumeSkipped = false;
                    isRefreshing = true;
                    swipeLayout.setRefreshing(true);

                    reloadFeeds(true);
                }
            });
        }
    }

    @Override
    public void onEvent(PostEvent event) {
        super.onEvent(event);
        // Only a PostEvent of type 0 triggers a reload. With rows present it fetches newer feeds,
        // and with none a full reload.
        if (event.type == 0) {
            reloadFeeds(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 載入更多
        if (feeds.size() != 0
                && !isLoadingMore
                && firstVisibleItem + visibleItemCount + 2 >= totalItemCount) {

            isLoadingMore = true;

            // 取得最後一則的FeedId
            if (feeds.size() != 0) {
                final FeedInfo tail = feeds.get(feeds.size() - 1).getFeedInfo();
                final long end = tail.feedId;
                final long tid = user.teamId;
                // Requests 10 feeds anchored on the last row's id with NoteWay.Before, and adds
                // them to the end of the list.
                Disposable d = feedListLoader.fetchFeeds(
                                new FeedFetcher.FeedFetchParams(10, new NoteWay.Before(end), tid, user.userId))
                        .flatMap(it -> userInfoLoader.map(new FeedItemMapper.FeedItemMapRequest(tid, it)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                resp -> {
                                    feeds.addAll(resp);
                                    adapter.notifyDataSetChanged();

                                    // 確認結果是否有回傳紀錄
                                    if (resp.isEmpty()) {
                                        footerProgress.setVisibility(View.INVISIBLE);
                                    } else {
                                        isLoadingMore = false;
                                        footerProgress.setVisibility(View.VISIBLE);
                                    }
                                },
                                this::onLoadMoreError);
                // Kept both in pauseDisposables, for cancelling, and in loadMoreDisposable, for
                // the check in onPause.
                pauseDisposables.add(d);
                loadMoreDisposable = d;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swipe refresh is disabled while a touch is in progress and enabled again on ACTION_UP or
        // ACTION_CANCEL. Returning false lets the touch continue to other handlers.
        swipeLayout.setEnabled(false);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            swipeLayout.setEnabled(true);
        }

        return false;
    }

    /**
     * An IOException shows the no-connection message; anything else shows the generic one.
     * isLoadingMore is left as it is.
     */
    public void onLoadMoreError(Throwable e) throws Exception {
        if (e instanceof IOException) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(R.string.network_no_connected_error);
            builder.show();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(R.string.occur_error);
            builder.show();
        }

        e.printStackTrace();

        footerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        // The reload starts one second after the swipe. ReloadRunnable then sets isRefreshing and
        // reloads from the top.
        swipeLayout.postDelayed(new ReloadRunnable(this), 1000);
    }

    // 訊息按讚改變
    @Override
    public void onFeedPinned(FeedInfo feedInfo) {
        for (FeedWriterInfo writer : feeds) {
            FeedInfo fi = writer.getFeedInfo();
            if (fi.feedId == feedInfo.feedId) {
                fi.likeCount = feedInfo.likeCount;
                fi.liked = feedInfo.liked;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Required by AbsListView.OnScrollListener. Paging is driven only by onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
