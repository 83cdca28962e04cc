/*
 * members holds every room member but the current user, filled once when the room loads. search
 * turns a keyword into the shown list users: SearchMemberCallable builds it on a computation
 * thread, and KickListConsumer gets it on the main thread. The selection lives in
 * selectedUserIndexSet, which is also handed to the adapter, and selectedViews keeps the chip made
 * for each selected index so it can be taken out again. onClick serves both list rows and chips.
 * The kick menu item shows only while something is selected and asks before kickSelectedUsers
 * sends the request.
 */
package com.peltavex.teamup.ui.chat.kick;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.custom.TeamUPSearchView;
import com.peltavex.teamup.data.model.SimpleUserInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AlertDialogBuilder;
import unnamed.AppComponent;
import unnamed.BaseToolbarActivity;
import unnamed.ChatKickErrorHandler;
import unnamed.ChatKickScrollTask;
import unnamed.FeatureFlags;
import unnamed.FinishActivityAction;
import unnamed.KickAnimatorListener;
import unnamed.KickListConsumer;
import unnamed.RoomUsersLoader;
import unnamed.SearchMemberCallable;
import unnamed.StringUtils;
import unnamed.TeamUpApiClient;
import unnamed.TeamUpUtils;
import unnamed.TeamUserRepository;
import unnamed.UserSelectAdapter;

/**
 * Removes members from a chat room. The room's members, the current user left out, are listed;
 * tapping one adds it to the strip of selected members at the bottom, and the kick item of the
 * menu removes the selected members from the room and closes the screen. The room comes by its
 * id under "roomIdx".
 */
public class ChatKickActivity extends BaseToolbarActivity implements View.OnClickListener {
    public static final ChatKickCompanion Companion = new ChatKickCompanion();

    public TeamUserRepository userRepository;
    public TeamUpApiClient restApi;
    /**
     * -1 when the intent has no roomIdx.
     */
    public long roomIdx;

    /** Every member that may be removed. */
    public final ArrayList<SimpleUserInfo> members = new ArrayList<>();
    /** The members shown now: all of them, or those matching the search. */
    public final ArrayList users = new ArrayList();
    /**
     * Handed to UserSelectAdapter in onCreate; onClick changes it and then notifies the adapter.
     */
    public final HashSet<Long> selectedUserIndexSet = new HashSet<>();
    /**
     * The chip view for each selected user index, so deselecting removes exactly that member's
     * chip from contentLayout.
     */
    public final HashMap<Long, View> selectedViews = new HashMap<>();

    public UserSelectAdapter adapter;
    public RecyclerView userListView;
    public View progressView;
    public View resultView;
    public View bottomBar;
    public HorizontalScrollView scrollView;
    public LinearLayout contentLayout;
    /**
     * Null until onCreateOptionsMenu runs, hence the check in onClick.
     */
    public MenuItem kickMenuItem;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static final class ChatKickCompanion {
    }

    /**
     * This and getSelectedScrollView both return the one scroll view that holds the
     * selected-member chips.
     */
    public static HorizontalScrollView getScrollView(ChatKickActivity activity) {
        return activity.scrollView;
    }

    public static HorizontalScrollView getSelectedScrollView(ChatKickActivity activity) {
        return activity.scrollView;
    }

    public static LinearLayout getSelectedUserLayout(ChatKickActivity activity) {
        return activity.contentLayout;
    }

    public RecyclerView getUserListView() {
        return userListView;
    }

    /** The kick request failed: the screen stays, with its selection, and says so. */
    public static void onKickError(ChatKickActivity activity) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.occur_error);
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_kick);
        AppComponent component = AppComponent.get();
        userRepository = component.getTeamUserRepository();
        restApi = component.getApi();
        roomIdx = getIntent().getLongExtra("roomIdx", -1L);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.expel_board_user));

        progressView = findViewById(R.id.chat_kick_progress);
        resultView = findViewById(R.id.chat_kick_result);
        userListView = findViewById(R.id.chat_kick_user_list);
        bottomBar = findViewById(R.id.chat_kick_bottom_bar);
        scrollView = findViewById(R.id.chat_kick_selected_scroll);
        contentLayout = findViewById(R.id.chat_kick_selected_container);

        adapter = new UserSelectAdapter(users, selectedUserIndexSet, true, this);
        userListView.setLayoutManager(new LinearLayoutManager(this));
        userListView.setAdapter(adapter);

        // Read once; the current user is left out of members so they can't select themselves.
        long myIndex = component.getProfileRepository().getMyIndexNow();
        disposables.add(component.getRoomRepository().loadRoom(roomIdx)
                .flatMap(new RoomUsersLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    // Runs on the main thread. members is rebuilt, then search("") fills users
                    // with everyone.
                    members.clear();
                    for (SimpleUserInfo user : (List<SimpleUserInfo>) loaded) {
                        if (user.userIndex != myIndex) members.add(user);
                    }
                    search("");
                }, new ChatKickErrorHandler(this)::invoke));
    }

    /** Shows the members whose name holds the keyword; an empty keyword shows all. */
    public void search(String keyword) {
        // Each call adds a new subscription. The filtering runs on a computation thread, and
        // KickListConsumer gets the result, along with the keyword, on the main thread.
        disposables.add(Single.fromCallable(new SearchMemberCallable(this, keyword))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KickListConsumer(this, keyword), Throwable::printStackTrace));
    }

    /** A member row was tapped: its member is added to the selection, or taken out of it. */
    @Override
    public void onClick(View view) {
        // Both list rows and chips carry their member in the tag, so tapping a chip deselects that
        // member just as tapping its row does; a view without a tag is ignored.
        SimpleUserInfo user = (SimpleUserInfo) view.getTag();
        if (user == null) return;
        // remove returns true only when the member was already selected, which makes this branch
        // the deselect half of the toggle.
        if (selectedUserIndexSet.remove(user.userIndex)) {
            contentLayout.removeView(selectedViews.remove(user.userIndex));
            // Only the strip is hidden when the last member goes; the bottom bar stays where it
            // is.
            if (selectedUserIndexSet.isEmpty()) scrollView.setVisibility(View.GONE);
        } else {
            selectedUserIndexSet.add(user.userIndex);
            View chip = getLayoutInflater().inflate(R.layout.user_list_header_item, contentLayout, false);
            JRCircleImageView profile = chip.findViewById(R.id.user_list_select_header_item_profile);
            // The image url is resized to 400 only when the member has one; otherwise loadImage
            // gets an empty url along with the default thumb.
            String url = TextUtils.isEmpty(user.profileImageUrl) ? "" : TeamUpUtils.resizeImageUrl(user.profileImageUrl, 400);
            profile.loadImage(url, R.drawable.colleague_thumb_default);
            ((TextView) chip.findViewById(R.id.user_list_select_header_item_name)).setText(user.name);
            chip.setTag(user);
            chip.setOnClickListener(this);
            selectedViews.put(user.userIndex, chip);
            if (selectedUserIndexSet.size() == 1) {
                // The first selection slides the bar up; the listener shows the strip and adds the
                // member once the bar is in place.
                bottomBar.setTranslationY(bottomBar.getHeight());
                // The bar is first pushed down by its own height, then animated back to 0 over 250
                // ms.
                StringUtils.withDuration(bottomBar.animate().translationY(0f), 250L)
                        .setListener(new KickAnimatorListener(this, chip)).start();
            } else {
                // With the bar already up, the chip is added at once. The scroll task is posted,
                // so it runs after the layout pass that measures the new chip.
                contentLayout.addView(chip);
                scrollView.post(new ChatKickScrollTask(this));
            }
        }
        // The rows redraw to show the changed selection. The kick item shows only while at least
        // one member is selected.
        adapter.notifyDataSetChanged();
        if (kickMenuItem != null) kickMenuItem.setVisible(!selectedUserIndexSet.isEmpty());
    }

    /** Removes the selected members from the room, then closes the screen. */
    public void kickSelectedUsers() {
        // The indices are joined with commas: 12 and 34 give "12,34" or "34,12", since a HashSet
        // keeps no order.
        String userList = TextUtils.join(",", selectedUserIndexSet);
        // Custom teams use a separate endpoint; both calls take the room id and the same list.
        Completable request = FeatureFlags.TeamCheck.isCustomTeam()
                ? restApi.edgeApi.kickRoomUsersForNH(roomIdx, userList)
                : restApi.edgeApi.kickRoomUsers(roomIdx, userList);
        // Success closes the screen through FinishActivityAction; failure goes to
        // ChatKickErrorHandler, and the selection stays.
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FinishActivityAction(this), new ChatKickErrorHandler(this)::invoke));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_kick, menu);
        kickMenuItem = menu.findItem(R.id.action_kick_users);
        // Matches the selection made so far, in case members were picked before the menu was
        // built.
        kickMenuItem.setVisible(!selectedUserIndexSet.isEmpty());
        TeamUPSearchView searchView = (TeamUPSearchView) menu.findItem(R.id.action_search_group_member).getActionView();
        if (searchView != null) {
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchView.setQueryHintWithoutIcon(getString(R.string.search_group_member));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Every change of the query filters again, and an emptied field shows all
                    // members. Returning false leaves the search view's default handling in place.
                    search(query);
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen without removing anyone.
            finish();
        } else if (item.getItemId() == R.id.action_kick_users) {
            // The kick item asks first; only Yes sends the request.
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.dialog_group_expel_member);
            builder.setPositiveButton(R.string.dialog_yes, dialog -> kickSelectedUsers());
            builder.setNegativeButton(R.string.dialog_no, null);
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the room load, searches and any kick still running. Unlike clear, dispose leaves
        // the composite refusing new work, so anything added later is disposed at once.
        disposables.dispose();
    }
}
