/*
 * Shows one team's feed timeline in a ListView, in one of three modes (recent, my writing,
 * bookmarks) chosen by feedType. loadFeeds replaces every row with a first page of 10 from the
 * server. Scrolling near the end appends an older page through feedPageLoader with a Before
 * cursor, and loadNewerFeeds puts newer rows in front using an After cursor taken from the top
 * row. feedItems is changed in place and each change is followed by an adapter refresh. Server
 * events in onEvent, and the FeedListeners callbacks from other timelines, patch matching rows.
 * Views are looked up in onActivityCreated, and RxJava work sits in disposables, which onPause
 * clears.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxrelay2.PublishRelay;

import com.peltavex.teamup.api.retrofit.response.BookmarkResponse;
import com.peltavex.teamup.custom.SlideControlViewPager;
import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.search.feed.SearchFeedActivity;
import com.peltavex.teamup.ui.select.feedgroup.SelectFeedGroupActivity;
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FeedTimelineFragment
        extends ActivityBaseFragment
        implements
        TabRefreshable,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        AbsListView.OnScrollListener,
        View.OnClickListener,
        FeedListeners.FeedListener,
        FeedActions {
    public static final String TAG = FeedTimelineFragment.class.getSimpleName();

    /**
     * Started in onCreate. Its view field receives the feed-click, group, search and no-network
     * calls made from the click handlers below.
     */
    public TimelinePresenter presenter;

    /**
     * Built in onCreate over feedItems. It gets the touch listener and host activity later, in
     * onActivityCreated.
     */
    public FeedListAdapter feedAdapter;
    /**
     * Used for the top-feed count check, feed and group detail fetches, and the bookmark and like
     * requests.
     */
    public FeedRepository feedApi;
    public TeamRepository currentUser;
    /**
     * Read only once, in onCreate, to fill myUserId.
     */
    public ProfileRepository timeProvider;
    /**
     * Only its feedRepository field is used here; its api serves the first-page requests in
     * loadFeeds.
     */
    public FeedUseCases feedRepository;
    /**
     * Loads pages before or after a cursor id, for scroll paging and for loadNewerFeeds.
     */
    public FeedPageLoader feedPageLoader;
    /**
     * Turns a raw page into FeedWriterInfo rows for the team index given in the request.
     */
    public FeedItemMapper feedItemMapper;
    public BookmarkAlertDialog bookmarkToaster;

    /**
     * Compared with event user ids. It decides whether a like event sets this user's liked flag
     * and whether an exit or block event removes rows.
     */
    public long myUserId;

    /**
     * Set true before a full reload starts from a pull or from the empty-list path, and reset by
     * stopRefreshing.
     */
    public Boolean refreshPending = false;

    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    public TextView newFeedButton;
    public View footerView;
    public ImageView footerLogo;
    public ProgressBar footerProgress;
    /**
     * Passed to the adapter constructor in onCreate and never reassigned afterwards. Code changes
     * it with clear, addAll and remove, then calls notifyDataSetChanged.
     */
    public ArrayList<FeedWriterInfo> feedItems;

    /**
     * Set by a long press. The next item click is swallowed once, so the click that Android sends
     * after an unconsumed long press does not open the feed.
     */
    public boolean skipNextItemClick = false;
    /**
     * When true, refreshTimeline takes the full-reload path even if rows exist. The posted reload
     * resets it to false.
     */
    public boolean skipLoad = false;
    /**
     * Blocks overlapping older-page loads. It stays true after an empty page, so paging stops at
     * the end until applyFeedList or onPause resets it.
     */
    public Boolean isLoadingMore = false;
    /**
     * Holds load and action subscriptions. onPause clears it, which cancels any request still in
     * flight.
     */
    public CompositeDisposable disposables;
    /**
     * The team-switch subscription made in onActivityCreated and disposed in onDestroyView.
     */
    public Disposable subscription;
    /**
     * Error messages are pushed here as string resource ids and shown through the debounced
     * subscription set up in onCreate.
     */
    public PublishRelay<Integer> toastSubject;
    private Disposable toastSubscription;
    /**
     * Time of the last click that onClick accepted, used by its 800 ms guard.
     */
    public long lastClickTime = 0;

    /**
     * Read once in onCreate into the adapter. Assigning it later does not reach the adapter.
     */
    public SlideControlViewPager viewPager;

    /**
     * Defaults to RECENT. Change it through setFeedType so the adapter's copy stays in step.
     */
    public FeedType feedType = FeedType.RECENT;

    /**
     * One shared reference. Each bookmark or like action replaces it with a new dialog, and
     * onPause dismisses whichever one is current.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, so a change of user after creation is not seen by the like and exit checks.
        myUserId = timeProvider.getMyIndexNow();
        feedItems = new ArrayList<FeedWriterInfo>();
        // requireActivity throws IllegalStateException if the fragment is not attached, so the
        // adapter can only be built after attach.
        feedAdapter = new FeedListAdapter(requireActivity(), feedItems, this);
        feedAdapter.slideControlViewPager = viewPager;

        // Both static registries are left again in onDestroy. The two calls must stay paired, or
        // the lists keep reaching this fragment after it is destroyed.
        FeedRefreshRegistry.listeners.add(this);
        FeedListeners.listeners.add(this);

        presenter.start();

        // Created before any load, because loadFeeds, paging and the actions all add to it.
        disposables = new CompositeDisposable();

        toastSubject = PublishRelay.create();
        // debounce emits only the last id after 250 ms of quiet. Example: network_error at 0 ms
        // and occur_error at 100 ms show one snackbar, for occur_error, at about 350 ms.
        toastSubscription = toastSubject.debounce(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(resId -> SnackbarUtils.makeSnackbarRes((AppCompatActivity) requireActivity(), resId, -1)
                        .show());
    }

    /**
     * Full reload of the first page for the current feedType. Each branch builds its own source,
     * maps the rows for the current team, runs on io, delivers on the main thread, and hands the
     * list to applyFeedList. A feedType outside these three branches loads nothing.
     */
    public final void loadFeeds() {
        if (feedType == FeedType.RECENT) {
            FeedUseCases useCases = feedRepository;
            long teamId = currentUser.getCurrentTeamIndexOrThrow();
            feedItems.isEmpty();
            FeedRepository repository = useCases.feedRepository;
            // The way is always Initial here, so direction is 0 with no index, and the first page
            // of 10 is requested.
            NoteWay way = NoteWay.Initial.INSTANCE;
            // paging direction code: 0 = latest, 1 = before an index, 2 = after an index
            Pair pair;
            if (NoteWay.Initial.INSTANCE.equals(way)) {
                pair = new Pair<>(0, null);
            } else if (way instanceof NoteWay.Before) {
                Long index = ((NoteWay.Before) way).getNoteId();
                pair = new Pair<>(1, index);
            } else {
                if (!(way instanceof NoteWay.After)) {
                    throw new NoWhenBranchMatchedException();
                }
                Long index = ((NoteWay.After) way).getCursor();
                pair = new Pair<>(2, index);
            }
            // Only the first pair element reaches the request; the index slot of getFeeds is
            // passed null.
            int direction = ((Number) pair.getFirst()).intValue();
            // toSortedList uses the elements' natural order, so the unwrapped items must be
            // Comparable or the sort fails with ClassCastException. The sorted list is mapped and
            // wrapped as a one-item Observable.
            Observable feeds = repository.api
                    .getFeeds(10, direction, null, teamId, null, null, null, null, null)
                    .flattenAsObservable(RecentFeedsUnwrapper.INSTANCE)
                    .toSortedList()
                    .map(RecentFeedsMapper.INSTANCE)
                    .toObservable();
            // The team index is read again when the page arrives, not taken from teamId above.
            Disposable subscribe = feeds
                    .flatMapSingle((Function<List, SingleSource>) list -> feedItemMapper
                            .map(new FeedItemMapper.FeedItemMapRequest(currentUser.getCurrentTeamIndexOrThrow(), list)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribe(list -> applyFeedList((List<FeedWriterInfo>) list), (Consumer<Throwable>) this::onRecentLoadError, this::stopRefreshing);
            disposables.add(subscribe);
        } else if (feedType == FeedType.WRITING) {
            FeedUseCases useCases = feedRepository;
            long teamId = currentUser.getCurrentTeamIndexOrThrow();
            feedItems.isEmpty();
            FeedRepository repository = useCases.feedRepository;
            NoteWay way = NoteWay.Initial.INSTANCE;
            Pair pair;
            if (NoteWay.Initial.INSTANCE.equals(way)) {
                pair = new Pair<>(0, null);
            } else if (way instanceof NoteWay.Before) {
                Long index = ((NoteWay.Before) way).getNoteId();
                pair = new Pair<>(1, index);
            } else {
                if (!(way instanceof NoteWay.After)) {
                    throw new NoWhenBranchMatchedException();
                }
                Long index = ((NoteWay.After) way).getCursor();
                pair = new Pair<>(2, index);
            }
            int direction = ((Number) pair.getFirst()).intValue();
            // fromCallable runs at subscription, on the io scheduler set below. Its result is
            // passed on to MyFeedsLoader with the same page size, direction and team.
            Observable feeds = Single.fromCallable(new MyFeedsCallable(repository))
                    .flatMap(new MyFeedsLoader(repository, 10, direction, teamId))
                    .map(MyFeedsMapper.INSTANCE)
                    .toObservable();
            Disposable subscribe = feeds
                    .flatMapSingle((Function<List, SingleSource>) list -> feedItemMapper
                            .map(new FeedItemMapper.FeedItemMapRequest(currentUser.getCurrentTeamIndexOrThrow(), list)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribe(list -> applyFeedList((List<FeedWriterInfo>) list), (Consumer<Throwable>) this::onWritingLoadError, this::stopRefreshing);
            disposables.add(subscribe);

        } else if (feedType == FeedType.BOOKMARK) {
            FeedUseCases useCases = feedRepository;
            long teamId = currentUser.getCurrentTeamIndexOrThrow();
            feedItems.isEmpty();
            FeedRepository repository = useCases.feedRepository;
            NoteWay way = NoteWay.Initial.INSTANCE;
            Pair pair;
            if (NoteWay.Initial.INSTANCE.equals(way)) {
                pair = new Pair<>(0, null);
            } else if (way instanceof NoteWay.Before) {
                Long index = ((NoteWay.Before) way).getNoteId();
                pair = new Pair<>(1, index);
            } else {
                if (!(way instanceof NoteWay.After)) {
                    throw new NoWhenBranchMatchedException();
                }
                Long index = ((NoteWay.After) way).getCursor();
                pair = new Pair<>(2, index);
            }
            int direction = ((Number) pair.getFirst()).intValue();
            // Bookmark pages are mapped as they arrive, without the sort step used for recent
            // feeds.
            Observable feeds = repository.api
                    .getBookmarkFeeds(10, direction, null, teamId, null, null, null, null, null)
                    .map(BookmarkFeedsMapper.INSTANCE)
                    .toObservable();
            Disposable subscribe = feeds
                    .flatMapSingle((Function<List, SingleSource>) list -> feedItemMapper
                            .map(new FeedItemMapper.FeedItemMapRequest(currentUser.getCurrentTeamIndexOrThrow(), list)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribe(list -> applyFeedList((List<FeedWriterInfo>) list), (Consumer<Throwable>) this::onBookmarkLoadError, this::stopRefreshing);
            disposables.add(subscribe);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. The views are looked up later, in onActivityCreated.
        View view = inflater.inflate(R.layout.timeline_view, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity's whole view tree, not just this fragment's view, so the
        // layout must already be attached when this runs.
        swipeRefresh = getActivity().findViewById(R.id.timeline_swipe_layout);
        listView = getActivity().findViewById(R.id.timeLineListView);
        newFeedButton = getActivity().findViewById(R.id.feed_new_btn);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.timeline_footer_layout, null, false);
        footerLogo = (ImageView) footerView.findViewById(R.id.timeline_footer_logo);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.timeline_footer_progress);

        // Hidden until stopRefreshing ends the first refresh spinner.
        listView.setVisibility(View.GONE);
        newFeedButton.setOnClickListener(this);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(TeamUpUtils.getColorFromAttr(requireContext(), R.attr.colorPrimary));

        listView.setAdapter(feedAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        // Added as a non-selectable row, so it raises totalItemCount in onScroll by one and never
        // reaches onItemClick.
        listView.addFooterView(footerView, null, false);

        // Touches on rows reach onTouch, which turns swipe refresh off for the length of the
        // gesture.
        feedAdapter.touchListener = this;
        // The cast throws ClassCastException unless the host is a MainViewActivity.
        feedAdapter.activity = (MainViewActivity) getActivity();

        // skip(1) drops the first emission, so only a later team switch empties the list and
        // reloads it.
        subscription = currentUser.getTeamIndexRelay().skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe(index -> {
            clearFeeds();
            refreshTimeline();
        });
    }

    /**
     * Sets the adapter's loading flag. applyFeedList clears that flag only when a load returns no
     * rows, and row removals also clear it.
     */
    public void clearFeeds() {
        feedItems.clear();
        feedAdapter.loading = true;
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * One handler for the new-feed button and for row sub-views. Profile and username views must
     * carry a FeedInfo under the R.id.feed tag key; the other row views carry it, or a
     * FeedGroupInfo, as their plain tag.
     */
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // ignore repeated clicks within 800 ms
        if (currentTime - lastClickTime < 800L) {
            return;
        }
        // The guard covers every id. Example: accepted click at 1000 ms, then 1500 ms: 500 < 800,
        // so it is dropped and lastClickTime stays 1000. A click at 1900 ms passes.
        lastClickTime = currentTime;

        switch (v.getId()) {
            case R.id.feed_new_btn:
                // Hides the button and jumps to the first row, where the newly added items sit.
                newFeedButton.setVisibility(View.GONE);
                listView.setSelection(0);
                break;
            case R.id.timeline_item_username:
            case R.id.timeline_item_profile: {
                FeedInfo feedInfo = (FeedInfo) v.getTag(R.id.feed);
                UserProfileActivity.Companion.start(requireContext(), feedInfo.teamId, feedInfo.userId);
                break;
            }
            // Content and the more button open the feed only with a network connection. The reply
            // and group cases below make the same online check.
            case R.id.timeline_item_content:
            case R.id.timeline_item_more: {
                FeedInfo feedInfo = (FeedInfo) v.getTag();
                if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    presenter.view.onFeedClick(feedInfo);
                } else {
                    presenter.view.onBack();
                }
                break;
            }
            case R.id.timeline_feed_delete: {
                FeedInfo feedInfo = (FeedInfo) v.getTag();
                AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
                builder.setMessage(R.string.question_delete_feed);
                // The delete request is made only when the user confirms with yes; no does
                // nothing.
                builder.setPositiveButton(R.string.dialog_yes, button -> presenter.deleteFeed(feedInfo));
                builder.setNegativeButton(R.string.dialog_no, null);
                builder.show();
                break;
            }
            case R.id.timeline_item_likelayout:
                presenter.runWithNetwork(new LikeClickAction(presenter, v));
                break;
            case R.id.timeline_item_reply_layout: {
                FeedInfo feedInfo = (FeedInfo) v.getTag();
                if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    presenter.view.onFeedLike(feedInfo);
                } else {
                    presenter.view.onBack();
                }
                break;
            }
            case R.id.timeline_item_bookmark:
                presenter.runWithNetwork(new BookmarkClickAction(presenter, v));
                break;
            case R.id.timeline_item_feedgroup: {
                FeedGroupInfo feedGroupInfo = (FeedGroupInfo) v.getTag();
                if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    presenter.view.onGroupClick(feedGroupInfo);
                } else {
                    presenter.view.onBack();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void openSearchFeed() {
        // The search screen is opened for the team that is current at the moment of the call.
        startActivity(SearchFeedActivity.createTeamIntent(getActivity(), currentUser.getCurrentTeamIndexOrThrow()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // subscription is created in onActivityCreated, so this assumes that method ran for the
        // current view.
        presenter.disposables.clear();
        subscription.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        FeedRefreshRegistry.listeners.remove(this);
        FeedListeners.listeners.remove(this);
        // Disposed here, not in onDestroyView, because it was created in onCreate and lives as
        // long as the fragment.
        toastSubscription.dispose();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose adapter view type is 2 or 3 never open a feed.
        if (feedAdapter.getItemViewType(position) == 3 || feedAdapter.getItemViewType(position) == 2) {
            return;
        }

        // The flag is consumed by exactly one click after a long press.
        if (skipNextItemClick) {
            skipNextItemClick = false;
            return;
        }

        // The position indexes feedItems directly, so the adapter's row order must match
        // feedItems.
        FeedInfo feedInfo = feedItems.get(position).getFeedInfo();
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            presenter.view.onFeedClick(feedInfo);
        } else {
            presenter.view.onBack();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed, so Android may still fire the item
        // click that the flag then swallows.
        skipNextItemClick = true;
        ClickSuppressor.suppressed = true;
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no rows there is no last id to page from.
        if (feedItems.size() == 0) {
            return;
        }
        if (isLoadingMore) {
            return;
        }

        // Loads when within two rows of the end. Example: first 12, visible 8, total 21 (20 rows
        // plus footer): 12+8+2 = 22 ≥ 21, so a page is requested.
        if (visibleItemCount + firstVisibleItem + 2 >= totalItemCount) {
            // Set before the request, because onScroll keeps firing during a fling and would
            // otherwise start duplicate pages.
            isLoadingMore = true;

            if (feedItems.size() == 0) {
                return;
            }

            long lastVisibleId;

            // Bookmark pages are keyed by bookmarkId and the other modes by feedId. The last row's
            // id becomes the Before cursor.
            if (feedType == FeedType.BOOKMARK) {
                lastVisibleId = feedItems.get(feedItems.size() - 1).getFeedInfo().bookmarkId;

            } else {
                lastVisibleId = feedItems.get(feedItems.size() - 1).getFeedInfo().feedId;
            }
            disposables.add(feedPageLoader
                    .load(
                            feedType,
                            new FeedPageLoader.FeedPageRequest(
                                    currentUser.getCurrentTeamIndexOrThrow(),
                                    10,
                                    new NoteWay.Before(lastVisibleId)
                            )
                    )
                    .flatMap(feedItems -> feedItemMapper
                            .map(
                                    new FeedItemMapper.FeedItemMapRequest(
                                            currentUser.getCurrentTeamIndexOrThrow(),
                                            feedItems
                                    )
                            )
                    )
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(viewItems -> {
                        this.feedItems.addAll(viewItems);
                        feedAdapter.notifyDataSetChanged();

                        // An empty page hides the footer and leaves isLoadingMore true, so no
                        // further pages are requested.
                        if (viewItems.isEmpty()) {
                            footerLogo.setVisibility(View.GONE);
                            footerProgress.setVisibility(View.GONE);
                        } else {
                            isLoadingMore = false;
                            footerLogo.setVisibility(View.VISIBLE);
                            footerProgress.setVisibility(View.VISIBLE);
                        }
                    }, err -> {
                        err.printStackTrace();
                        isLoadingMore = false;
                        footerLogo.setVisibility(View.GONE);
                        footerProgress.setVisibility(View.GONE);

                        if (err instanceof IOException) {
                            toastSubject.accept(R.string.network_error);
                        } else {
                            toastSubject.accept(R.string.occur_error);
                        }
                    }));
        } else if (firstVisibleItem == 0) {
            if (newFeedButton.getVisibility() == View.VISIBLE) {
                newFeedButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swipe refresh is disabled while a touch is in progress and re-enabled on ACTION_UP or ACTION_CANCEL.
        // Returning false lets the view still handle the touch.
        swipeRefresh.setEnabled(false);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            swipeRefresh.setEnabled(true);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The shared dialog may still be open from a bookmark or like action whose subscription is
        // about to be cleared.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Clearing cancels any page load still running. The flag is reset next because its handler
        // will never run, and paging would otherwise stay blocked.
        disposables.clear();
        isLoadingMore = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the tab either checks for new rows or reloads.
        refreshTimeline();
    }

    /** The main screen's floating button on this tab: writing a post starts with picking its group. */
    @Override
    public void refresh() {
        requestSelectFeedGroup();
    }

    /**
     * With rows present and skipLoad false: ends the spinner, redraws, and, except on the bookmark
     * tab, asks the server about the top feed before loading. With no rows, or skipLoad set, a
     * full reload is posted with the spinner shown.
     */
    public final void refreshTimeline() {
        if (!feedItems.isEmpty() && !skipLoad) {
            stopRefreshing();
            feedAdapter.notifyDataSetChanged();
            if (feedItems.isEmpty()) {
                return;
            }

            if (feedType != FeedType.BOOKMARK) {
                FeedInfo feedInfo = feedItems.get(0).getFeedInfo();
                // The response only triggers the next step. The success handler never reads count
                // and chooses by scroll position.
                Single<?> feedCount = feedApi.api.api
                        .getFeedCount(feedInfo.feedId, feedInfo.teamId, null, null)
                        .subscribeOn(Schedulers.io());
                Disposable subscribe = feedCount
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(count ->
                        {
                            // At the top, a full reload replaces the rows. When scrolled down,
                            // newer rows are added in front and the visible row is kept in place.
                            if (listView.getFirstVisiblePosition() == 0) {
                                loadFeeds();
                            } else {
                                loadNewerFeeds(true);
                            }
                        }, Throwable::printStackTrace);

                disposables.add(subscribe);
            }

        } else {
            // Posted so the spinner and load start from the view's message queue, after the
            // current layout pass.
            swipeRefresh.post(() -> {
                skipLoad = false;
                refreshPending = true;
                swipeRefresh.setRefreshing(true);
                loadFeeds();
            });
        }
    }

    @Override
    public void requestSelectFeedGroup() {
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            presenter.view.onSelectFeedGroup();
        } else {
            presenter.view.onBack();
        }
    }

    @Override
    public void onSelectFeedGroup() {
        Intent intent = SelectFeedGroupActivity.createIntent(requireActivity());
        // Started from the activity, so the result with request code 1001 goes to the activity's
        // onActivityResult, not this fragment's.
        requireActivity().startActivityForResult(intent, 1001);
    }

    @Override
    public void onRefresh() {
        // The reload starts one second after the pull. setFeedType and the exit/block handler also
        // call this, so they inherit the delay.
        newFeedButton.postDelayed(() -> {
            if (newFeedButton.getVisibility() == View.VISIBLE) {
                newFeedButton.setVisibility(View.GONE);
            }
            refreshPending = true;
            loadFeeds();
        }, 1000);
    }

    /**
     * The scroll is stopped first so a running fling does not carry the list away from the top.
     */
    public void resetListView() {
        ViewUtils.stopScroll(listView);
        ViewUtils.scrollToTop(listView);
    }

    /**
     * Uses the top row's id as an After cursor: feedId for recent and writing, bookmarkId for
     * bookmarks. With no rows there is no anchor, so nothing loads.
     */
    public final void loadNewerFeeds(boolean scrollTo) {
        if (feedItems.isEmpty()) {
            return;
        }

        long itemId = 0;

        if (feedType == FeedType.RECENT) {
            itemId = feedItems.get(0).getFeedInfo().feedId;

        } else if (feedType == FeedType.WRITING) {
            itemId = feedItems.get(0).getFeedInfo().feedId;

        } else if (feedType == FeedType.BOOKMARK) {
            itemId = feedItems.get(0).getFeedInfo().bookmarkId;
        }

        disposables.add(feedPageLoader
                .load(
                        feedType,
                        new FeedPageLoader.FeedPageRequest(
                                currentUser.getCurrentTeamIndexOrThrow(),
                                10,
                                new NoteWay.After(itemId)
                        )
                )
                .flatMap(feedItems -> feedItemMapper
                        .map(
                                new FeedItemMapper.FeedItemMapRequest(
                                        currentUser.getCurrentTeamIndexOrThrow(),
                                        feedItems
                                )
                        )
                )
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(viewItems -> {
                    // An empty page changes nothing and does not show the new-feed button.
                    if (viewItems.isEmpty()) {
                        return;
                    }
                    this.feedItems.addAll(0, viewItems);

                    if (scrollTo) {
                        // Position and offset are captured before the adapter is told about the
                        // insert. Example: top row at position 4 with 3 new rows is restored at
                        // position 7, the same item, at the same offset minus the 3 dp adjustment.
                        final int oldTopPosition = listView.getFirstVisiblePosition();
                        View firstView = listView.getChildAt(0);
                        final int oldTopOffset = firstView != null ? firstView.getTop() - ViewUtils.dpToPx(getActivity(), 3) : 0;

                        // notifyDataSetChanged and setSelectionFromTop run in one posted task, so
                        // the restored position applies to the new row count.
                        listView.post(() -> {
                            feedAdapter.notifyDataSetChanged();
                            listView.setSelectionFromTop(oldTopPosition + viewItems.size(), oldTopOffset);
                            // The alert animates in only if it was hidden; an already visible
                            // button is left as it is.
                            if (newFeedButton.getVisibility() == View.GONE) {
                                newFeedButton.setVisibility(View.VISIBLE);
                                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.appear_new_feed_alert);
                                newFeedButton.setAnimation(anim);
                            }
                        });
                    } else {
                        this.feedAdapter.notifyDataSetChanged();
                    }
                }, err -> {
                    err.printStackTrace();
                    if (err instanceof IOException) {
                        toastSubject.accept(R.string.network_error);
                    } else {
                        toastSubject.accept(R.string.occur_error);
                    }
                }));
    }

    /**
     * Rows are left as they were, so a failed reload keeps the old list on screen.
     */
    public void onRecentLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        stopRefreshing();
    }

    public void onWritingLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        stopRefreshing();
    }

    public void onBookmarkLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        stopRefreshing();
    }

    /**
     * The list, hidden in onActivityCreated, becomes visible only here, and only if the spinner
     * was showing.
     */
    public final void stopRefreshing() {
        if (refreshPending) {
            refreshPending = false;
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFooterProgress() {
        footerProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFooterProgress() {
        // INVISIBLE keeps the footer's space, unlike the GONE used by the paging code.
        footerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showErrorDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
        builder.setMessage(R.string.occur_error);
        builder.show();
    }

    /**
     * Used as the offline response for every online check. requireContext and requireActivity
     * throw IllegalStateException when the fragment is detached.
     */
    @Override
    public void onBack() {
        requireContext();
        getContext();
        requireActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
        builder.setMessage(R.string.network_no_connected_error);
        builder.show();
    }

    @Override
    public void onFeedClick(FeedInfo feedInfo) {
        // Content taps open the feed with the move-to-bottom intent; onFeedLike below uses the
        // plain feed intent.
        startActivity(FeedActivity.createMoveToBottomIntent(getActivity(), feedInfo.feedId, 0));
    }

    @Override
    public void onFeedLike(FeedInfo feedInfo) {
        startActivity(FeedActivity.createFeedIntent(getActivity(), feedInfo.feedId, 0));
    }

    @Override
    public void onGroupClick(FeedGroupInfo feedGroupInfo) {
        Intent intent = new Intent(getContext(), TimeLineGroupMainActivity.class);
        // putExtra only compiles if FeedGroupInfo is Parcelable or Serializable. The receiving
        // screen reads it under this exact key.
        intent.putExtra("FeedGroupInfo", feedGroupInfo);
        startActivity(intent);
    }

    /**
     * Dispatches on the event's type string. Only new-feed and group-config events check the team;
     * the others act only on rows already in feedItems, matched by feed id or group id. Unknown
     * types do nothing.
     */
    @Override
    public void onEvent(EventInfo event) {
        String type = event.type;
        if (type.equals("feed.feed") || type.equals("feed.tagfeed")) {
            if (event.feed.teamId != currentUser.getCurrentTeamIndexOrThrow()) {
                return;
            }
            if (listView.getFirstVisiblePosition() == 0) {
                loadFeeds();
            } else {
                loadNewerFeeds(true);
            }
        } else if (type.equals("feed.changefeed")) {
            // The first matching row triggers one detail fetch. The return stops the loop, so
            // duplicates of the same feed are not refetched.
            for (FeedWriterInfo feedItem : feedItems) {
                FeedInfo info = feedItem.getFeedInfo();
                long feedId = info.feedId;
                if (feedId == event.feed.feedId) {
                    Disposable subscribe = feedApi.fetchFeedDetail(feedId)
                            .compose(SchedulerProvider.ioToMainThreadSchedulers())
                            .subscribe(updated -> {
                                info.content = updated.content;
                                info.len = updated.len;
                                info.tagFeeds = updated.tagFeeds;
                                info.tagUsers = updated.tagUsers;
                                feedAdapter.notifyDataSetChanged();
                                FeedListeners.notifyFeedUpdated(info);
                            }, Throwable::printStackTrace);
                    disposables.add(subscribe);
                    return;
                }
            }
        } else if (type.equals("feed.removefeed")) {
            for (FeedWriterInfo feedItem : feedItems) {
                FeedInfo info = feedItem.getFeedInfo();
                if (info.feedId == event.feed.feedId) {
                    // Removing inside the for-each is followed at once by break, so the iterator
                    // is never advanced after the change.
                    feedItems.remove(feedItem);
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedDeleted(info.feedId);
                    break;
                }
            }
            // Runs whether or not a row matched. When fewer than 5 adapter rows remain, the whole
            // first page is reloaded.
            if (feedAdapter.getCount() < 5) {
                loadFeeds();
            }
        } else if (type.equals("feed.reply") || type.equals("feed.tagreply")) {
            for (FeedWriterInfo feedItem : feedItems) {
                FeedInfo info = feedItem.getFeedInfo();
                if (info.feedId == event.feed.feedId) {
                    // Only replyCount is copied; the row is then passed to the other timelines.
                    info.replyCount = event.feed.replyCount;
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedRemoved(info);
                    return;
                }
            }
        } else if (type.equals("feed.removereply")) {
            for (FeedWriterInfo feedItem : feedItems) {
                FeedInfo info = feedItem.getFeedInfo();
                if (info.feedId == event.feed.feedId) {
                    info.replyCount = event.feed.replyCount;
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedRemoved(info);
                    return;
                }
            }
        } else if (type.equals("feed.like")) {
            for (FeedWriterInfo feedItem : feedItems) {
                FeedInfo info = feedItem.getFeedInfo();
                if (info.feedId == event.feed.feedId) {
                    info.likeCount = event.feed.likeCount;
                    // The liked flag changes only when the like came from this user; other users'
                    // likes update only the count.
                    if (event.feed.userId == myUserId) {
                        info.liked = 1;
                    }
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedPinned(info);
                    return;
                }
            }
        } else if (type.equals("feed.removelike")) {
            for (FeedWriterInfo feedItem : feedItems) {
                FeedInfo info = feedItem.getFeedInfo();
                if (info.feedId == event.feed.feedId) {
                    info.likeCount = event.feed.likeCount;
                    if (event.feed.userId == myUserId) {
                        info.liked = 0;
                    }
                    feedAdapter.notifyDataSetChanged();
                    FeedListeners.notifyFeedPinned(info);
                    return;
                }
            }
        } else if (type.equals("feed.bookmark")) {
            // Outside the bookmark tab only the row's bookmarkId is updated. On the bookmark tab
            // an unbookmark drops the row, and a new bookmark loads it as a new entry.
            if (feedType != FeedType.BOOKMARK) {
                for (FeedWriterInfo feedItem : feedItems) {
                    FeedInfo info = feedItem.getFeedInfo();
                    if (info.feedId == event.feed.feedId) {
                        info.bookmarkId = event.feed.bookmarkId;
                        feedAdapter.notifyDataSetChanged();
                        FeedListeners.notifyFeedAdded(info);
                        return;
                    }
                }
                return;
            }
            if (!event.feed.isBookmarked()) {
                for (FeedWriterInfo feedItem : feedItems) {
                    FeedInfo info = feedItem.getFeedInfo();
                    if (info.feedId == event.feed.feedId) {
                        // Reset to 0 before the listeners are notified, so they see the feed as no
                        // longer bookmarked.
                        info.bookmarkId = 0L;
                        feedItems.remove(feedItem);
                        feedAdapter.loading = false;
                        feedAdapter.notifyDataSetChanged();
                        FeedListeners.notifyFeedAdded(info);
                        return;
                    }
                }
                return;
            }
            if (listView.getFirstVisiblePosition() == 0) {
                loadFeeds();
            } else {
                loadNewerFeeds(true);
            }
        } else if (type.equalsIgnoreCase("user.exit") || type.equalsIgnoreCase("user.block")) {
            ArrayList<Long> userIds = event.user.userIds;
            if (userIds != null && userIds.contains(myUserId)) {
                // index-- after each removal re-checks the row that moved into that slot. Example:
                // team 5 rows A, B and team 7 row C: A is removed, B shifts to 0 and is checked
                // again and removed, then C stays.
                for (int index = 0; index < feedItems.size(); index++) {
                    if (feedItems.get(index).getFeedInfo().teamId == event.user.teamId) {
                        feedItems.remove(index);
                        index--;
                    }
                }
                feedAdapter.notifyDataSetChanged();
                // With 10 or fewer rows left the screen resets to the top and reloads with the
                // spinner, through onRefresh's one-second delay.
                if (feedItems.size() <= 10) {
                    listView.post(() -> {
                        ViewUtils.stopScroll(listView);
                        ViewUtils.scrollToTop(listView);
                        swipeRefresh.setRefreshing(true);
                        newFeedButton.setVisibility(View.GONE);
                        footerLogo.setVisibility(View.GONE);
                        footerProgress.setVisibility(View.GONE);
                        onRefresh();
                    });
                }
            }
        } else if (type.equals("feedgroup.detach")) {
            for (int index = 0; index < feedItems.size(); index++) {
                if (feedItems.get(index).getFeedInfo().feedGroupId == event.feedGroup.feedGroupId) {
                    feedItems.remove(index);
                    index--;
                }
            }
            // Below 10 rows a full reload redraws the list when it returns; otherwise the current
            // rows are just redrawn.
            if (feedItems.size() < 10) {
                loadFeeds();
            } else {
                feedAdapter.notifyDataSetChanged();
            }
        } else if (type.equals("feedgroup.config")) {
            if (event.feedGroup.teamId != currentUser.getCurrentTeamIndexOrThrow()) {
                return;
            }
            // Fetches the group once and renames every row in that group, not only the first one.
            Disposable subscribe = feedApi.getFeedGroup(event.feedGroup.feedGroupId)
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(groupConfig -> {
                        for (FeedWriterInfo feedItem : feedItems) {
                            FeedInfo info = feedItem.getFeedInfo();
                            if (info.feedGroupId == event.feedGroup.feedGroupId) {
                                info.groupName = groupConfig.groupName;
                            }
                        }
                        feedAdapter.notifyDataSetChanged();
                    }, Throwable::printStackTrace);
            disposables.add(subscribe);
        } else if (type.equals("organization.update")) {
            feedAdapter.notifyDataSetChanged();
        } else if (type.equals("vote.detach")) {
            // Vote events change the adapter only when the event is flagged.
            if (!event.flagged) {
                return;
            }
            feedAdapter.updateVoteStatus(event.vote.voteId, VoteType.NO);
        } else if (type.equals("vote.end")) {
            if (!event.flagged) {
                return;
            }
            feedAdapter.updateVoteStatus(event.vote.voteId, VoteType.END);
        }
    }

    /**
     * Any feedType other than RECENT or WRITING gets the bookmark title.
     */
    public int getTitleResId() {
        int titleResId;
        if (feedType == FeedType.RECENT) {
            titleResId = R.string.main_tab_feed_recent;
        } else if (feedType == FeedType.WRITING) {
            titleResId = R.string.main_tab_feed_writing;
        } else {
            titleResId = R.string.main_tab_feed_bookmark;
        }
        return titleResId;
    }

    /**
     * Needs the views bound, because listView and swipeRefresh are used. Rows are cleared at once.
     * The posted task scrolls to the top, shows the spinner, hides the button and footer, then
     * reloads through onRefresh.
     */
    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
        feedAdapter.feedType = feedType;

        clearFeeds();

        listView.post(() -> {
            ViewUtils.stopScroll(listView);
            ViewUtils.scrollToTop(listView);
            swipeRefresh.setRefreshing(true);
            newFeedButton.setVisibility(View.GONE);
            footerLogo.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            onRefresh();
        });
    }

    /**
     * On the bookmark tab a row that is no longer bookmarked is dropped; elsewhere only its
     * bookmarkId is copied. break ends the loop right after any removal.
     */
    @Override
    public void onFeedAdded(FeedInfo feedInfo) {
        for (FeedWriterInfo feedItem : feedItems) {
            FeedInfo info = feedItem.getFeedInfo();

            if (info.feedId != feedInfo.feedId) {
                continue;
            }
            if (feedType == FeedType.BOOKMARK && !feedInfo.isBookmarked()) {
                feedItems.remove(feedItem);
                feedAdapter.loading = false;
            } else {
                info.bookmarkId = feedInfo.bookmarkId;
            }
            feedAdapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Only the reply count is taken from the given feed.
     */
    @Override
    public void onFeedRemoved(FeedInfo feedInfo) {
        for (FeedWriterInfo feedItem : feedItems) {
            FeedInfo info = feedItem.getFeedInfo();
            if (info.feedId == feedInfo.feedId) {
                info.replyCount = feedInfo.replyCount;
                feedAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Every row in the group is renamed, and the adapter is redrawn even if none matched.
     */
    @Override
    public void onFeedRenamed(long feedGroupId, String groupName) {
        for (FeedWriterInfo feedItem : feedItems) {
            FeedInfo info = feedItem.getFeedInfo();
            if (info.feedGroupId == feedGroupId) {
                info.groupName = groupName;
            }
        }
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * Copies both the count and this user's liked flag.
     */
    @Override
    public void onFeedPinned(FeedInfo feedInfo) {
        for (FeedWriterInfo feedItem : feedItems) {
            FeedInfo info = feedItem.getFeedInfo();

            if (info.feedId == feedInfo.feedId) {
                info.likeCount = feedInfo.likeCount;
                info.liked = feedInfo.liked;
                feedAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The tag fields are assigned and then parsed, so the row's parsed tag data matches the new
     * content.
     */
    @Override
    public void onFeedUpdated(FeedInfo feedInfo) {
        for (FeedWriterInfo feedItem : feedItems) {
            FeedInfo info = feedItem.getFeedInfo();

            if (info.feedId != feedInfo.feedId) {
                continue;
            }

            info.content = feedInfo.content;
            info.len = feedInfo.len;
            info.tagFeeds = feedInfo.tagFeeds;
            info.parseTagFeeds(feedInfo.tagFeeds);
            info.tagUsers = feedInfo.tagUsers;
            info.parseTagUsers(feedInfo.tagUsers);
            info.fileCount = feedInfo.fileCount;
            info.mediaCount = feedInfo.mediaCount;
            info.files = feedInfo.files;

            feedAdapter.notifyDataSetChanged();
            break;
        }

    }

    /**
     * Removes the first row with this feed id. The refill check after the loop runs even when
     * nothing matched.
     */
    @Override
    public void deleteFeed(long feedIndex) {
        for (FeedWriterInfo feedItem : feedItems) {
            FeedInfo info = feedItem.getFeedInfo();
            if (info.feedId == feedIndex) {
                feedItems.remove(feedItem);
                feedAdapter.loading = false;
                feedAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Reached whether or not a row matched.
        if (feedAdapter.getCount() < 5) {
            loadFeeds();
        }
    }

    /**
     * The view's tag must be an Integer row position into feedItems. The request sends the
     * opposite of the current bookmark state and keeps the wait dialog up until it ends.
     */
    @Override
    public void onViewClick(View view) {
        int groupPosition = (Integer) view.getTag();
        FeedInfo feedInfo = feedItems.get(groupPosition).getFeedInfo();
        ImageView bookmarkBtn = (ImageView) view;

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showMessage("", getString(R.string.please_wait));

        disposables.add(feedApi.setBookmark(feedInfo.teamId, feedInfo.feedId, !feedInfo.isBookmarked())
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(bookmarkResponse ->
                        onBookmarkResult(feedInfo, bookmarkBtn, (BookmarkResponse) bookmarkResponse), throwable -> {
                    throwable.printStackTrace();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * The response's bookmark value becomes the new bookmarkId. On the bookmark tab a value of 0
     * drops the row. Other timelines are notified before that removal.
     */
    public void onBookmarkResult(FeedInfo feedInfo, ImageView bookmarkBtn, BookmarkResponse response) throws Exception {
        feedInfo.bookmarkId = response.bookmark.intValue();
        bookmarkBtn.setSelected(feedInfo.isBookmarked());
        FeedListeners.notifyFeedAdded(feedInfo);

        if (feedType == FeedType.BOOKMARK && response.bookmark.intValue() == 0) {
            for (FeedWriterInfo feedItem : feedItems) {
                FeedInfo info = feedItem.getFeedInfo();
                if (info.feedId == feedInfo.feedId) {
                    feedItems.remove(feedItem);
                    feedAdapter.loading = false;
                    feedAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        bookmarkToaster.showBookmarkAlert(requireActivity(), feedInfo.isBookmarked());
    }

    /**
     * The view stays unclickable and the dialog cannot be dismissed until the request ends, so
     * repeated long presses cannot send overlapping toggles.
     */
    @Override
    public void onViewLongClick(View v) {
        v.setClickable(false);

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.showMessage("", getString(R.string.please_wait));

        int groupPosition = (Integer) v.getTag();
        final TextView likeCount = (TextView) v.findViewById(R.id.timeline_item_likecount);
        final ImageView likeBtn = (ImageView) v.findViewById(R.id.timeline_item_likeicon);

        FeedInfo feedInfo = feedItems.get(groupPosition).getFeedInfo();

        // After toggling, page 1 of the feed's likes is fetched and its count and liked values
        // replace the local ones; liked == 1 means liked.
        disposables.add(feedApi.setLiked(feedInfo.feedId, feedInfo.liked != 1)
                .andThen(feedApi.api.api.getFeedLikes(feedInfo.feedId, 1))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(likesResponse -> {
                            likeBtn.setImageTintList(AppCompatResources.getColorStateList(requireContext(), R.color.selector_toggle_button));
                            feedInfo.likeCount = likesResponse.count;
                            feedInfo.liked = likesResponse.liked;
                            likeBtn.setSelected(feedInfo.liked == 1);
                            likeCount.setText(String.valueOf(feedInfo.likeCount));
                            FeedListeners.notifyFeedPinned(feedInfo);

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            v.setClickable(true);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            v.setClickable(true);
                        }));
    }

    /**
     * Replaces every row with the new page. The loading flag is cleared only when the page is
     * empty. The posted setSelection(0) runs after the redraw, so the list shows the first row.
     */
    public final void applyFeedList(List<FeedWriterInfo> feedItems) {
        this.feedItems.clear();
        if (feedItems.isEmpty()) {
            feedAdapter.loading = false;
        } else {
            this.feedItems.addAll(feedItems);
        }
        feedAdapter.notifyDataSetChanged();
        listView.post(() -> listView.setSelection(0));

        // Resetting the flag allows paging again after a full reload, even if an earlier empty
        // page had stopped it.
        isLoadingMore = false;
        newFeedButton.setVisibility(View.GONE);

        // The footer shows only for a full page. Example: 7 rows < 10 hides it; 10 rows shows it,
        // since another page may exist.
        if (this.feedItems.size() < 10) {
            footerLogo.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
        } else {
            footerLogo.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
        }

        stopRefreshing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_feed) {
            if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                presenter.view.openSearchFeed();
            } else {
                presenter.view.onBack();
            }
        }
        // The parent's result is returned even after handling search, so the menu item is not
        // marked consumed here.
        return super.onOptionsItemSelected(item);
    }

}
