/*
 * Searches the messages of one chat room, lists the hits, loads more as the list is scrolled and
 * opens a preview for a tapped hit. onCreate takes the room from the "Room" extra and builds a
 * ChatSearchAdapter. The activity reads and sets that adapter's items, searchString, loading flag
 * and disposables directly. A submitted query of at least two characters goes through searchChats,
 * which cancels earlier requests and fetches the first page of 20. Scrolling to the end fetches
 * the next 20 after the last item. onResume repeats the search with the text now in the search
 * box, and onDestroy disposes pending requests.
 */
package com.peltavex.teamup.ui.search.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.custom.TeamUPSearchView;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.preview.ChatSearchPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.FeatureFlags;
import unnamed.DatabaseHelper;
import unnamed.ChatItem;
import unnamed.ChatSearchAdapter;
import unnamed.MenuItemClickListener;
import unnamed.ProfileRepository;
import unnamed.SearchChatActivityBase;
import unnamed.TeamUserRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchChatActivity extends SearchChatActivityBase {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.search_chat_list_view)
    public ListView chatListView;
    @BindView(R.id.search_chat_empty_text_view)
    public TextView emptyTextView;

    /**
     * This and sessionProvider are both used in onCreate but never assigned in this class, so they
     * must be set before onCreate reaches them.
     */
    public TeamUserRepository chatDataSource;
    public ChatSearchAdapter chatAdapter;
    public ProfileRepository sessionProvider;
    public RoomInfo roomInfo;
    public long userId;

    /**
     * Null until onCreateOptionsMenu has run; onResume checks for that.
     */
    public TeamUPSearchView searchView;

    /**
     * Opens the preview for the tapped result. The room is read again from DatabaseHelper by its id.
     * Position indexes the adapter items directly because the list has no header row.
     */
    public void openChatPreview(AdapterView parent, View v, int position, long id) {
        Intent intent = new Intent(this, ChatSearchPreviewActivity.class);
        intent.putExtra("RoomInfo", DatabaseHelper.instance.getRoomInfo(roomInfo.roomId));
        intent.putExtra("ChatInfoId",  chatAdapter.items.get(position).chatInfo.msg);
        intent.putExtra("SearchStr", chatAdapter.searchString);
        startActivity(intent);
    }

    /**
     * Queries under two characters clear the adapter's items and hide both the list and the empty
     * text, so neither old hits nor a no-results message shows.
     */
    public final void searchChats(String query) {
        if (query.length() < 2) {
            chatAdapter.items.clear();
            chatListView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.GONE);
        } else {
            ChatSearchAdapter adapter = chatAdapter;
            // Disposing the adapter's subscriptions first drops any first-page or next-page
            // request still in flight, so results for an earlier query cannot arrive after this
            // one starts.
            adapter.disposables.clear();
            adapter.searchString = query;
            RoomInfo room = adapter.roomInfo;
            // First page: 20 hits from cursor 0 in the room's team and room; the raw result
            // becomes chat items before it reaches onSearchLoaded on the main thread, and errors
            // go to onSearchFailed.
            adapter.disposables.add(
                    adapter.api.searchMessages(room.teamId, 20, 0L, query, room.roomId)
                            .flatMap(result -> adapter.toChatItems(result))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> adapter.onSearchLoaded((List) result), ChatSearchAdapter::onSearchFailed)
            );
            // Both views are shown again after the short-query branch may have hidden them; the
            // empty view registered in onCreate lets the ListView switch between them as the
            // adapter's data changes.
            emptyTextView.setVisibility(View.VISIBLE);
            chatListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry point used by the query listener in onCreateOptionsMenu; it only forwards to
     * searchChats.
     */
    public static void searchFromActivity(SearchChatActivity activity, String searchText) {
        activity.searchChats(searchText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_chat_activity);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.search_room);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setNavigationIcon(R.drawable.navigation_back);
        setSupportActionBar(toolbar);

        // The user id is read once here and passed to the adapter. The "Room" extra must be
        // present, because both search requests dereference its teamId and roomId.
        userId = sessionProvider.getMyIndexNow();
        roomInfo = (RoomInfo) getIntent().getParcelableExtra("Room");

        chatAdapter = new ChatSearchAdapter(this, roomInfo, userId, chatDataSource);
        chatListView.setAdapter(chatAdapter);
        chatListView.setEmptyView(emptyTextView);
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. For example, 20 items with rows 14 to 19 on
                // screen give 14 + 6 >= 20. Requiring more than one row keeps a single-item list
                // from paging.
                if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Loads the next page after the last loaded chat
                    ChatSearchAdapter adapter = chatAdapter;
                    // The flag is raised before the request so the many onScroll calls of one
                    // fling do not start duplicate page loads; nothing in this method clears it
                    // again.
                    if (!adapter.endReached && !adapter.loading) {
                        adapter.loading = true;
                        ArrayList<ChatItem> items = adapter.items;
                        // The cursor is the msg field of the last loaded item, and the query is
                        // the adapter's searchString from the last searchChats call, not whatever
                        // is typed in the box now.
                        adapter.disposables.add(
                                adapter.api.searchMessages(adapter.roomInfo.teamId, 20,
                                        items.get(items.size() - 1).chatInfo.msg, adapter.searchString, adapter.roomInfo.roomId)
                                        .flatMap(result -> adapter.toChatItems(result))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result -> adapter.onMoreLoaded((List) result), ChatSearchAdapter::onMoreLoadFailed)
                        );
                    }
                }
            }
        });
        chatListView.setOnItemClickListener(this::openChatPreview);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_all, menu);
        MenuItem item = menu.findItem(R.id.action_search_all);
        item.setEnabled(false);
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search field, for example with back, closes the whole screen
                // rather than leaving an empty search view.
                finish();
                return false;
            }
        });

        // The action view is the custom search view from the menu layout; all of its setup below
        // is skipped when it is absent.
        searchView = (TeamUPSearchView) item.getActionView();
        if (searchView != null) {
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchView.setQueryHintWithoutIcon(getString(R.string.search_room));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String text) {
                    // Under two characters a dialog explains the limit and false is returned;
                    // otherwise the search runs and true tells the SearchView the submit was
                    // handled.
                    if (text.length() < 2) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(SearchChatActivity.this);
                        builder.setMessage(R.string.too_short_query_error);
                        builder.show();

                        return false;
                    }

                    SearchChatActivity.searchFromActivity(SearchChatActivity.this, text);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone never searches; only a submit, the custom shortcut or onResume
                    // does.
                    return false;
                }
            });
        }

        // Expanded right away so the screen opens with the search field active.
        item.expandActionView();
        // Shows the custom search shortcut when the feature is enabled
        if (FeatureFlags.INSTANCE.isCustomSearchEnabled()) {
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
        super.onDestroy();
        // The adapter is null if onCreate stopped before creating it.
        if (chatAdapter != null) {
            chatAdapter.disposables.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_custom) {
            // setQuery with submit set to true routes the preset string through onQueryTextSubmit
            // like a typed query.
            searchView.setQuery(searchView.getContext().getString(R.string.hanmi_hive_search), true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Re-runs the search for the text in the box each time the screen resumes, such as on
        // return from the preview; an empty box takes the short-query branch and clears the list.
        if (searchView != null && searchView.getQuery() != null) {
            searchChats(searchView.getQuery().toString());
        }
        super.onResume();
    }

}
