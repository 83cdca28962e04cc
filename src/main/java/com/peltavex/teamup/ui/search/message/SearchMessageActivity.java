/*
 * Searches the current team's rooms and messages for a typed query and shows the hits in an
 * expandable list with a rooms group (0) and a messages group (1). The query comes from the
 * toolbar SearchView. Its submit handler checks the length and calls search. search cancels
 * earlier requests, starts a remote message search and a local room lookup, and hands each result
 * to the shared SearchResultAdapter on the main thread. Scrolling to the end of the expanded
 * messages group fetches more pages through the same adapter. The requests are kept in the
 * adapter's subscriptions, so a new search or onDestroy cancels them, and tapping a hit opens the
 * chat or a message preview.
 */
package com.peltavex.teamup.ui.search.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.peltavex.teamup.custom.AnimatedExpandableListView;
import com.peltavex.teamup.custom.TeamUPSearchView;
import com.peltavex.teamup.data.model.ChatInfo;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.ChatActivity;
import com.peltavex.teamup.ui.chat.preview.ChatSearchPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.FeatureFlags;
import unnamed.DatabaseHelper;
import unnamed.BaseSearchActivity;
import unnamed.TeamUpUtils;
import unnamed.ChatItem;
import unnamed.MenuItemClickListener;
import unnamed.AppSettings;
import unnamed.RequestCallable;
import unnamed.RoomFilter;
import unnamed.RoomItem;
import unnamed.RoomListMapper;
import unnamed.ChatListDb;
import unnamed.SearchResultAdapter;
import unnamed.StringUtils;
import unnamed.TeamRepository;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class SearchMessageActivity extends BaseSearchActivity {

	public TeamUPSearchView searchView;
	public CompositeDisposable disposables = new CompositeDisposable();
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.search_message_list_view)
	public AnimatedExpandableListView messageListView;
	public SearchResultAdapter searchAdapter;
	public TeamRepository teamSource;
	public MenuItem searchMenuItem;

	/**
	 * Static entry point used by the query-submit listener; it only forwards to search on the
	 * given instance.
	 */
	public static void startSearch(SearchMessageActivity self, String searchText) {
		self.search(searchText);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_message_activity);
		ButterKnife.bind(this);
		// The adapter's roomId is filled with the current team index and sent as the scope of
		// every message and room query, so it must be set before any search runs.
		searchAdapter.roomId = teamSource.getCurrentTeamIndexOrThrow();
		messageListView.setAdapter(searchAdapter);
		// Hidden until a query of at least two characters is searched; search shows it again.
		messageListView.setVisibility(View.GONE);
		// Both groups start expanded, and the paging check below depends on group 1 staying
		// expanded.
		messageListView.expandGroup(0);
		messageListView.expandGroup(1);
		messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Paging starts only when the last visible row reaches the final row and the
				// messages group is open, so scrolling to the end with it collapsed loads nothing.
				if (totalItemCount > 1 && (firstVisibleItem + visibleItemCount >= totalItemCount) && messageListView.isGroupExpanded(1)) {
					// Load the next page of messages, continuing after the last loaded message
					SearchResultAdapter adapter = searchAdapter;
					// loadingMore is set before the request so the onScroll calls that keep
					// arriving at the bottom don't start duplicate pages; noMoreMessages and an
					// empty result list also stop paging, because without a loaded message there
					// is no cursor.
					if (!adapter.noMoreMessages && !adapter.loadingMore && adapter.messageResults.size() > 0) {
						adapter.loadingMore = true;
						ArrayList<ChatItem> chatItems = adapter.messageResults;
						// The cursor is the msg value of the last loaded message: if it is 5230,
						// the next request for up to 100 results is sent with 5230 as its start,
						// while a fresh search sends 0.
						int lastChatIndex = (int) chatItems.get(chatItems.size() - 1).chatInfo.msg;
						Disposable moreMessages = adapter.restApi.searchMessages(adapter.roomId, 100, lastChatIndex, adapter.keyword, 0L)
								.flatMap(result -> adapter.loadMessageItems(result)).observeOn(AndroidSchedulers.mainThread())
								.subscribe(result -> adapter.appendMessages((List) result), SearchResultAdapter::logError);
						// Kept in the adapter's container so a new search or onDestroy cancels a
						// page still in flight.
						adapter.subscriptions.add(moreMessages);
					}
				}
			}
		});

		toolbar.setTitle(R.string.search_room);
		toolbar.setNavigationOnClickListener(v -> finish());

		toolbar.setNavigationIcon(R.drawable.navigation_back);
		setSupportActionBar(toolbar);

		messageListView.setOnChildClickListener(this::onSearchChildClick);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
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
				// Collapsing the search field closes the whole screen; returning false leaves the
				// field expanded while the activity finishes.
				SearchMessageActivity.this.finish();
				return false;
			}
		});

		searchView = (TeamUPSearchView) searchMenuItem.getActionView();
		if (searchView != null) {
			searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			searchView.setQueryHintWithoutIcon(getString(R.string.search_room_and_message));
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					// Queries shorter than two characters get an error dialog instead of a search,
					// e.g. "a" shows the error while "ab" runs search.
					if (query.length() >= 2) {
						SearchMessageActivity.startSearch(SearchMessageActivity.this, query);
					} else {
						AlertDialogBuilder alertBuilder = new AlertDialogBuilder(SearchMessageActivity.this);
						alertBuilder.setMessage(R.string.too_short_query_error);
						alertBuilder.show();
					}
					// Returning false lets the SearchView also carry out its default submit
					// handling.
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					return false;
				}
			});
		}


		// The search field opens straight away unless the team index is -1.
		long teamId = teamSource.getCurrentTeamIndexOrThrow();
		if (teamId != -1) {
			searchMenuItem.expandActionView();
		}

		// The custom search entry is shown only when the feature flag is on, and its action view
		// gets its own click listener tied to the menu item.
		if (FeatureFlags.instance.isCustomSearchEnabled()) {
			MenuItem customSearchItem = menu.findItem(R.id.action_search_custom);
			if (customSearchItem != null) {
				customSearchItem.setVisible(true);
				View customActionView = customSearchItem.getActionView();
				if (customActionView != null) {
					customActionView.setOnClickListener(new MenuItemClickListener(customSearchItem, this));
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests so their callbacks no longer reach the adapter or the list
		// after the screen is destroyed.
		disposables.clear();
		if (searchAdapter != null)
			searchAdapter.subscriptions.clear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		TeamUPSearchView searchView = this.searchView;

		// The custom item fills the search field with a fixed query and submits it, so it goes
		// through onQueryTextSubmit and its length check like a typed query.
		if (item.getItemId() == R.id.action_search_custom) {
			String customQuery = searchView.getContext().getString(R.string.hanmi_hive_search);
			searchView.setQuery((CharSequence)customQuery, true);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Queries under two characters, including an empty one, only clear both result lists and hide
	 * the list, and no request is made.
	 */
	public final void search(String query) {
		if (query.length() < 2) {
			SearchResultAdapter adapter = searchAdapter;
			adapter.roomResults.clear();
			adapter.messageResults.clear();
			messageListView.setVisibility(View.GONE);
		} else {
			// This clears both containers; the requests below are held by the adapter's
			// container.
			disposables.clear();
			searchAdapter.subscriptions.clear();
			// A page request cancelled above would never clear loadingMore, so it is reset here;
			// otherwise paging would stay blocked for the new query.
			searchAdapter.loadingMore = false;
			messageListView.setVisibility(View.VISIBLE);
			SearchResultAdapter adapter = searchAdapter;
			// The keyword is stored on the adapter because page loads and the message preview
			// reuse it.
			adapter.keyword = query;
			// The first page asks for up to 100 messages from cursor 0; on failure the messages
			// group is replaced with an empty list so no hits from the previous query remain.
			Disposable messageSearch = adapter.restApi.searchMessages(adapter.roomId, 100, 0L, query, 0L)
					.flatMap(result -> adapter.fetchMessageItems(result)).observeOn(AndroidSchedulers.mainThread())
					.subscribe(result -> adapter.replaceMessages((List) result), error -> {
						SearchResultAdapter.logError(error);
						adapter.replaceMessages(new ArrayList());
					});
			adapter.subscriptions.add(messageSearch);
			ChatListDb roomSearch = adapter.resultHandler;
			ChatListDb.RoomListParam params = new ChatListDb.RoomListParam(adapter.roomId, DatabaseHelper.instance.currentUserIndex(), query);
			// The room lookup runs the callable with the team, current user and query, then passes
			// the list through RoomListMapper and RoomFilter using the same params.
			Single rooms = Single.fromCallable(new RequestCallable<List<RoomInfo>>(roomSearch, params)).flatMap(new RoomListMapper(roomSearch, params)).map(new RoomFilter(roomSearch, params));
			// The room list then goes through fetchMessagesByRoom and fetchRooms before
			// filterRoomsById updates the rooms group; an error anywhere in the chain leaves that
			// group empty.
			Disposable roomResult = rooms.flatMap((Function<List, SingleSource>) result -> adapter.fetchMessagesByRoom(result)).flatMap(result -> adapter.fetchRooms((List) result)).observeOn(AndroidSchedulers.mainThread())
					.subscribe(result -> adapter.filterRoomsById((List) result), (Consumer<Throwable>) error -> {
						error.printStackTrace();
						adapter.filterRoomsById(new ArrayList());
					});
			adapter.subscriptions.add(roomResult);
		}
	}

	/**
	 * Returns false in every case, so the click is never reported to the list view as consumed.
	 */
	public boolean onSearchChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// 0 : Room, 1 : Message
		if (groupPosition == 0) {
			// Group 0 rows are RoomItem; a null item or room info does nothing, otherwise an
			// analytics event is sent when a tracker exists and the chat opens.
			RoomItem roomItem = (RoomItem) searchAdapter.getChild(groupPosition, childPosition);
			RoomInfo roomInfo = (roomItem == null) ? null : roomItem.roomInfo;
			if (roomInfo != null) {
				Tracker tracker = TeamUpUtils.getGaTracker();
				if (tracker != null)
					StringUtils.sendEvent("05_Search", "0501_Search", "050102_Conversations", tracker);
				startActivity(ChatActivity.createIntent(this, roomInfo, true, 0, 0));
			}
		} else {
			// Message rows open a preview carrying the room info looked up from the message's
			// room, the message id and the current keyword.
			ChatItem chatItem = (ChatItem) searchAdapter.getChild(groupPosition, childPosition);
			ChatInfo chatInfo = chatItem == null ? null : chatItem.chatInfo;
			if (chatInfo != null) {
				Intent intent = new Intent(SearchMessageActivity.this, ChatSearchPreviewActivity.class);
				intent.putExtra("RoomInfo", DatabaseHelper.instance.getRoomInfo(chatInfo.room));
				intent.putExtra("ChatInfoId", chatInfo.msg);
				intent.putExtra("SearchStr", searchAdapter.keyword);
				startActivity(intent);
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		// Re-runs the current query on each resume, e.g. after coming back from a chat or preview,
		// so both groups are refreshed; a query under two characters just clears them.
		if (searchView != null && searchView.getQuery() != null) {
			search(searchView.getQuery().toString());
		}

		super.onResume();
	}
}
