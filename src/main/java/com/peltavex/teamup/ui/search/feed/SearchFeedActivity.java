/*
 * Searches a team's feed posts, either across the whole team or within one feed group, and lists
 * the results with paging. The launching intent's "Type" and "TeamIndex" set the scope, and
 * onCreate loads the team's groups for the group picker before it reveals the search panel. Each
 * text change cancels pending work and, for two or more characters, schedules a search 300 ms
 * later. A query matching the feed-tag pattern looks up that single feed by number; any other
 * query is a keyword search for up to 100 feeds. Scrolling to the end appends the next 100 after
 * the last feed id. Picker clicks and TeamInfo events change the scope and rerun the current text.
 */
package com.peltavex.teamup.ui.search.feed;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.Tracker;
import com.peltavex.teamup.custom.TeamUPSearchView;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.HttpException;

import unnamed.AlertDialogBuilder;
import unnamed.FeatureFlags;
import de.greenrobot.event.EventBus;
import unnamed.TeamUpUtils;
import unnamed.StringUtils;
import unnamed.FeedDetailsFetcher;
import unnamed.FileNameComparator;
import unnamed.FeedItemMapper;
import unnamed.FeedRepository;
import unnamed.FeedSearchAdapter;
import unnamed.FeedWriterInfo;
import unnamed.FirstItemMapper;
import unnamed.GroupSelectDialog;
import unnamed.MenuItemClickListener;
import unnamed.ConnectivityReceiver;
import unnamed.TeamUpApiClient;
import unnamed.SearchActivityBase;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchFeedActivity extends SearchActivityBase implements SearchView.OnQueryTextListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {
    public TeamUPSearchView searchView;

    /**
     * Recreated for each scheduled search and kept so the pending searchRunnable can be removed on
     * the next text change or in onDestroy.
     */
    public Handler handler;

    public LinearLayout loadingLayout;
    public ProgressBar footerProgress;
    public ImageView footerLogo;
    public ListView feedListView;
    public FeedSearchAdapter feedAdapter;
    public ArrayList<FeedWriterInfo> feedItems;
    public TextView emptyTextView;
    public LinearLayout searchInfoLayout;
    /**
     * Query whose results are listed now; paging and the feed screen opened on a tap use it rather
     * than the live text.
     */
    public String currentQuery;
    public LinearLayout spinnerContainer;
    public TextView spinnerValue;

    public long teamIndex;
    public TeamUpApiClient teamRepository;
    public FeedRepository feedRepository;
    public FeedItemMapper feedDatabase;
    public FeedDetailsFetcher feedDetailRepository;
    public MenuItem searchMenuItem;
    public View footerView;
    /**
     * Null means team-wide; requests then send -1 as the group id instead of a feedGroupId.
     */
    public FeedGroupInfo selectedGroup;
    public Runnable searchRunnable;
    public int searchType = 1;// 1은 전체 피드, 2는 그룹피드.
    /**
     * Last state reported by onScrollStateChanged; paging waits for a non-idle state, so onScroll
     * calls while the list is still do not start loads.
     */
    public int scrollState = SCROLL_STATE_IDLE;
    /**
     * True while a next-page request is in flight, so only one runs at a time; it is reset on that
     * request's result or error and on every text change.
     */
    public boolean loadingMore = false;
    /**
     * Set once a next page comes back empty; every text change resets it.
     */
    public boolean endReached = false;
    /**
     * Filled once from the group request in onCreate and handed to the picker dialog.
     */
    public List<FeedGroupInfo> groups = new ArrayList<>();
    /**
     * Holds the group load, the searches and the page requests; cleared on every text change and
     * in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Intent for a team-wide search; the new-task flag lets it be started from a context that is
     * not an activity.
     */
    public static Intent createTeamIntent(Context context, long teamIndex) {
        Intent i = new Intent(context, SearchFeedActivity.class);
        i.putExtra("Type", 1);
        i.putExtra("TeamIndex", teamIndex);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return i;
    }

    /**
     * Intent for a search within one group; the team index is taken from the group itself.
     */
    public static Intent createGroupIntent(Context context, FeedGroupInfo group) {
        Intent i = new Intent(context, SearchFeedActivity.class);
        i.putExtra("Type", 2);
        i.putExtra("FeedGroupInfo", group);
        i.putExtra("TeamIndex", group.teamId);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_feed_view);

        searchType = getIntent().getIntExtra("Type", 1);

        // Registration lets onEvent receive TeamInfo posts; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Without a network a dialog is shown and dismissing it finishes the screen; the rest of
        // the setup still runs meanwhile.
        if (!ConnectivityReceiver.instance.hasConnectedNetwork()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(SearchFeedActivity.this);
            builder.setMessage(R.string.network_no_connected_error);
            builder.dialog.setOnDismissListener(dialog -> finish());
            builder.show();
        }

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.search_feed);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setNavigationIcon(R.drawable.navigation_back);
        setSupportActionBar(toolbar);

        feedItems = new ArrayList<>();
        currentQuery = "";

        loadingLayout = (LinearLayout)findViewById(R.id.loading_progress);
        searchInfoLayout = (LinearLayout)findViewById(R.id.search_info_container);
        spinnerContainer = (LinearLayout)findViewById(R.id.search_main_spinner_container);
        spinnerValue = (TextView)findViewById(R.id.search_main_spinner_value);
        feedListView = (ListView)findViewById(R.id.search_feed_listview);
        emptyTextView = (TextView)findViewById(R.id.empty_text);
        // The footer holds the logo and the paging spinner. It is added with isSelectable false
        // after the results, so list positions still index feedItems, but totalItemCount counts
        // one extra row.
        footerView = getLayoutInflater().inflate(R.layout.timeline_footer_layout, null, false);
        footerLogo = (ImageView)footerView.findViewById(R.id.timeline_footer_logo);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.timeline_footer_progress);

        spinnerContainer.setOnClickListener(this);
        feedAdapter = new FeedSearchAdapter(this, feedItems, currentQuery);
        feedListView.setAdapter(feedAdapter);
        feedListView.setOnItemClickListener(this);
        feedListView.setOnScrollListener(this);
        feedListView.addFooterView(footerView, null, false);
        feedListView.setEmptyView(emptyTextView);

        teamIndex = getIntent().getLongExtra("TeamIndex", 0);

        switch (searchType) {
            case 1:
                spinnerValue.setText(getString(R.string.entire_group_feed));

                break;

            case 2:
                // Type 2 requires the FeedGroupInfo extra, since its groupName is read right away.
                selectedGroup = getIntent().getParcelableExtra("FeedGroupInfo");
                spinnerValue.setText(selectedGroup.groupName);
                break;

            default:
                break;
        }

        // The group list is copied, sorted with FileNameComparator and appended to groups.
        // doFinally reveals the search panel whether the load succeeds, fails or is disposed. A
        // failure is only printed.
        disposables.add(
                teamRepository.getFeedGroups(teamIndex)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(this::showSearchPanel)
                        .subscribe(
                                list -> {
                                    List<FeedGroupInfo> sortedList = new ArrayList<>(list);
                                    Collections.sort(sortedList, new FileNameComparator());
                                    groups.addAll(sortedList);
                                },
                                Throwable::printStackTrace
                        )
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_all, menu);

        searchMenuItem = menu.findItem(R.id.action_search_all);
        searchMenuItem.setEnabled(false);
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                finish();
                return false;
            }
        });

        searchView = (TeamUPSearchView) searchMenuItem.getActionView();
        if (searchView != null) {
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchView.setQueryHintWithoutIcon(getString(R.string.search_feed_hint));
            searchView.setOnQueryTextFocusChangeListener(this);
            searchView.setOnQueryTextListener(this);
        }

        // If showSearchPanel has already hidden the loading layout, it may have run before
        // searchMenuItem existed, so the field is expanded here; while loading is still shown,
        // showSearchPanel expands it when the groups arrive.
        if (loadingLayout.getVisibility() == View.GONE) {
            searchMenuItem.expandActionView();
        }
        // Shows the custom search shortcut when the feature is enabled
        if (FeatureFlags.instance.isCustomSearchEnabled()) {
            MenuItem customItem = menu.findItem(R.id.action_search_custom);
            if (customItem != null) {
                customItem.setVisible(true);
                View customView = customItem.getActionView();
                if (customView != null) {
                    customView.setOnClickListener(new MenuItemClickListener(customItem, this));
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable keeps a scheduled search from running after the screen is
        // gone.
        if (handler != null && searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
        disposables.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A posted TeamInfo switches to team-wide search, labels the spinner with the team's name and
     * reruns the current text through onQueryTextChange.
     */
    public void onEvent(TeamInfo team) {
        selectedGroup = null;
        searchMenuItem.expandActionView();

        searchType = 1;
        spinnerValue.setText(team.name);

        onQueryTextChange(searchView.getQuery().toString());
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit only warns about queries under two characters, because text changes drive the
        // search itself; returning false leaves the SearchView's default submit handling in place.
        if (query.length() < 2) {
            AlertDialogBuilder builder = new AlertDialogBuilder(SearchFeedActivity.this);
            builder.setMessage(R.string.too_short_query_error);
            builder.show();
        }

        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each change starts a fresh search: paging is re-enabled, the footer logo and the empty
        // text are cleared, and both the list and its empty view are made visible.
        endReached = false;
        footerLogo.setVisibility(View.GONE);

        feedListView.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setText("");

        // Disposing here cancels an in-flight search or page load, so results for an older query
        // cannot overwrite this one; loadingMore is reset because a cancelled page load never
        // reports back.
        disposables.clear();
        loadingMore = false;

        // Typing "abc" quickly schedules three runnables, but each change removes the one before,
        // so only the search for "abc" runs, 300 ms after the last keystroke.
        if (handler != null && searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }

        loadingLayout.setVisibility(View.GONE);
        // One character or an empty box empties the adapter's list at once instead of searching.
        if (!TextUtils.isEmpty(query) && query.length() >= 2) {
            searchRunnable = () -> {
                loadingLayout.setVisibility(View.VISIBLE);
                // matches() requires the whole query to fit the tag pattern. The first character
                // is then dropped and the rest is read as a BigInteger, so an over-long number can
                // be rejected instead of overflowing.
                Pattern pattern = Pattern.compile(getString(R.string.pattern_input_feed_tag));
                Matcher matcher = pattern.matcher(query);

                if (matcher.matches()) {
                    BigInteger feedIndex = new BigInteger(matcher.group().substring(1));

                    // For example, 9223372036854775808 is one more than Long.MAX_VALUE, so no
                    // request is made and only the loading layout is hidden.
                    if (feedIndex.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) <= 0) {
                        searchByFeedIndex(feedIndex.longValue(), query);
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                    }
                } else {
                    searchByKeyword(query);
                }
            };

            handler = new Handler();
            handler.postDelayed(searchRunnable, 300);
        } else {
            feedAdapter.items.clear();
            feedAdapter.notifyDataSetChanged();
            emptyTextView.setText("");
            footerLogo.setVisibility(View.GONE);
        }

        return false;
    }

    public final void searchByKeyword(String query) {
        // -1 stands for no group filter when the search is team-wide.
        long selectedGroupID = selectedGroup != null ? selectedGroup.feedGroupId : -1l;
        // First page: up to 100 feeds from cursor 0. Each FeedInfo gets this team's index as
        // teamId before the list is mapped into FeedWriterInfo items, and the results or the error
        // reach the handlers below on the main thread.
        disposables.add(
                feedRepository.searchFeeds(teamIndex, 100, 0L, query, selectedGroupID)
                        .flatMap(feeds -> {
                            for (FeedInfo feed : feeds) {
                                feed.teamId = teamIndex;
                            }

                            return feedDatabase.map(new FeedItemMapper.FeedItemMapRequest(teamIndex, feeds));
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                feeds -> onSearchSucceeded(query, feeds),
                                err -> onSearchFailed(query, err)
                        )
        );
    }

    public final void searchByFeedIndex(long feedIndex, String query) {
        // Looks up the summary for that feed number, then its details through fetchFeedDetails;
        // doFinally hides the loading layout after success, failure or disposal.
        Single feedInfo = feedRepository.api.getFeedSummary(feedIndex);
        disposables.add(
                feedInfo
                        .flatMap((Function<FeedInfo, SingleSource>) this::fetchFeedDetails)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> loadingLayout.setVisibility(View.GONE))
                        .subscribe(
                                entity -> onFeedSummaryLoaded(query, (FeedWriterInfo) entity),
                                err -> onFeedSummaryFailed(query, (Throwable) err)
                        )
        );
    }

    /**
     * Builds a one-item mapping request from the summary and the summary's own teamId;
     * searchByFeedIndex consumes the outcome as a single FeedWriterInfo.
     */
    public SingleSource fetchFeedDetails(FeedInfo feedInfo) throws Exception {
        FeedDetailsFetcher fetcher = feedDetailRepository;
        long teamId = feedInfo.teamId;
        return fetcher.getGetFeedDetails().map(new FeedItemMapper.FeedItemMapRequest(teamId, CollectionsKt.listOf(feedInfo)))
                .map(FirstItemMapper.INSTANCE);
    }

    /**
     * Runs when the group load ends; it expands the search field only if the menu already exists,
     * and onCreateOptionsMenu covers the other order.
     */
    public final void showSearchPanel() {
        loadingLayout.setVisibility(View.GONE);
        searchInfoLayout.setVisibility(View.VISIBLE);
        if (searchMenuItem != null) {
            searchMenuItem.expandActionView();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    public void onSearchSucceeded(String query, List<FeedWriterInfo> feeds) throws Exception {
        // The previous results are dropped before the new ones are added; an empty result shows
        // the no-results text instead.
        feedItems.clear();
        if (!feeds.isEmpty()) {
            feedItems.addAll(feeds);
        } else {
            emptyTextView.setText(R.string.empty_feed_search_result);
        }

        currentQuery = query;
        feedAdapter.query = query;
        feedAdapter.notifyDataSetChanged();

        footerLogo.setVisibility(View.VISIBLE);

        // A full page of 100 means more may follow, so the footer spinner shows; 37 results, for
        // example, hide it.
        if (feeds.size() == 100) {
            footerProgress.setVisibility(View.VISIBLE);
        } else {
            footerProgress.setVisibility(View.INVISIBLE);
        }

        loadingLayout.setVisibility(View.GONE);
    }

    public void onSearchFailed(String query, Throwable err) throws Exception {
        // On failure the list is emptied and the empty text keeps the blank set in
        // onQueryTextChange.
        feedItems.clear();
        currentQuery = query;
        feedAdapter.query = query;
        feedAdapter.notifyDataSetChanged();

        footerLogo.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void onFeedSummaryLoaded(String query, FeedWriterInfo feedWriterInfo) throws Exception {
        // The feed-number lookup yields exactly one item, so the paging spinner stays hidden.
        feedItems.clear();
        feedItems.add(feedWriterInfo);

        currentQuery = query;
        feedAdapter.query = query;
        feedAdapter.notifyDataSetChanged();

        footerLogo.setVisibility(View.VISIBLE);

        footerProgress.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void onFeedSummaryFailed(String query, Throwable err) throws Exception {
        // Only HTTP 404 and 403 get their own messages; any other failure leaves the empty text
        // blank.
        if (err instanceof HttpException) {
            HttpException error = (HttpException)err;
            switch (error.code()) {
                case 404:
                    emptyTextView.setText(R.string.not_exist_feednumber);
                    break;
                case 403:
                    emptyTextView.setText(R.string.feed_not_participating_in);
                    break;
            }
        }

        feedItems.clear();
        currentQuery = query;
        feedAdapter.query = query;
        feedAdapter.notifyDataSetChanged();

        footerLogo.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Handles the spinner row and the team and group rows of GroupSelectDialog, which gets
        // this activity as its click listener.
        switch (v.getId()) {
            case R.id.search_select_team_item_container:
                    selectedGroup = null;
                    searchMenuItem.expandActionView();

                    searchType = 1;
                    spinnerValue.setText(getString(R.string.entire_group_feed));
                    onQueryTextChange(searchView.getQuery().toString());
                break;

            case R.id.search_select_group_item_container:
                    // The chosen group comes from the row view's tag, and the search restarts with
                    // it as the filter.
                    selectedGroup = (FeedGroupInfo)v.getTag();
                    searchType = 2;

                    searchMenuItem.expandActionView();

                    onQueryTextChange(searchView.getQuery().toString());
                    spinnerValue.setText(selectedGroup.groupName);
                break;

            case R.id.search_main_spinner_container:
                GroupSelectDialog dialog = new GroupSelectDialog(this);
                dialog.show(this.groups, this);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_custom) {
            searchView.setQuery(searchView.getContext().getString(R.string.hanmi_hive_search), true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes feedItems directly because the only extra row is the unselectable
        // footer after the results; the feed opens with currentQuery, the query that produced this
        // list.
        if (parent.getId() == R.id.search_feed_listview) {
            FeedInfo feedInfo = feedItems.get(position).getFeedInfo();

            Tracker tracker = TeamUpUtils.getGaTracker();
            if (tracker != null) {
                StringUtils.trackEvent("05_Search", "0501_Search", "050104_Groupfeed_Mobile", tracker);
            }

            Intent intent = FeedActivity.createSearchIntent(this, feedInfo.feedId, currentQuery);
            startActivity(intent);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages only while the user is scrolling, with no load running and the end not reached.
        if (totalItemCount != 0 && !loadingMore && !endReached && scrollState != SCROLL_STATE_IDLE) {
            // With 100 results and the footer, totalItemCount is 101; rows 92 to 100 on screen
            // give 92 + 9 >= 101, so the next page loads.
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                // With no results totalItemCount is still 1 because of the footer, so this check
                // stops a request that has no last item to page from.
                if (feedItems == null || feedItems.isEmpty()) {
                    return;
                }

                long selectedGroupIndex = selectedGroup != null ? selectedGroup.feedGroupId : -1;
                this.loadingMore = true;
                // The cursor is the feed id of the last loaded item, sent with currentQuery and
                // the same group filter as the first page.
                FeedWriterInfo lastItem = feedItems.get(feedItems.size() - 1);
                disposables.add(
                        feedRepository.searchFeeds(teamIndex, 100, lastItem.getFeedInfo().feedId, currentQuery, selectedGroupIndex)
                                .flatMap(feeds -> {
                                    for (FeedInfo feed : feeds) {
                                        feed.teamId = teamIndex;
                                    }

                                    return feedDatabase.map(new FeedItemMapper.FeedItemMapRequest(teamIndex, feeds));
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        feeds -> {
                                            // An empty page ends paging and hides the spinner; a
                                            // failure only clears loadingMore, so a later scroll
                                            // may retry.
                                            if (feeds.isEmpty()) {
                                                footerProgress.setVisibility(View.INVISIBLE);
                                                endReached = true;
                                            } else {
                                                feedItems.addAll(feeds);
                                                feedAdapter.notifyDataSetChanged();
                                            }

                                            loadingMore = false;
                                        },
                                        err -> loadingMore = false
                                )
                );
            }
        }
    }
}
