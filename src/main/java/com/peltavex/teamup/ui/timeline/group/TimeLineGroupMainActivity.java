/*
 * Shows one feed group's timeline: a header with the group's cover, counts, pins and action
 * buttons, then a list of the group's feeds. onCreate reads the FeedGroupInfo from the intent and
 * builds the views, and onResume calls loadGroupInfo, which fetches the group with its pins,
 * renders it with bindGroupInfo and then loads feeds. Feeds come in pages of ten: reloadFeeds
 * replaces the list, loadPreviousFeeds prepends feeds newer than the top row, and loadmore, driven
 * by onScroll, appends older ones. The feedItems list is shared with the adapter, and server
 * events, FeedListeners callbacks and click handlers edit its rows in place before calling
 * notifyDataSetChanged. Requests go into a CompositeDisposable that onPause clears; the
 * event-relay subscription is held apart and is disposed only in onDestroy.
 */
package com.peltavex.teamup.ui.timeline.group;

import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.collections.CollectionsKt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.FeedGroupExitCondition;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedGroupPin;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.SubscriptionResult;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkPathFinderActivity;
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingMainActivity;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.post.PostFeedActivity;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.publicfeedgroup.StateChange;
import com.peltavex.teamup.ui.search.feed.SearchFeedActivity;
import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

import unnamed.ConnectivityReceiver;
import unnamed.ColorUtils;
import unnamed.SnackbarUtils;
import unnamed.ProfileInfo;
import unnamed.ClickSuppressor;
import de.greenrobot.event.EventBus;
import unnamed.BookmarkAlertDialog;
import androidx.appcompat.app.ActionBar;
import unnamed.FeedListeners;
import unnamed.PeopleNavigator;
import unnamed.FeatureFlags;
import unnamed.FeedRefreshRegistry;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import androidx.appcompat.content.res.AppCompatResources;
import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.ViewUtils;
import unnamed.FeedItemMapper;
import unnamed.FeedWriterInfo;
import unnamed.BaseActivity2;
import unnamed.NoteWay;
import unnamed.NoteSubscribeType;
import unnamed.FeedTimelineAdapter;
import unnamed.AlertDialogBuilder;
import unnamed.FeedGroupPinAdapter;
import unnamed.EventHub;
import androidx.core.content.ContextCompat;
import unnamed.FeedRepository;
import unnamed.ProfileRepository;
import unnamed.TeamNewsBadgeCounter;
import unnamed.TeamRepository;
import unnamed.PostEvent;
import unnamed.GetFeedsUseCase;
import unnamed.LoadingDialog;
import unnamed.ParseException2;
import unnamed.RelayHolder;
import unnamed.VoteType;
import unnamed.FeedGroupRepository2;
import unnamed.TeamUpApiClient;
import unnamed.SchedulerProvider;
import unnamed.TeamUpUtils;
import unnamed.AppSettings;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TimeLineGroupMainActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, FeedListeners.FeedListener {
    /**
     * Passed to FeedTimelineAdapter in onCreate as the adapter's first argument.
     */
    public static final String TAG = TimeLineGroupMainActivity.class.getSimpleName();
    /**
     * Points at the live activity from onCreate until onDestroy sets it back to null.
     */
    public static TimeLineGroupMainActivity instance = null;
    /**
     * Static map from feedGroupId to the last FeedGroupInfo given to bindGroupInfo, kept for the
     * life of the process and shared by every instance; onCreate reads it to draw the header
     * before the network answers.
     */
    public static HashMap<Long, FeedGroupInfo> feedGroupCache = new HashMap<>();
    /**
     * Assigned from TeamUpApiClient.instance in onCreate and used for group lookups, starring and
     * like requests, so it must not be used before onCreate.
     */
    public TeamUpApiClient groupService;
    /**
     * Read in onCreate from teamRepository; feed events compare their user ids against it to
     * decide whether the liked flag or user.exit handling applies to this user.
     */
    public long currentUserId;
    @Inject
    public FeedRepository feedRepository;
    /**
     * Each page load runs feedPageLoader.getFeeds and then flatMaps the result through
     * feedEnricher.map, which turns it into the FeedWriterInfo rows that feedItems holds.
     */
    @Inject
    public GetFeedsUseCase feedPageLoader;
    @Inject
    public FeedItemMapper feedEnricher;
    @Inject
    public TeamRepository teamManager;
    /**
     * Used for the group-with-pins load and, through getApi(), for the subscribe, unsubscribe and
     * exit-condition calls.
     */
    @Inject
    public FeedGroupRepository2 apiClient;
    /**
     * Supplies currentUserId and the team info whose profileImage drives loadCover.
     */
    @Inject
    public ProfileRepository teamRepository;
    @Inject
    public TeamNewsBadgeCounter teamChangeNotifier;
    @Inject
    public PeopleNavigator colleagueNavigator;
    @Inject
    public EventHub eventSource;
    @Inject
    public BookmarkAlertDialog bookmarkNavigator;
    @Inject
    public RelayHolder teamSwitchManager;
    public Toolbar toolbar;
    public ActionBar actionBar;
    /**
     * Starts as the intent extra and is replaced by each bindGroupInfo call; nearly every method
     * reads teamId or feedGroupId from it, so it must be non-null from onCreate on.
     */
    public FeedGroupInfo feedGroupInfo;
    public View headerView;
    public ImageView headerImage;
    public JRCircleImageView headerCircleImage;
    public TextView groupNameView;
    public TextView groupDescriptionView;
    public TextView userCountView;
    public TextView feedCountView;
    public TextView publicInfoView;
    public ImageView userCountIcon;
    public ImageView feedCountIcon;
    public ImageView publicInfoIcon;
    public ImageView bookmarkButton;
    public ImageView colleagueButton;
    public ImageView settingButton;
    public ImageView historyButton;
    public ListView pinListView;
    public FeedGroupPinAdapter pinAdapter;
    public Button subscribeButton;
    public ImageView postButton;
    public View footerView;
    public ImageView footerLogo;
    public ProgressBar footerProgress;
    public SwipeRefreshLayout swipeLayout;
    public ListView feedListView;
    public MenuItem searchMenuItem;
    public JRCircleImageView teamSwitchProfile;
    public ImageView teamSwitchBadge;
    /**
     * The same list instance handed to feedAdapter in onCreate. Index 0 holds the newest row
     * because loadPreviousFeeds prepends there, and the last index holds the oldest because
     * loadmore appends there.
     */
    public ArrayList<FeedWriterInfo> feedItems;
    public FeedTimelineAdapter feedAdapter;
    /**
     * Set when a pull or resume refresh starts and cleared by finishRefresh.
     */
    public Boolean refreshing = false;
    /**
     * Stops onScroll from starting a second older-page request. onScroll sets it before calling
     * loadmore; it is reset when loadmore gets a non-empty page or when reloadFeeds succeeds.
     * After an empty page or a load-more error it stays true, so no further older pages load until
     * the next full reload.
     */
    public Boolean loadingMore = false;
    public LoadingDialog loadingDialog;
    /**
     * Stays false until the first bindGroupInfo, so onCreateOptionsMenu keeps the search item
     * disabled until group data has been drawn.
     */
    public boolean menuEnabled = false;
    /**
     * Created in onCreate. onPause calls clear() rather than dispose(), which cancels running
     * requests but lets onResume add new ones to the same container.
     */
    public CompositeDisposable disposables = null;
    /**
     * Held outside disposables so the clear in onPause does not stop event handling; only
     * onDestroy disposes it.
     */
    public Disposable eventSubscription = null;
    /**
     * Set by onItemLongClick and cleared by the next onItemClick, which it causes to be ignored.
     */
    public boolean suppressItemClick = false;
    /**
     * When true, onResume takes the full-reload path even if rows are already loaded, and that
     * path sets it back to false.
     */
    public boolean pendingRefresh;

    /**
     * Subscriber for the team-info request made in onResume; a null profile leaves the current
     * cover image unchanged.
     */
    public void onProfileLoaded(ProfileInfo e) throws Exception {
        if (e != null) {
            loadCover(e.profileImage);
        }
    }

    /**
     * Same as onProfileLoaded but with no null check; onCreateOptionsMenu subscribes it.
     */
    public void onProfileUpdated(ProfileInfo e) throws Exception {
        loadCover(e.profileImage);
    }

    /**
     * Shows a wait dialog and deletes the feed on the server. On success it does not touch
     * feedItems itself; it tracks the delete and broadcasts through
     * FeedListeners.notifyFeedDeleted, a registry this activity joined in onCreate. Any failure
     * goes to showError.
     */
    public void deleteFeedItem(final FeedInfo feedInfo, final View view) {
        // A new dialog replaces the field each time, and onPause dismisses whatever dialog the
        // field holds at that moment.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showMessage("", getString(R.string.please_wait));

        Disposable disposable = feedRepository.deleteFeed(feedInfo.feedId).compose(SchedulerProvider.completableTransformer).subscribe(() -> {
            TeamUpUtils.trackPostDeleteEvent();
            FeedListeners.notifyFeedDeleted(feedInfo.feedId);
            // The dialog may already be closed by onPause, so both callbacks check it before
            // dismissing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }, (throwable) -> {
            showError(throwable);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
        // Once added here, the clear in onPause cancels a pending delete, so neither callback runs
        // after the pause.
        this.disposables.add(disposable);
    }

    /**
     * Receives each server event from the relay subscribed in onCreate, on the main thread, and
     * branches on the type string. Most branches find the row whose feedId matches the event, copy
     * one or two fields into it, redraw the adapter and rebroadcast through FeedListeners.
     * Branches that end in return skip nothing further, since every branch is exclusive.
     */
    public void onFeedEvent(EventInfo eventInfo) throws Exception {
        String type = eventInfo.type;
        // A new post arrives. If the first visible position is 0 (the header), the list is
        // reloaded from the top; otherwise newer feeds are prepended with the scroll position
        // kept, so the row the user is reading does not move.
        if (type.equals("feed.feed") || type.equals("feed.tagfeed")) {
            if (feedListView.getFirstVisiblePosition() == 0) {
                reloadFeeds();
            } else {
                loadPreviousFeeds(true);
            }
            return;
        } else if (type.equals("feed.changefeed")) {
            // An edited feed: only a row already in the list is refreshed, and the lookup ends at
            // the first match.
            for (FeedWriterInfo item : feedItems) {
                FeedInfo feedInfo = item.getFeedInfo();
                if (feedInfo.feedId == eventInfo.feed.feedId) {
                    // Asks for one feed after feedId - 1; for feed 500 that is After(499), so the
                    // first feed past 499 is requested. refreshFeedInfo then copies that result's
                    // content and tags into this row.
                    Disposable disposable = feedRepository.getFeeds(1, new NoteWay.After(feedInfo.feedId - 1), null, null, null, null, null, null)
                            .compose(SchedulerProvider.ioToMainThreadSchedulers())
                            .subscribe((value) -> {
                                refreshFeedInfo(feedInfo, value);
                            }, Throwable::printStackTrace);
                    disposables.add(disposable);
                    break;
                }
            }
            return;
        } else if (type.equals("feed.removefeed")) {
            // A deleted feed: its row is removed and the deletion is rebroadcast.
            for (FeedWriterInfo item : feedItems) {
                FeedInfo feedInfo = item.getFeedInfo();
                if (feedInfo.feedId == eventInfo.feed.feedId) {
                    // Removing during a for-each is only allowed because of the break right after;
                    // without it the next iteration would throw ConcurrentModificationException.
                    feedItems.remove(item);
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedDeleted(feedInfo.feedId);
                    break;
                }
            }
            // With fewer than 5 rows left the list is reloaded to fill it again. This check runs
            // even when no row matched the event.
            if (feedAdapter.getCount() < 5) {
                reloadFeeds();
            }
            return;
        } else if (type.equals("feed.reply") || (type.equals("feed.tagreply"))) {
            // Replies added: the new replyCount is copied into the row and rebroadcast with
            // notifyFeedRemoved, whose handler here copies replyCount too.
            for (FeedWriterInfo item : feedItems) {
                FeedInfo feedInfo = item.getFeedInfo();
                if (feedInfo.feedId == eventInfo.feed.feedId) {
                    feedInfo.replyCount = eventInfo.feed.replyCount;
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedRemoved(feedInfo);
                    break;
                }
            }
            return;
        } else if (type.equals("feed.removereply")) {
            // Replies removed: handled exactly like the added-reply branch, by copying the new
            // replyCount from the event.
            for (FeedWriterInfo item : feedItems) {
                FeedInfo feedInfo = item.getFeedInfo();
                if (feedInfo.feedId == eventInfo.feed.feedId) {
                    feedInfo.replyCount = eventInfo.feed.replyCount;
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedRemoved(feedInfo);
                    break;
                }
            }
            return;
        } else if (type.equals("feed.like")) {
            for (FeedWriterInfo item : feedItems) {
                FeedInfo feedInfo = item.getFeedInfo();
                if (feedInfo.feedId == eventInfo.feed.feedId) {
                    feedInfo.likeCount = eventInfo.feed.likeCount;
                    // The liked flag only changes when the current user did the liking; likes by
                    // others only move the count.
                    if (eventInfo.feed.userId == currentUserId) {
                        feedInfo.liked = 1;
                    }
                    feedAdapter.notifyDataSetChanged();
                    // notifyFeedPinned carries likeCount and liked, the two fields onFeedPinned
                    // copies.
                    FeedListeners.notifyFeedPinned(feedInfo);
                    break;
                }
            }
            return;
        } else if (type.equals("feed.removelike")) {
            for (FeedWriterInfo item : feedItems) {
                FeedInfo feedInfo = item.getFeedInfo();
                if (feedInfo.feedId == eventInfo.feed.feedId) {
                    feedInfo.likeCount = eventInfo.feed.likeCount;
                    // Mirrors the like branch: the count always follows the event, and liked is
                    // cleared only for the current user.
                    if (eventInfo.feed.userId == currentUserId) {
                        feedInfo.liked = 0;
                    }
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedPinned(feedInfo);
                    break;
                }
            }
            return;
        } else if (type.equals("feed.bookmark")) {
            for (FeedWriterInfo item : feedItems) {
                FeedInfo feedInfo = item.getFeedInfo();
                if (feedInfo.feedId == eventInfo.feed.feedId) {
                    // Copies the bookmark id and rebroadcasts with notifyFeedAdded, whose handler
                    // copies bookmarkId.
                    feedInfo.bookmarkId = eventInfo.feed.bookmarkId;
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedAdded(feedInfo);
                    break;
                }
            }
        } else if (eventInfo.type.equalsIgnoreCase("user.exit") || eventInfo.type.equalsIgnoreCase("user.block")) {
            // Acts only when the current user is among the users who left or were blocked; every
            // row from that team is then dropped.
            if (eventInfo.user.userIds != null && eventInfo.user.userIds.contains(currentUserId)) {
                // Index loop with i-- after each removal so the element that shifts into slot i is
                // checked too. With rows A(team 3), B(team 3), C(team 4) and team 3 leaving,
                // removing A at i = 0 moves B to 0, and i-- makes the next pass look at 0 again.
                for (int i = 0; i < feedItems.size(); i++) {
                    if (feedItems.get(i).getFeedInfo().teamId == eventInfo.user.teamId) {
                        feedItems.remove(i);
                        i--;
                    }
                }
                feedAdapter.notifyDataSetChanged();
                // With 10 or fewer rows left, the list is reset and scrolled to the top and the
                // spinner is shown before onRefresh. This is posted so it runs after the list has
                // laid out the smaller data set.
                if (feedItems.size() <= 10) {
                    feedListView.post(() -> {
                        ViewUtils.resetListView(feedListView);
                        feedListView.setSelection(0);
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                    });
                }
            }
        } else if (eventInfo.type.equals("feedgroup.detach")) {
            // Finishes if any loaded row belongs to the detached group. The test rests on the
            // rows, so with an empty feedItems the activity stays open.
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getFeedInfo().feedGroupId == eventInfo.feedGroup.feedGroupId) {
                    finish();
                }
            }
        } else if (eventInfo.type.equals("feedgroup.config")) {
            // A config change for this group. loadGroupInfo(false) redraws the header and fetches
            // newer feeds; the separate lookup then copies the new groupName into every row of the
            // group.
            if (feedGroupInfo.feedGroupId == eventInfo.feedGroup.feedGroupId) {
                loadGroupInfo(false);
                Disposable disposable = groupService.getFeedGroupInfo(eventInfo.feedGroup.feedGroupId).compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe((value) -> {
                            if (value != null) {
                                for (FeedWriterInfo item : feedItems) {
                                    FeedInfo feedInfo = item.getFeedInfo();
                                    if (feedInfo.feedGroupId == eventInfo.feedGroup.feedGroupId) {
                                        feedInfo.groupName = value.groupName;
                                    }
                                }
                                feedAdapter.notifyDataSetChanged();
                            }
                        }, (error) -> {
                            // Only IO errors are printed; any other error is dropped without a
                            // dialog.
                            if (error instanceof IOException) {
                                error.printStackTrace();
                            }
                        });
                disposables.add(disposable);
            }
            return;
        } else if (eventInfo.type.equalsIgnoreCase("organization.update")) {
            // Only a redraw is needed, with no row data changing.
            feedAdapter.notifyDataSetChanged();
            return;
        } else if (eventInfo.type.equals("feedgroup.publicjoin")) {
            // A public-group update for this group. A deleted group finishes the screen, and the
            // finish override then reports the new state to the caller; otherwise the subscription
            // flag and counts are copied in. A user who is no longer subscribed also loses the
            // star, so the bookmark button shows unselected after bindGroupInfo.
            if (feedGroupInfo.feedGroupId == eventInfo.feedGroup.feedGroupId) {
                feedGroupInfo.isGroupDeleted = eventInfo.feedGroup.isGroupDeleted;
                if (feedGroupInfo.isGroupDeleted == 1) {
                    finish();
                } else {
                    feedGroupInfo.isSubscribed = eventInfo.feedGroup.isSubscribed;
                    feedGroupInfo.userCount = eventInfo.feedGroup.userCount;
                    feedGroupInfo.feedCount = eventInfo.feedGroup.feedCount;
                    if (!eventInfo.feedGroup.isSubscribed()) {
                        feedGroupInfo.starred = 0;
                    }
                    bindGroupInfo(feedGroupInfo);
                    feedAdapter.notifyDataSetChanged();
                }
            }
        } else if (eventInfo.type.equals("vote.detach")) {
            // Vote events act only when flagged is set; the adapter then changes the status of the
            // vote with that id to NO or END.
            if (eventInfo.flagged) {
                feedAdapter.updateVoteStatus(eventInfo.vote.voteId, VoteType.NO);
            }
        } else if (eventInfo.type.equals("vote.end")) {
            if (eventInfo.flagged) {
                feedAdapter.updateVoteStatus(eventInfo.vote.voteId, VoteType.END);
            }
        }
    }

    /**
     * Success handler for subscribeGroup: marks the group subscribed, takes the counts from the
     * server result and rebinds, so the header and the subscribe button show the new state.
     */
    public void onSubscribed(SubscriptionResult subscriptionResult) throws Exception {
        feedGroupInfo.isSubscribed = 1;
        feedGroupInfo.userCount = subscriptionResult.userCount;
        feedGroupInfo.feedCount = subscriptionResult.feedCount;
        bindGroupInfo(feedGroupInfo);
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * Success handler for unsubscribeGroup. The star is cleared with the subscription. A userCount
     * of 0 closes the screen; otherwise the header is rebound.
     */
    public void onUnsubscribed(SubscriptionResult subscriptionResult) throws Exception {
        feedGroupInfo.isSubscribed = 0;
        feedGroupInfo.userCount = subscriptionResult.userCount;
        feedGroupInfo.feedCount = subscriptionResult.feedCount;
        feedGroupInfo.starred = 0;
        if (feedGroupInfo.userCount == 0) {
            finish();
        } else {
            bindGroupInfo(feedGroupInfo);
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the group with its pins and, on success, posts a PostEvent for this group on
     * EventBus, renders the header, and then picks how to load feeds: a full reloadFeeds when
     * reload is true or nothing is loaded yet, or else loadPreviousFeeds(true) to prepend newer
     * feeds without moving the scroll. Errors go to handleLoadError.
     */
    public final void loadGroupInfo(boolean reload) {
        Disposable disposable = apiClient.loadFeedGroupWithPins(feedGroupInfo.feedGroupId)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe((value) -> {
                    EventBus.getDefault().post(PostEvent.create(feedGroupInfo.feedGroupId));
                    bindGroupInfo(value);
                    if (reload) {
                        reloadFeeds();
                    } else if (feedItems.isEmpty()) {
                        reloadFeeds();
                    } else {
                        loadPreviousFeeds(true);
                    }
                }, this::handleLoadError);
        disposables.add(disposable);
    }

    /**
     * Draws the team-switch avatar. teamSwitchProfile exists only after onCreateOptionsMenu, so
     * calls made earlier return without doing anything. An empty URL loads the default drawable;
     * any other URL is resized to 400 first.
     */
    public final void loadCover(String coverImage) {
        if (teamSwitchProfile == null) {
            return;
        }

        String cover = coverImage;
        boolean isDefault = false;
        if (ViewUtils.isEmpty(cover)) {
            isDefault = true;
            cover = "";
        }
        if (isDefault) {
            teamSwitchProfile.loadImage(cover, R.drawable.colleague_thumb_default);
        } else {
            teamSwitchProfile.loadImage(TeamUpUtils.resizeImageUrl(cover, 400), R.drawable.colleague_thumb_default);
        }
    }

    /**
     * Called from the subscribe toggle when the user is already subscribed. It fetches the
     * server's exit condition and passes it to showExitDialog; failures go to showError.
     */
    public final void checkExitCondition(long feedGroupId) {
        Single<FeedGroupExitCondition> single = apiClient.getApi().getFeedGroupExitCondition(feedGroupId);
        Disposable disposable = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((value) -> {
                    showExitDialog(value, feedGroupId);
                }, this::showError);
        disposables.add(disposable);
    }

    /**
     * The first matching case wins. alone == 1 asks to leave and delete. subManagerAvailable == 1
     * only informs, since its yes button has no action. subManagerState == 2 asks to give up the
     * admin role and leave. isFrozen == 1 shows a message with no buttons set. In any other case
     * the group is left at once with no dialog, and the method returns before show().
     */
    public final void showExitDialog(FeedGroupExitCondition exitCondition, long feedGroupId) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        if (exitCondition.alone == 1) {
            alertDialogBuilder.setContent(R.string.dialog_group_exit_and_delete);
            alertDialogBuilder.setPositiveButton(R.string.dialog_yes, view -> {
                // 그룹 탈퇴
                unsubscribeGroup(feedGroupId);
            });
            alertDialogBuilder.setNegativeButton(R.string.dialog_no, null);
        } else if (exitCondition.subManagerAvailable == 1) {
            alertDialogBuilder.setContent(R.string.dialog_group_exit_designate_new_admin);
            alertDialogBuilder.setPositiveButton(R.string.dialog_yes, null);
        } else if (exitCondition.subManagerState == 2) {
            alertDialogBuilder.setContent(R.string.dialog_group_exit_admin_giveup);
            alertDialogBuilder.setPositiveButton(R.string.dialog_yes, view -> {
                // 그룹 탈퇴
                unsubscribeGroup(feedGroupId);
            });
            alertDialogBuilder.setNegativeButton(R.string.dialog_no, null);
        } else if (feedGroupInfo.isFrozen == 1) {
            alertDialogBuilder.setContent(R.string.exit_funit_feed_group_detail);
        } else {
            unsubscribeGroup(feedGroupId);
            return;
        }
        alertDialogBuilder.show();
    }

    /**
     * Subscribes on an IO thread and handles the result on the main thread, where onSubscribed
     * updates the header; errors go to showError.
     */
    public final void subscribeGroup(long feedGroupId) {
        Single<SubscriptionResult> single = apiClient.getApi().edgeApi.subscribeFeedGroup(feedGroupId);
        Disposable disposable = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubscribed, this::showError);
        disposables.add(disposable);
    }

    /**
     * Same flow as subscribeGroup; the result goes to onUnsubscribed, which may finish the screen.
     */
    public final void unsubscribeGroup(long feedGroupId) {
        Single<SubscriptionResult> single = apiClient.getApi().unsubscribeFeedGroup(feedGroupId);
        Disposable disposable = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnsubscribed, this::showError);
        disposables.add(disposable);
    }

    /**
     * Draws the header from model and makes model the current group: it is stored in the field, in
     * the adapter and in the static cache. Callers are loadGroupInfo, the cache lookup in
     * onCreate, and handlers that change the group locally (subscription, starring, events).
     */
    public final void bindGroupInfo(FeedGroupInfo model) {
        feedGroupInfo = model;

        // update model
        feedAdapter.feedGroupInfo = model;
        // The adapter gets the same subscribe type that later decides the header buttons and the
        // menu.
        feedAdapter.subscribeType = ColorUtils.getSubscribeType(model);

        // update cache
        feedGroupCache.put(feedGroupInfo.feedGroupId, feedGroupInfo);
        // The title follows the latest group name, not the intent's copy.
        actionBar.setTitle(feedGroupInfo.groupName);

        String coverOrg = "";
        String coverThum = "";
        // Both URLs are requested at size 400. A group with no thumbnail keeps empty strings,
        // which switch the loads below to bundled drawables.
        if (model.thumbnail != null) {
            coverOrg = model.thumbnail.getUrl(400);
            coverThum = model.thumbnail.getUrl(400);
        }
        // An empty URL loads the bg_team_cover resource; otherwise the URL is wrapped in
        // ParseException2. thumbnail(0.1f) first shows a copy at 10% size, then the image is
        // center-cropped and blurred into the header background.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap()
                .load(TextUtils.isEmpty(coverOrg) ? Integer.valueOf(R.drawable.bg_team_cover) : new ParseException2(coverOrg)).thumbnail(0.1f);
        ((RequestBuilder<Bitmap>) requestBuilder.transform(new CenterCrop(), new BlurTransformation()))
                .into(headerImage);
        headerCircleImage.loadImage(coverThum, R.drawable.cover_01);
        groupNameView.setText(model.groupName);
        // The description is shown only when it has text; this method never hides it otherwise.
        if (!TextUtils.isEmpty(model.description)) {
            groupDescriptionView.setText(model.description);
            groupDescriptionView.setVisibility(View.VISIBLE);
        }
        // userCount and feedCount fill format arguments in the string resources; both rows are
        // shown once data is bound.
        userCountView.setText(getString(R.string.group_member_count, model.userCount));
        userCountView.setVisibility(View.VISIBLE);
        userCountIcon.setVisibility(View.VISIBLE);

        feedCountView.setText(getString(R.string.group_feed_count, model.feedCount));
        feedCountView.setVisibility(View.VISIBLE);
        feedCountIcon.setVisibility(View.VISIBLE);

        // Public and private groups get different text and lock icons; the chosen text is also
        // formatted with feedCount.
        int textRes = model.isPublic() ? R.string.open_info : R.string.private_info;
        int drawableRes = model.isPublic() ? R.drawable.ic_un_lock : R.drawable.ic_lock;
        publicInfoView.setText(getString(textRes, model.feedCount));
        Drawable icon = ContextCompat.getDrawable(TimeLineGroupMainActivity.this, drawableRes);
        publicInfoIcon.setImageDrawable(icon);
        publicInfoView.setVisibility(View.VISIBLE);
        publicInfoIcon.setVisibility(View.VISIBLE);

        ViewUtils.setVisibility(bookmarkButton, View.VISIBLE);
        // Selected means starred; the onClick bookmark handler reads the same starred value to
        // decide between unstarring and opening the path finder.
        bookmarkButton.setSelected(feedGroupInfo.starred != 0);

        // With no pins the pin list is hidden; otherwise the adapter's items are replaced, not
        // appended.
        if (model.pins == null || model.pins.isEmpty()) {
            pinListView.setVisibility(View.GONE);
        } else {
            pinListView.setVisibility(View.VISIBLE);
            pinAdapter.items.clear();
            pinAdapter.items.addAll(model.pins);
            pinAdapter.notifyDataSetChanged();

            // size the pin list to fit all of its rows
            int totalHeight = 0;
            // Each row is built and measured with MeasureSpec.UNSPECIFIED (the value 0) in both
            // directions to get its natural height. The pin list sits inside feedListView's
            // header, so its height is set from its rows here.
            for (int i = 0; i < pinAdapter.getCount(); i++) {
                View listItem = pinAdapter.getView(i, null, pinListView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = pinListView.getLayoutParams();
            int divHeight = pinListView.getDividerHeight();
            // Dividers fall only between rows, so there are count - 1 of them. For 3 rows of 60 px
            // with a 2 px divider: 180 + 2 * 2 = 184 px.
            layoutParams.height = ((pinAdapter.getCount() - 1) * divHeight) + totalHeight;
            pinListView.setLayoutParams(layoutParams);
        }

        if (FeatureFlags.INSTANCE.isColleagueButtonEnabled()) {
            ViewUtils.setVisibility(colleagueButton, View.VISIBLE);
        }
        ViewUtils.setVisibility(settingButton, View.VISIBLE);
        ViewUtils.setVisibility(historyButton, View.VISIBLE);

        final NoteSubscribeType subscribeType = ColorUtils.getSubscribeType(model);
        // Opens the menu from the first bind on. The search item is updated directly because the
        // menu may have been built before any group data arrived; a still-null searchMenuItem is
        // skipped by updateMenuItems.
        menuEnabled = true;
        updateMenuItems(Arrays.asList(searchMenuItem), menuEnabled, subscribeType);

        int visible = View.VISIBLE;
        if (subscribeType == NoteSubscribeType.NON_SUBSCRIBE) { // 비가입
            visible = View.GONE;
        }

        // All four header buttons are hidden for NON_SUBSCRIBE groups and made visible for any
        // other type.
        for (View view : Arrays.asList(bookmarkButton, colleagueButton, historyButton, settingButton)) {
            ViewUtils.setVisibility(view, visible);
        }

        // Chosen by the ordinal of subscribeType, so this relies on NoteSubscribeType's
        // declaration order. Ordinal 1 shows the subscribe label in the primary color, ordinal 2
        // shows the exit label on the _80000000 color, and any other ordinal hides the button.
        int color = MaterialColors.getColor(subscribeButton, R.attr.colorPrimary);
        int label = R.string.subscribe_public_group;
        switch (subscribeType.ordinal()) {
            case 1:
                visible = View.VISIBLE;
                break;
            case 2:
                visible = View.VISIBLE;
                label = R.string.exit_public_group;
                color = ContextCompat.getColor(this, R.color._80000000);
                break;
            default:
                visible = View.GONE;
                break;
        }
        ViewUtils.setVisibility(subscribeButton, visible);
        subscribeButton.setText(getString(label));
        subscribeButton.setBackgroundColor(color);
    }

    /**
     * An item is visible and enabled only when menuEnabled is true and the type is not
     * NON_SUBSCRIBE. Null items are skipped because searchMenuItem is null until the menu has been
     * inflated.
     */
    public final void updateMenuItems(final List<MenuItem> items, boolean menuEnabled, NoteSubscribeType subscribeType) {
        boolean visible = menuEnabled && subscribeType != NoteSubscribeType.NON_SUBSCRIBE;
        for (MenuItem item : items) {
            if (item == null) {
                continue;
            }
            item.setEnabled(visible);
            item.setVisible(visible);
        }
    }

    /**
     * FeedListeners callback: copies only bookmarkId into the matching row.
     */
    @Override
    public void onFeedAdded(FeedInfo feedInfo) {
        for (FeedWriterInfo item : feedItems) {
            FeedInfo feedInfo1 = item.getFeedInfo();
            if (feedInfo1.feedId == feedInfo.feedId) {
                feedInfo1.bookmarkId = feedInfo.bookmarkId;
                feedAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * FeedListeners callback for an edited feed: copies content, length, tags and file data, and
     * parses the tag strings again so the row shows the new tags.
     */
    @Override
    public void onFeedUpdated(FeedInfo feedInfo) {
        for (FeedWriterInfo item : feedItems) {
            FeedInfo feedInfo1 = item.getFeedInfo();
            if (feedInfo1.feedId == feedInfo.feedId) {
                feedInfo1.content = feedInfo.content;
                feedInfo1.len = feedInfo.len;
                feedInfo1.tagFeeds = feedInfo.tagFeeds;
                feedInfo1.parseTagFeeds(feedInfo.tagFeeds);
                feedInfo1.tagUsers = feedInfo.tagUsers;
                feedInfo1.parseTagUsers(feedInfo.tagUsers);
                feedInfo1.fileCount = feedInfo.fileCount;
                feedInfo1.mediaCount = feedInfo.mediaCount;
                feedInfo1.files = feedInfo.files;
                feedAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * FeedListeners callback that copies only replyCount; the row itself stays in the list.
     */
    @Override
    public void onFeedRemoved(FeedInfo feedInfo) {
        for (FeedWriterInfo item : feedItems) {
            FeedInfo feedInfo1 = item.getFeedInfo();
            if (feedInfo1.feedId == feedInfo.feedId) {
                feedInfo1.replyCount = feedInfo.replyCount;
                feedAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * FeedListeners callback that copies likeCount and liked, which keeps like state in step with
     * other screens.
     */
    @Override
    public void onFeedPinned(FeedInfo feedInfo) {
        for (FeedWriterInfo item : feedItems) {
            FeedInfo feedInfo1 = item.getFeedInfo();
            if (feedInfo1.feedId == feedInfo.feedId) {
                feedInfo1.likeCount = feedInfo.likeCount;
                feedInfo1.liked = feedInfo.liked;
                feedAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Every row of the group is renamed, so the loop has no break; a single redraw follows the
     * loop.
     */
    @Override
    public void onFeedRenamed(long feedGroupId, String name) {
        for (FeedWriterInfo item : feedItems) {
            FeedInfo feedInfo1 = item.getFeedInfo();
            if (feedInfo1.feedGroupId == feedGroupId) {
                feedInfo1.groupName = name;
            }
        }
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * The under-5 reload runs whether or not a row had this feedId.
     */
    @Override
    public void deleteFeed(long feedId) {
        for (FeedWriterInfo item : feedItems) {
            FeedInfo feedInfo1 = item.getFeedInfo();
            if (feedInfo1.feedId == feedId) {
                // The break after the removal is what keeps the for-each from throwing
                // ConcurrentModificationException.
                feedItems.remove(item);
                feedAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (feedAdapter.getCount() < 5) {
            reloadFeeds();
        }
    }

    /**
     * Error path of loadGroupInfo. Every branch stops the refresh spinner first. An IO error only
     * logs, so the screen keeps what it has. Any other error posts a type-2 PostEvent for this
     * group. An HttpException with 403 shows the signed-out message, any other HTTP code returns
     * without a dialog, and a non-HTTP error shows the generic message; both dialogs finish the
     * activity when dismissed.
     */
    public void handleLoadError(Throwable e) throws Exception {
        if (e instanceof IOException) {
            finishRefresh();
            e.printStackTrace();
        } else {
            finishRefresh();
            EventBus eventBus = EventBus.getDefault();
            PostEvent event = new PostEvent();
            event.type = 2;
            event.feedGroupId = feedGroupInfo.feedGroupId;
            eventBus.post(event);

            if (e instanceof HttpException) {
                HttpException error = (HttpException) e;
                if (error.code() != HttpURLConnection.HTTP_FORBIDDEN) {
                    return;
                }
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
                dialogBuilder.setMessage(R.string.feed_group_already_sign_out);
                dialogBuilder.dialog.setOnDismissListener((dialog) -> {
                    finish();
                });
                dialogBuilder.show();
            } else {
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
                dialogBuilder.setMessage(R.string.occur_error);
                dialogBuilder.dialog.setOnDismissListener((dialog) -> {
                    finish();
                });
                dialogBuilder.show();
            }
        }
    }

    /**
     * Every exit goes through here, including the home button and event handlers. For public
     * groups the current id, subscription, counts and deletion flag go back to the caller as a
     * StateChange under "visitTimelineFinished". It reads feedGroupInfo, so it needs that field
     * set.
     */
    @Override
    public void finish() {
        if (feedGroupInfo.isPublic()) {
            Intent result = new Intent();
            result.putExtra("visitTimelineFinished", new StateChange(feedGroupInfo.feedGroupId, feedGroupInfo.isSubscribed, feedGroupInfo.userCount, feedGroupInfo.feedCount, feedGroupInfo.isGroupDeleted));
            setResult(Activity.RESULT_OK, result);
        }
        super.finish();
    }

    /**
     * Can be called any number of times; it clears both the flag and the spinner only when they
     * are set.
     */
    public final void finishRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches up to 10 feeds newer than the top row and puts them at the front. With an empty list
     * there is no anchor id, so it returns, and callers that need a first page use reloadFeeds
     * instead.
     */
    public final void loadPreviousFeeds(final boolean keepPosition) {
        if (feedItems.isEmpty()) {
            return;
        }

        final long latestFeedId = feedItems.get(0).getFeedInfo().feedId;
        final long teamId = this.feedGroupInfo.teamId;
        Disposable disposable = feedPageLoader.getFeeds(new GetFeedsUseCase.GetFeedsParameter(10,
                new NoteWay.After(latestFeedId),
                teamId,
                feedGroupInfo.feedGroupId)).flatMap(it -> {
            return feedEnricher.map(new FeedItemMapper.FeedItemMapRequest(teamId, it));
        })
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(value -> {
                    finishRefresh();
                    // The list may have been cleared while the request ran; the result is then
                    // dropped.
                    if (feedItems.isEmpty()) {
                        return;
                    }
                    if (!value.isEmpty()) {
                        feedItems.addAll(0, value);
                        if (keepPosition) {
                            // Records the first visible position and the pixel offset of the top
                            // child before the insert, so the same row can be put back at the same
                            // place.
                            int firstVisibleIndex = feedListView.getFirstVisiblePosition();
                            View top = feedListView.getChildAt(0);
                            final int offset = top != null ? top.getTop() : 0;

                            // 사용자 선택값 유지하면서 새로운 아이템들을 목록에 추가한다.
                            feedListView.post(() -> {
                                feedAdapter.notifyDataSetChanged();
                                // Existing rows move down by the number inserted. With first
                                // visible position 3 at offset -40 and 4 new feeds, the call is
                                // setSelectionFromTop(7, -40). It is posted so it runs after the
                                // adapter change has been applied.
                                feedListView.setSelectionFromTop(firstVisibleIndex + value.size(), offset);
                            });
                        } else {
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Replaces the list with the first page of 10 feeds. The list view, hidden since onCreate, is
     * shown and scrolled to the top, and loadingMore is reset so scrolling can page again.
     */
    public final void reloadFeeds() {
        FeedGroupInfo feedGroupInfo = this.feedGroupInfo;
        long teamId = feedGroupInfo.teamId;
        Disposable disposable = feedPageLoader.getFeeds(new GetFeedsUseCase.GetFeedsParameter(10,
                NoteWay.Initial.INSTANCE,
                teamId,
                feedGroupInfo.feedGroupId)).flatMap(it -> {
            return feedEnricher.map(new FeedItemMapper.FeedItemMapRequest(teamId, it));
        })
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe((list) -> {
                    feedItems.clear();
                    feedItems.addAll(list);
                    feedListView.setVisibility(View.VISIBLE);
                    feedAdapter.notifyDataSetChanged();
                    feedListView.post(() -> {
                        feedListView.setSelection(0);
                    });
                    loadingMore = false;
                    footerLogo.setVisibility(View.VISIBLE);
                    // The footer spinner shows only when the page came back full: 10 rows suggests
                    // more, while 7 rows hides it. A failed reload only stops the refresh spinner.
                    if (feedItems.size() != 10) {
                        footerProgress.setVisibility(View.INVISIBLE);
                    } else {
                        footerProgress.setVisibility(View.VISIBLE);
                    }
                    finishRefresh();
                }, (throwable) -> {
                    finishRefresh();
                });
        disposables.add(disposable);
    }

    /**
     * Fetches up to 10 feeds older than the last row and appends them. An empty page hides the
     * footer spinner and leaves loadingMore true, so onScroll stops asking. A non-empty page
     * resets the flag for the next scroll.
     */
    private void loadmore() {
        if (feedItems.size() != 0) {
            ArrayList<FeedWriterInfo> feeds = feedItems;
            long firstFeedId = feeds.get(feeds.size() - 1).getFeedInfo().feedId;
            final long teamId = this.feedGroupInfo.teamId;
            Disposable disposable = feedPageLoader.getFeeds(new GetFeedsUseCase.GetFeedsParameter(10,
                    new NoteWay.Before(firstFeedId),
                    teamId,
                    feedGroupInfo.feedGroupId)).flatMap(it -> {
                return feedEnricher.map(new FeedItemMapper.FeedItemMapRequest(teamId, it));
            })
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(value -> {
                        feedItems.addAll(value);
                        feedAdapter.notifyDataSetChanged();
                        if (value.isEmpty()) {
                            footerProgress.setVisibility(View.INVISIBLE);
                        } else {
                            loadingMore = false;
                            footerProgress.setVisibility(View.VISIBLE);
                        }
                    }, this::onLoadMoreError);
            disposables.add(disposable);
        }
    }

    /**
     * Hides the footer spinner and shows a network or generic message. loadingMore is not reset
     * here.
     */
    public void onLoadMoreError(Throwable error) throws Exception {
        error.printStackTrace();
        footerProgress.setVisibility(View.INVISIBLE);
        if (error instanceof IOException) {
            showNetworkError();
        } else {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
            dialogBuilder.setMessage(R.string.occur_error);
            dialogBuilder.show();
        }
    }

    /**
     * Request 1706 with RESULT_OK refreshes the screen. Request 2 comes from openTeamSwitch: a
     * snackbar names the new team, its index goes to the selected-id relay, and this screen
     * closes. Request 1 comes from openNewPost and only shows a confirmation snackbar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1706 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            SnackbarUtils.makeSnackbarText(this, String.format(getString(R.string.alert_team_change), teamManager.getCurrentTeamName()), BaseTransientBottomBar.LENGTH_SHORT).show();
            teamSwitchManager.getSelectedIdRelay().accept(teamManager.getCurrentTeamIndexOrThrow());
            finish();
        }

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            SnackbarUtils.makeSnackbarText(this, getString(R.string.post_feed_complete), BaseTransientBottomBar.LENGTH_SHORT).show();
        }
    }

    /**
     * One handler for the header buttons, the pin rows, the subscribe button, the post button and
     * the row views the adapter wires to this listener. Row views carry their data in tags: a
     * FeedInfo, a row position as Integer, or a FeedGroupPin.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();

        switch (id) {
            case R.id.timeline_group_main_header_setting: {
                // Opening settings needs a connection; without one the network message is shown
                // instead.
                if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    openGroupSettings();
                } else {
                    showNetworkError();
                }
            }
            break;
            case R.id.timeline_group_main_header_bookmark: {
                // A starred group is unstarred on the server, where the ternary yields 0 because
                // starred is 1 in this branch, and the header is then rebound. An unstarred group
                // opens the bookmark path finder instead of calling the server.
                final int starred = feedGroupInfo.starred;
                if (starred == 1) {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.showMessage("", loadingDialog.context.getString(R.string.please_wait));
                    Disposable disposable = groupService.setFeedGroup(feedGroupInfo.feedGroupId,
                            null,
                            null,
                            null,
                            starred == 0 ? 1 : 0)
                            .compose(SchedulerProvider.completableTransformer)
                            .subscribe(() -> {
                                this.feedGroupInfo.starred = starred == 0 ? 1 : 0;
                                bindGroupInfo(feedGroupInfo);
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }, error -> {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                showError(error);
                            });
                    disposables.add(disposable);
                    break;
                } else {
                    FeedGroupBookmarkPathFinderActivity.Companion.start(this, feedGroupInfo.teamId, feedGroupInfo.feedGroupId);
                }
            }
            break;
            case R.id.timeline_group_main_header_colleague: {
                colleagueNavigator.openFeedGroupPeople(this, feedGroupInfo.teamId, feedGroupInfo.feedGroupId);
            }
            break;
            case R.id.timeline_group_main_header_history: {
                FeedGroupInfo feedGroupInfo = this.feedGroupInfo;
                startActivity(FileCollectionActivity.createTeamFileJumpIntent(this, feedGroupInfo.teamId, feedGroupInfo));
            }
            break;
            case R.id.item_group_feed_pin_container: {
                // Pin rows carry their FeedGroupPin as the tag; the pin adapter was built with
                // this activity as its listener in onCreate.
                final FeedGroupPin pinItem = (FeedGroupPin) v.getTag();
                startActivity(FeedActivity.createFeedIntent(this, pinItem.feedId, 0));
            }
            break;
            case R.id.subscribe_public_group_toggle_button: {
                String confirmMessage;
                // The confirm text follows the current state. Yes on an unsubscribed group
                // subscribes at once, while a subscribed group goes through checkExitCondition
                // before any unsubscribe.
                if (feedGroupInfo.isSubscribed()) {
                    confirmMessage = getString(R.string.confirm_unsubscribe_public_group, feedGroupInfo.groupName);
                } else {
                    confirmMessage = getString(R.string.confirm_subscribe_public_group, feedGroupInfo.groupName);
                }

                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
                dialogBuilder.message = confirmMessage;
                dialogBuilder.setPositiveButton(R.string.dialog_yes, (view) -> {
                    if (!feedGroupInfo.isSubscribed()) {
                        // 구독
                        subscribeGroup(feedGroupInfo.feedGroupId);
                    } else {
                        // 구독해지
                        checkExitCondition(feedGroupInfo.feedGroupId);
                    }
                });
                dialogBuilder.setNegativeButton(R.string.dialog_no, null);
                dialogBuilder.show();
            }
            break;
            case R.id.timeline_feed_delete: {
                // Asks before deleting; the row leaves the list only after the server delete
                // succeeds.
                final FeedInfo feedInfo = (FeedInfo) v.getTag();
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
                dialogBuilder.setMessage(R.string.question_delete_feed);
                dialogBuilder.setPositiveButton(R.string.dialog_yes, (view) -> deleteFeedItem(feedInfo, view));
                dialogBuilder.setNegativeButton(R.string.dialog_no, null);
                dialogBuilder.show();
            }
            break;
            case R.id.timeline_item_feedgroup: {
                // Tapping a row's group label scrolls the list back to the header.
                feedListView.setSelection(0);
            }
            break;
            case R.id.timeline_item_profile:
            case R.id.timeline_item_username: {
                // Profile views store their FeedInfo under the R.id.feed key, unlike the other row
                // views, which use the plain tag.
                FeedInfo feedInfo = (FeedInfo) v.getTag(R.id.feed);
                UserProfileActivity.Companion.start(this, feedInfo.teamId, feedInfo.userId);
            }
            break;
            case R.id.timeline_item_content:
            case R.id.timeline_item_more: {
                FeedInfo feedInfo = (FeedInfo) v.getTag();
                // A missing tag or a feedId of 0 opens nothing.
                if (feedInfo != null) {
                    long feedId = feedInfo.feedId;
                    if (feedId != 0) {
                        startActivity(FeedActivity.createFeedIntent(this, feedId, 0));
                    }
                }
            }
            break;
            case R.id.timeline_item_reply_layout: {
                FeedInfo feedInfo = (FeedInfo) v.getTag();
                // Opens the feed scrolled to its bottom.
                startActivity(FeedActivity.createMoveToBottomIntent(this, feedInfo.feedId, 0));
            }
            break;
            case R.id.timeline_item_bookmark: {
                // The tag is an index into feedItems, not a list-view position, so it is not
                // shifted for the header.
                final int position = (Integer) v.getTag();
                final FeedWriterInfo writerInfo = feedItems.get(position);
                final FeedInfo feedInfo = writerInfo.getFeedInfo();
                final ImageView bookmarkView = (ImageView) v;

                loadingDialog = new LoadingDialog(this);
                loadingDialog.showMessage("", getString(R.string.please_wait));

                // Requests the opposite of the current state. The server's bookmark value then
                // becomes bookmarkId, the icon is set from it, the change is broadcast, and the
                // bookmark alert is shown.
                Disposable subscription = feedRepository.setBookmark(feedInfo.teamId, feedInfo.feedId, !feedInfo.isBookmarked())
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe((value) -> {
                            feedInfo.bookmarkId = value.bookmark;
                            bookmarkView.setSelected(feedInfo.isBookmarked());
                            FeedListeners.notifyFeedAdded(feedInfo);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            bookmarkNavigator.showBookmarkAlert(TimeLineGroupMainActivity.this, feedInfo.isBookmarked());
                        }, (e) -> {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showError(e);
                        });
                disposables.add(subscription);
            }
            break;
            case R.id.timeline_item_likelayout: {
                // The view stays unclickable until the request ends either way, so a second tap
                // cannot send a second toggle.
                v.setClickable(false);
                int position = (Integer) v.getTag();
                loadingDialog = new LoadingDialog(this);
                loadingDialog.showMessage("", getString(R.string.please_wait));

                final FeedWriterInfo writerInfo = feedItems.get(position);
                final FeedInfo feedInfo = writerInfo.getFeedInfo();
                // A feed that is not liked (liked != 1) gets a like; a liked one gets an unlike.
                final boolean like = feedInfo.liked == 1
                        ? false : true;

                // After the like or unlike, one page of likes (20 from offset 0) is fetched only
                // for its count and liked values. These are written into the row's views directly
                // instead of a full adapter redraw.
                Disposable disposable = (like
                        ? groupService.likeFeed(feedInfo.feedId)
                        : groupService.unlikeFeed(feedInfo.feedId))
                        .andThen(groupService.getFeedLikes(feedInfo.feedId, 20, 0L))
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(value -> {
                            TextView countView = (TextView) v.findViewById(R.id.timeline_item_likecount);
                            ImageView icon = (ImageView) v.findViewById(R.id.timeline_item_likeicon);
                            ColorStateList colorStateList = AppCompatResources.getColorStateList(TimeLineGroupMainActivity.this, R.color.selector_toggle_button);
                            icon.setImageTintList(colorStateList);
                            feedInfo.likeCount = value.count;
                            feedInfo.liked = value.liked;
                            icon.setSelected(feedInfo.liked == 1);
                            countView.setText("" + feedInfo.likeCount);
                            FeedListeners.notifyFeedPinned(feedInfo);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            v.setClickable(true);
                        }, error -> {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            v.setClickable(true);
                            showError(error);
                        });
                disposables.add(disposable);
            }
            break;
            case R.id.timeline_item_extra:
            case R.id.timeline_group_main_post_button: {
                // Non-subscribers get a message instead of the editor; subscribers also need a
                // connection before openNewPost runs.
                NoteSubscribeType subscribeType = ColorUtils.getSubscribeType(feedGroupInfo);
                if (subscribeType == NoteSubscribeType.NON_SUBSCRIBE) {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
                    dialogBuilder.setMessage(R.string.can_not_new_post_before_subscribe);
                    dialogBuilder.show();
                } else {
                    if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                        openNewPost();
                    } else {
                        showNetworkError();
                    }
                }
            }
            break;
        }
    }

    /**
     * Only canWrite == 1 opens the editor, with request code 1, which onActivityResult answers
     * with a snackbar.
     */
    public void openNewPost() {
        if (feedGroupInfo.canWrite == 1) {
            startActivityForResult(PostFeedActivity.newFeedIntent(this, feedGroupInfo), 1);
        } else {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
            dialogBuilder.setMessage(R.string.feed_write_unauthorized);
            dialogBuilder.show();
        }
    }

    /**
     * Request code 2 ties the result to the team-switch branch of onActivityResult.
     */
    public void openTeamSwitch() {
        int requestCode = 2;
        long teamIndex = teamManager.getCurrentTeamIndexOrThrow();

        Intent intent = new Intent(this, TeamSwitchDialogActivity.class);
        intent.putExtra("TEAM_INDEX_EXTRA", teamIndex);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the current group to settings and starts it with FLAG_ACTIVITY_NEW_TASK.
     */
    public void openGroupSettings() {
        Intent intent = new Intent(this, FeedGroupSettingMainActivity.class);
        intent.putExtra("FeedGroupInfo", this.feedGroupInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Order matters here. The theme is set before setContentView so the inflated views use it. The
     * listener registries and disposables exist before any request or callback, and feedGroupInfo
     * comes from the intent before anything reads it. A missing "FeedGroupInfo" extra would fail
     * at the first field access.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentUserId = teamRepository.getMyUserId();
        setTheme(AppSettings.instance.getThemeResId(getResources()));
        setContentView(R.layout.timeline_group_main_view);
        instance = this;

        // Joins both listener registries; onDestroy removes it from each.
        FeedRefreshRegistry.listeners.add(this);
        FeedListeners.listeners.add(this);

        disposables = new CompositeDisposable();

        groupService = TeamUpApiClient.instance;

        feedItems = new ArrayList<>();
        feedGroupInfo = getIntent().getParcelableExtra("FeedGroupInfo");

        // Google Analytics - Trace Group Activity
        long teamId = feedGroupInfo.teamId;
        Tracker tracker = TeamUpUtils.getGaTracker();
        // Sends one screen hit with the team id as custom dimension 1, then clears the screen name
        // so later hits on the shared tracker do not carry it.
        if (tracker != null) {
            HitBuilders.ScreenViewBuilder traceViewBuilder = new HitBuilders.ScreenViewBuilder()
                    .setCustomDimension(1, String.valueOf(teamId));
            tracker.setScreenName("Groupfeed_Groupfeed");
            tracker.send(traceViewBuilder.build());
            tracker.setScreenName(null);
        }

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(feedGroupInfo.groupName);

        // header view
        {
            // Inflated with a null parent and attachToRoot false, because the header is attached
            // through addHeaderView.
            ViewGroup emptyContainer = null;
            headerView = getLayoutInflater().inflate(R.layout.timeline_group_main_header, emptyContainer, false);
            headerImage = headerView.findViewById(R.id.timeline_group_main_header_image);
            headerCircleImage = headerView.findViewById(R.id.timeline_group_main_header_circle_image);
            groupNameView = headerView.findViewById(R.id.timeline_group_main_header_groupname);
            groupDescriptionView = headerView.findViewById(R.id.timeline_group_main_header_group_description);
            userCountView = headerView.findViewById(R.id.timeline_group_main_header_usercount);
            feedCountView = headerView.findViewById(R.id.group_feed_count_text_view);
            publicInfoView = headerView.findViewById(R.id.group_is_public_text_view);
            userCountIcon = headerView.findViewById(R.id.group_user_count_icon_image_view);
            feedCountIcon = headerView.findViewById(R.id.group_feed_count_icon_image_view);
            publicInfoIcon = headerView.findViewById(R.id.group_is_public_icon_image_view);
            bookmarkButton = headerView.findViewById(R.id.timeline_group_main_header_bookmark);
            settingButton = headerView.findViewById(R.id.timeline_group_main_header_setting);
            colleagueButton = headerView.findViewById(R.id.timeline_group_main_header_colleague);
            historyButton = headerView.findViewById(R.id.timeline_group_main_header_history);
            pinListView = headerView.findViewById(R.id.timeline_group_main_header_pins);
            subscribeButton = headerView.findViewById(R.id.subscribe_public_group_toggle_button);

            pinAdapter = new FeedGroupPinAdapter(this, this);
            pinListView.setAdapter(pinAdapter);

            headerImage.setOnClickListener(this);
            headerCircleImage.setOnClickListener(this);
            bookmarkButton.setOnClickListener(this);
            settingButton.setOnClickListener(this);
            colleagueButton.setOnClickListener(this);
            historyButton.setOnClickListener(this);
        }

        // footer view
        {
            ViewGroup emptyContainer = null;
            footerView = getLayoutInflater().inflate(R.layout.timeline_footer_layout, emptyContainer, false);
            footerLogo = footerView.findViewById(R.id.timeline_footer_logo);
            footerProgress = footerView.findViewById(R.id.timeline_footer_progress);
        }

        // swipe layout
        {
            swipeLayout = findViewById(R.id.timeline_group_main_swipe_layout);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeColors(TeamUpUtils.getColorFromAttr(this, R.attr.colorPrimary));
        }

        // list view
        {
            feedListView = findViewById(R.id.timeline_group_main_listview);
            feedListView.setVisibility(View.GONE); // hide

            // The adapter gets the feedItems instance itself, so edits to that list are what it
            // draws.
            feedAdapter = new FeedTimelineAdapter(TAG, this, feedItems, 1, this);
            feedAdapter.clickListener = this;
            // Header and footer are added before setAdapter. The footer is not selectable, and the
            // header takes list position 0, which is why onItemClick subtracts one.
            feedListView.addHeaderView(headerView);
            feedListView.addFooterView(footerView, null, false);
            feedListView.setAdapter(feedAdapter);
            feedListView.setOnItemLongClickListener(this);
            feedListView.setOnItemClickListener(this);
            feedListView.setOnScrollListener(this);
            subscribeButton.setOnClickListener(this);

            footerProgress.setVisibility(View.INVISIBLE);
        }

        // A cached copy renders the header and opens the menu at once; the network result rebinds
        // later.
        if (feedGroupCache.containsKey(feedGroupInfo.feedGroupId)) {
            FeedGroupInfo cached = feedGroupCache.get(feedGroupInfo.feedGroupId);
            this.bindGroupInfo(cached);
        }

        postButton = findViewById(R.id.timeline_group_main_post_button);
        postButton.setOnClickListener(this);

        // Stored in eventSubscription rather than disposables, so events keep arriving while the
        // activity is paused.
        eventSubscription = eventSource.getEventRelay().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeedEvent, Throwable::printStackTrace);
    }

    /**
     * Search stays hidden until a bound, subscribed group allows it; with no group it is shown but
     * follows menuEnabled. The team-switch action view opens the switcher, its avatar is filled
     * from team info, and its badge follows the count relay.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.timeline, menu);

        List<MenuItem> items = Arrays.asList(
                searchMenuItem = menu.findItem(R.id.action_search_feed)
        );

        FeedGroupInfo feedGroupInfo = this.feedGroupInfo;
        if (feedGroupInfo != null) {
            NoteSubscribeType subscribeType = ColorUtils.getSubscribeType(feedGroupInfo);
            updateMenuItems(items, menuEnabled, subscribeType);
        } else {
            for (MenuItem item : items) {
                item.setVisible(true);
                item.setEnabled(menuEnabled);
            }
        }

        View teamSwitchView = menu.findItem(R.id.action_team_switch).getActionView();
        if (teamSwitchView != null) {
            teamSwitchView.setOnClickListener((view) -> openTeamSwitch());
        }

        teamSwitchView = menu.findItem(R.id.action_team_switch).getActionView();
        teamSwitchProfile = teamSwitchView.findViewById(R.id.team_switch_profile);
        teamSwitchBadge = teamSwitchView.findViewById(R.id.team_switch_badge);

        Disposable disposable = teamRepository.getTeamInfo(teamManager.getCurrentTeamIndexOrThrow())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileUpdated, Throwable::printStackTrace);
        disposables.add(disposable);

        // The badge count is refreshed first, then its relay shows the badge whenever the count is
        // above 0. onResume subscribes to it again once the badge view exists.
        teamChangeNotifier.refresh();
        disposable = teamChangeNotifier.countRelay.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateTeamSwitchBadge, Throwable::printStackTrace);
        disposables.add(disposable);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clears the static instance, stops server events and leaves both listener registries;
     * requests in disposables were already cleared in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        instance = null;

        if (eventSubscription != null) {
            eventSubscription.dispose();
        }

        FeedRefreshRegistry.listeners.remove(this);
        FeedListeners.listeners.remove(this);
    }

    /**
     * A PostEvent of type 0 reloads the header and prepends newer feeds; the base class also
     * receives the event.
     */
    @Override
    public void onEvent(PostEvent event) {
        super.onEvent(event);
        if (event.type == 0) {
            loadGroupInfo(false);
        }
    }

    /**
     * Position 0 is the header, and feed rows start at 1. A tap at position 3 reads adapter item
     * 2. Feeds without an id are not opened.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ignore the click that follows a long click
        if (suppressItemClick) {
            suppressItemClick = false;
            return;
        }

        if (position < 1) { // |position| is header
            return;
        }
        FeedWriterInfo feedWriterInfo = feedAdapter.getItem(position - 1);
        FeedInfo feedInfo = feedWriterInfo.getFeedInfo();
        if (feedInfo != null) {
            long feedId = feedInfo.feedId;
            if (feedId != 0) {
                startActivity(FeedActivity.createFeedIntent(this, feedId, 0));
            }
        }
    }

    /**
     * Sets both the local and the global suppress flag. Returning false leaves the long press
     * unconsumed, so the click that follows is dropped by suppressItemClick.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        suppressItemClick = true;
        ClickSuppressor.suppressed = true;
        return false;
    }

    /**
     * Search is opened for this group, and the home button goes through the finish override so the
     * caller still gets the state result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search_feed: {
                startActivity(SearchFeedActivity.createGroupIntent(this, feedGroupInfo));
            }
            break;

            case android.R.id.home: {
                finish();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing disposables cancels every running request, so none of their callbacks touch the
     * views while paused; onResume starts fresh loads.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * With rows already loaded and no pending refresh, the screen redraws and fetches only newer
     * feeds. Otherwise the spinner is shown and a full reload runs, posted so the swipe layout has
     * been laid out first. Every resume also reloads the avatar and listens for team refreshes.
     * The badge subscription is made only once the menu has created the badge view.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!feedItems.isEmpty() && !pendingRefresh) {
            finishRefresh();
            feedAdapter.notifyDataSetChanged();
            loadGroupInfo(false);

        } else {
            // show the refresh indicator, then load
            swipeLayout.post(() -> {
                // Cleared before the reload so a later resume with rows takes the lighter path.
                pendingRefresh = false;
                refreshing = true;
                swipeLayout.setRefreshing(true);
                loadGroupInfo(true);
            });
        }

        Disposable disposable = teamRepository.getTeamInfo(teamManager.getCurrentTeamIndexOrThrow())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileLoaded, Throwable::printStackTrace);
        disposables.add(disposable);

        disposable = teamSwitchManager.getRefreshRelay().observeOn(AndroidSchedulers.mainThread())
                .subscribe((value) -> {
                    finishRefresh();
                    feedAdapter.notifyDataSetChanged();
                    loadGroupInfo(true);
                });
        disposables.add(disposable);

        if (teamSwitchBadge != null) {
            disposable = teamChangeNotifier.countRelay.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateTeamSwitchBadge, Throwable::printStackTrace);
            disposables.add(disposable);
        }
    }

    /**
     * Counts include the header and footer. Paging starts once the last visible item is within 2
     * of the end: first 5, visible 6 and total 13 gives 13 >= 13, so loadmore runs. An empty list
     * or a page already in flight stops it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (feedItems.size() == 0 || loadingMore) {
            return;
        }

        if ((firstVisibleItem + visibleItemCount + 2) >= totalItemCount) {
            loadingMore = true;
            loadmore();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Swipe refresh stays off while the touch lasts and comes back on ACTION_UP or ACTION_CANCEL.
        swipeLayout.setEnabled(false);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            swipeLayout.setEnabled(true);
        }
        // Returning false leaves the event to the touched view.
        return false;
    }

    /**
     * Waits 1000 ms before loading; refreshing is set inside the delayed task, not when the swipe
     * starts. The user.exit handler and request 1706 also come through here.
     */
    @Override
    public void onRefresh() {
        swipeLayout.postDelayed(() -> {
            refreshing = true;
            loadGroupInfo(true);
        }, 1000);
    }

    public final void showNetworkError() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setMessage(R.string.network_no_connected_error);
        dialogBuilder.show();
    }

    /**
     * IO failures get the no-connection message; every other error gets the generic one.
     */
    public final void showError(Throwable e) {
        if (e instanceof IOException) {
            showNetworkError();
        } else {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
            dialogBuilder.setMessage(R.string.occur_error);
            dialogBuilder.show();
        }
    }

    /**
     * Does nothing before the menu has created the badge; a count above 0 shows it.
     */
    public final void updateTeamSwitchBadge(int count) {
        if (teamSwitchBadge == null) {
            return;
        }
        teamSwitchBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles the one-feed lookup from the changefeed branch; an empty result leaves the row as it
     * was. Only the first element is used, and its content, length and tag strings are copied into
     * the row. Tags are parsed again only when non-empty, and the loop runs once over a
     * single-item list. The row is then redrawn and broadcast through notifyFeedUpdated.
     */
    public void refreshFeedInfo(FeedInfo feedInfo, List<FeedInfo> value) throws Exception {
        if (!value.isEmpty()) {
            FeedInfo refreshes = value.get(0);
            feedInfo.content = refreshes.content;
            feedInfo.len = refreshes.len;
            feedInfo.tagFeeds = refreshes.tagFeeds;
            feedInfo.tagUsers = refreshes.tagUsers;

            Iterable<FeedInfo> feedInfoList = CollectionsKt.listOf(feedInfo);
            for (FeedInfo item : feedInfoList) {
                if (ViewUtils.isEmpty(item.tagFeeds) != true) {
                    item.parseTagFeeds(item.tagFeeds);
                }
                if (ViewUtils.isEmpty(item.tagUsers) != true) {
                    item.parseTagUsers(item.tagUsers);
                }
            }
            feedAdapter.notifyDataSetChanged();
            FeedListeners.notifyFeedUpdated(feedInfo);
        }
    }
}
