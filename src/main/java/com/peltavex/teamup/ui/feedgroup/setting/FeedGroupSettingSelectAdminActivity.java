/*
 * Lets a user pick the admins of a feed group from its member list and save them; in exit mode it
 * then leaves the group. onCreate loads the members through an RxJava chain into allUsers, and
 * members with memberType 2 become chips in a horizontal header. The selectedUsers and
 * selectedHeaderViews maps, keyed by "User" plus the user index, hold the selection, and both list
 * adapters read it to tick their checkboxes. A non-empty query swaps the full list for a filtered
 * search list that uses the same adapter class. The submit menu item sends the selected indices,
 * sometimes after a confirmation dialog, and each request's Disposable goes into one
 * CompositeDisposable that onDestroy disposes.
 */
package com.peltavex.teamup.ui.feedgroup.setting;

import kotlin.collections.CollectionsKt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.api.retrofit.request.PutFeedGroupAdminsRequest;
import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.custom.TeamUPSearchView;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feed.FeedActivity;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.timeline.group.TimeLineGroupMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.ActionBar;
import unnamed.AppSettings;
import unnamed.BaseToolbarActivity;
import unnamed.TeamUpUtils;
import unnamed.ErrorConsumer4;
import unnamed.FeatureFlags;
import unnamed.FeedGroupSettingSelectAdminItem;
import unnamed.FeedRepositories;
import unnamed.FeedRepository;
import unnamed.FeedUsersMapper;
import unnamed.ListHeaderAnimListener;
import unnamed.MemberListMapper;
import unnamed.NameComparator;
import unnamed.ProfileRepository;
import unnamed.FeedGroupUserInfoExtractor;
import unnamed.SchedulerProvider;
import unnamed.ScrollHeaderToEndRunnable;
import unnamed.SearchHeaderAnimListener;
import unnamed.SnackbarUtils;
import unnamed.StringUtils;
import unnamed.TeamUpApiClient;
import unnamed.UserItemViewHolder;
import unnamed.ViewUtils;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedGroupSettingSelectAdminActivity extends BaseToolbarActivity implements View.OnClickListener {
    /**
     * feedRepository, groupRepository and userSession are dereferenced in onCreate and in the
     * request methods but are never assigned in this class, so they must be set before onCreate
     * runs.
     */
    public FeedRepositories feedRepository;
    public TeamUpApiClient groupRepository;
    public ProfileRepository userSession;
    public CompositeDisposable disposables;
    public long currentUserId;

    public ActionBar actionBar;

    public MenuItem searchMenuItem;
    public MenuItem selectAdminMenuItem;

    // Toggles the selection of the user row whose select button was clicked
    public View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FeedGroupSettingSelectAdminItem tag = (FeedGroupSettingSelectAdminItem) view.getTag();
            // This key must equal the "User" + userIndex string that getView checks, or the toggle
            // and the checkbox would disagree.
            String key = StringUtils.builder("User").append(tag.userIndex).toString();
            if (selectedUsers.containsKey(key)) {
                // Deselect: removeHeaderItem gets the chip looked up by this key before the map
                // entries are dropped, so the order of these calls matters.
                removeHeaderItem(selectedHeaderViews.get(key));
                selectedHeaderViews.remove(key);
                selectedUsers.remove(key);
                userAdapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
            } else {
                // Select: addHeaderItem with animation creates the chip and records the user in
                // both maps.
                addHeaderItem(tag, true);
            }
            userAdapter.notifyDataSetChanged();
        }
    };
    public LinearLayout selectedHeaderContainer;
    public HorizontalScrollView selectedHeaderScroll;
    public ArrayList<FeedGroupSettingSelectAdminItem> allUsers;
    public ArrayList<FeedGroupSettingSelectAdminItem> searchResults;

    public UserAdapter userAdapter;
    public UserAdapter searchAdapter;

    public ListView userListView;
    public ListView searchListView;
    public LinearLayout loadingProgress;

    public FeedGroupInfo feedGroupInfo;
    /**
     * Distance in dp that the visible list slides to make room for the chip header; it is
     * converted with ViewUtils.dpToPx each time it is used.
     */
    public int headerOffsetDp = 96;

    /**
     * Selection state keyed by "User" followed by userIndex; selectedHeaderViews uses the same
     * keys for the chip views, so both maps must change together or a chip and its checkbox fall
     * out of step.
     */
    public HashMap<String, FeedGroupSettingSelectAdminItem> selectedUsers;
    public HashMap<String, View> selectedHeaderViews;

    public TeamUPSearchView searchView;
    /**
     * Set from the "ExitMode" intent extra; when true only Normal members are listed, the
     * self-removal warning is skipped and a successful save is followed by leaveGroup.
     */
    public Boolean exitMode = Boolean.FALSE;

    /**
     * Filters allUsers on each keystroke into searchResults, which searchAdapter already holds by
     * reference, so the list is refilled in place rather than replaced.
     */
    public SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            // An empty query brings back the full list; searchResults and the highlight are left
            // as they were.
            if (TextUtils.isEmpty(query)) {
                userListView.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
                return false;
            }
            userListView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);

            ArrayList<FeedGroupSettingSelectAdminItem> results = new ArrayList<FeedGroupSettingSelectAdminItem>();
            for (int index = 0; index < allUsers.size(); ++index) {
                FeedGroupSettingSelectAdminItem item = allUsers.get(index);
                // Case-sensitive substring match through String.contains: the query "Ann" keeps
                // "Anna Park" but not "anna".
                if (item.name.contains(query)) {
                    results.add(item);
                }
            }
            if (!results.isEmpty()) {
                searchResults.clear();
                // Results are sorted with NameComparator.byName before they are copied in, so the
                // search list follows that order while allUsers keeps the order it was loaded in.
                CollectionsKt.sortWith(results, NameComparator.byName);
                searchResults.addAll(results);
                UserAdapter group5 = searchAdapter;

                // Only searchAdapter is ever given highlightText, so matches are highlighted in
                // the search list alone.
                group5.highlightText = query;

                group5.notifyDataSetChanged();
            } else {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
            }
            // Returning false from both callbacks leaves the SearchView's default handling in
            // place.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    /**
     * Static bridge that the confirmation dialog's positive button uses to reach submitAdmins.
     */
    public static void onSaveAdminsConfirmed(FeedGroupSettingSelectAdminActivity activity) {
        activity.submitAdmins();
    }

    /**
     * Success path of leaveGroup; it takes no arguments and declares throws Exception so that it
     * fits RxJava's Action in subscribe.
     */
    public void onAdminsSaved() throws Exception {
        SnackbarUtils.makeSnackbarText(this, getString(R.string.complete_process), -1).show();

        AppSettings.instance.setDeletedBoardSeq(feedGroupInfo.feedGroupId);
        // Finishes any group timeline, group settings and feed screens still open through their
        // static instance fields, skipping each one that is null, and then finishes this activity.
        TimeLineGroupMainActivity timeLineGroupMainActivity = TimeLineGroupMainActivity.instance;
        if (timeLineGroupMainActivity != null) {
            timeLineGroupMainActivity.finish();
        }
        Activity feedGroupSettingMainActivity = FeedGroupSettingMainActivity.instance;
        if (feedGroupSettingMainActivity != null) {
            feedGroupSettingMainActivity.finish();
        }

        Activity feedActivity = FeedActivity.currentActivity;
        if (feedActivity != null) {
            feedActivity.finish();
        }
        finish();
    }

    /**
     * Removes a chip from the header. When it is the last chip, the header is hidden and the
     * visible list moves from the offset back to 0 over 250 ms; otherwise the view is just removed
     * with no animation.
     */
    public final void removeHeaderItem(View headerView) {
        if (selectedHeaderContainer.getChildCount() == 1) {
            View itemView = headerView;
            int offset = ViewUtils.dpToPx(getApplicationContext(), headerOffsetDp);
            if (userListView.getVisibility() == View.VISIBLE) {
                selectedHeaderScroll.setVisibility(View.GONE);

                // The list is first placed at the offset, for example 96 dp converted to pixels,
                // so the animation starts where the header had pushed it and ends at 0.
                userListView.setTranslationY(offset);
                StringUtils.withDuration(userListView.animate().translationYBy(offset).translationY(0.0F), 250L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The chip is removed and the submit item hidden as the animation starts,
                        // so once the last admin is deselected the save action is no longer
                        // offered.
                        selectedHeaderContainer.removeView(itemView);

                        selectAdminMenuItem.setVisible(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        selectedHeaderScroll.setVisibility(View.GONE);

                        // Sets the list back to 0 when the animation ends.
                        userListView.setTranslationY(0.0F);
                    }
                }).start();
            } else {
                // The same sequence for the search list when it is the list on screen.
                selectedHeaderScroll.setVisibility(View.GONE);

                searchListView.setTranslationY(offset);
                StringUtils.withDuration(searchListView.animate().translationYBy(offset).translationY(0.0F), 250L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        selectedHeaderContainer.removeView(itemView);

                        selectAdminMenuItem.setVisible(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        selectedHeaderScroll.setVisibility(View.GONE);

                        searchListView.setTranslationY(0.0F);
                    }
                }).start();
            }
        } else {
            // Other chips remain, so the header stays visible and the list does not move.
            selectedHeaderContainer.removeView(headerView);
        }

    }

    /**
     * Leaves the feed group and is reached only after the admins are saved in exit mode; the
     * Disposable joins disposables so that onDestroy cancels a pending call.
     */
    public final void leaveGroup() {
        Disposable disposable = groupRepository.exitFeedGroup(feedGroupInfo.feedGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdminsSaved, v -> {
                    v.printStackTrace();
                    SnackbarUtils.makeSnackbarText(this,
                            getString(R.string.occur_error), -1).show();
                });

        disposables.add(disposable);
    }

    /**
     * Receives the mapped member list on the main thread. allUsers is cleared and refilled rather
     * than reassigned because userAdapter holds this same ArrayList.
     */
    public void onUsersLoaded(List users) throws Exception {
        allUsers.clear();
        allUsers.addAll(users);
        userAdapter.notifyDataSetChanged();
        loadingProgress.setVisibility(View.GONE);
        for (FeedGroupSettingSelectAdminItem user : (List<FeedGroupSettingSelectAdminItem>) users) {
            // Members that are already admins start out selected
            if (user.memberType == 2) {
                // With animate false each chip is added at once, without sliding the list.
                addHeaderItem(user, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // This is the itemClickListener of both adapters; the row container carries its item as
        // its tag, so this opens that member's profile from teamIndex and userIndex.
        FeedGroupSettingSelectAdminItem tag = (FeedGroupSettingSelectAdminItem) view.getTag();
        UserProfileActivity.Companion.start(this, tag.teamIndex, tag.userIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_admin_view);
        Intent intent = getIntent();
        // The "FeedGroupInfo" extra must be present: its fields are read below without a null
        // check.
        feedGroupInfo = (FeedGroupInfo) intent.getParcelableExtra("FeedGroupInfo");
        exitMode = intent.getBooleanExtra("ExitMode", false);
        currentUserId = userSession.getMyIndexNow();

        disposables = new CompositeDisposable();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.select_admin));
        actionBar.setSubtitle(feedGroupInfo.groupName);
        allUsers = new ArrayList<>();
        searchResults = new ArrayList<>();
        userListView = (ListView) findViewById(R.id.user_list_select_listview);
        searchListView = (ListView) findViewById(R.id.user_list_select_search_listview);
        selectedHeaderContainer = (LinearLayout) findViewById(R.id.user_list_select_header_container);
        selectedHeaderScroll = (HorizontalScrollView) findViewById(R.id.user_list_select_header_container_scroll);
        loadingProgress = (LinearLayout) findViewById(R.id.loading_progress);
        selectedUsers = new HashMap<>();
        selectedHeaderViews = new HashMap<>();

        // Each adapter gets the very list it shows; later code changes allUsers and searchResults
        // in place and only calls notifyDataSetChanged.
        UserAdapter adapter8 = new UserAdapter(getApplicationContext(), allUsers);
        this.userAdapter = adapter8;
        adapter8.itemClickListener = this;
        userListView.setAdapter(adapter8);
        userListView.addFooterView(new View(this));
        UserAdapter group9 = new UserAdapter(getApplicationContext(), searchResults);
        searchAdapter = group9;
        group9.itemClickListener = this;
        searchListView.setAdapter(group9);
        searchListView.addFooterView(new View(this));
        // Exit mode asks only for Normal members, and any other mode asks for All.
        FeedRepositories.MemberInfo.MemberType memberType = exitMode.booleanValue()
                ? FeedRepositories.MemberInfo.MemberType.Normal
                : FeedRepositories.MemberInfo.MemberType.All;
        FeedRepositories repositories = feedRepository;
        FeedRepositories.MemberInfo requestInfo = new FeedRepositories.MemberInfo(feedGroupInfo.teamId, feedGroupInfo.feedGroupId, memberType);
        FeedRepository repository = repositories.getFeedRepository();
        long feedIndex = requestInfo.getUserId();
        // The member type is sent as its enum ordinal, so reordering the MemberType constants
        // would change the request.
        long memberTypeIndex = requestInfo.getMemberType().ordinal();
        // Raw users go through FeedGroupUserInfoExtractor, are expanded by FeedUsersMapper, turned
        // into the item list by MemberListMapper, and then reach onUsersLoaded on the main thread;
        // errors go to ErrorConsumer4.INSTANCE.
        Single singleFeed1 = repository.api.api.getFeedGroupUsers(feedIndex, memberTypeIndex).map(FeedGroupUserInfoExtractor.INSTANCE);
        Single singleFeed2 = singleFeed1.flatMap(new FeedUsersMapper<>(repositories, requestInfo));
        // Although subscribeOn sits after flatMap, it applies to the whole upstream subscription,
        // so the API call is subscribed on SchedulerProvider.io().
        Single<List> singleFeed3 = singleFeed2.subscribeOn(SchedulerProvider.io()).map(new MemberListMapper(repositories, requestInfo));
        Disposable disposable = singleFeed3.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUsersLoaded, ErrorConsumer4.INSTANCE);

        disposables.add(disposable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        TeamUPSearchView searchViewT;
        getMenuInflater().inflate(R.menu.menu_select_admin, menu);
        searchMenuItem = menu.findItem(R.id.action_search_group_member);
        selectAdminMenuItem = menu.findItem(R.id.action_select_admin);
        searchViewT = (TeamUPSearchView) searchMenuItem.getActionView();
        searchView = searchViewT;
        // The action view may be missing, so the search view is set up only when it exists; IME
        // option 3 is EditorInfo.IME_ACTION_SEARCH.
        if (searchViewT != null) {
            searchViewT.setImeOptions(3);
            searchView.setQueryHintWithoutIcon(getString(R.string.search_group_member));
            searchView.setOnQueryTextListener(this.searchQueryListener);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending load, save or exit request so that its callbacks do not run after
        // the activity is destroyed.
        disposables.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_select_admin) {
            if (!exitMode) {
                // Warn when the current user is about to remove themselves from the admins
                Boolean containsMe = Boolean.FALSE;
                for (FeedGroupSettingSelectAdminItem user : selectedUsers.values()) {
                    if (user.userIndex == currentUserId) {
                        containsMe = Boolean.TRUE;
                        break;
                    }
                }
                // If the current user is not among the selected users, the
                // dialog_remove_me_from_group_admin message is shown and only Yes goes on to
                // submitAdmins; No passes a null listener.
                if (!containsMe) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                    dialog.setMessage(R.string.dialog_remove_me_from_group_admin);
                    dialog.setPositiveButton(R.string.dialog_yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FeedGroupSettingSelectAdminActivity.onSaveAdminsConfirmed(FeedGroupSettingSelectAdminActivity.this);
                        }
                    });
                    dialog.setNegativeButton(R.string.dialog_no, null);
                    dialog.show();
                } else {
                    submitAdmins();
                }
            } else {
                submitAdmins();
            }
        }

        // Every item, handled or not, also goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a chip for the user. With animate false it is added at once. With animate true the
     * first chip is not added here but handed to ListHeaderAnimListener or
     * SearchHeaderAnimListener while the visible list slides down by the offset; later chips are
     * appended directly and scrolled into view.
     */
    public final void addHeaderItem(FeedGroupSettingSelectAdminItem user, boolean animate) {
        View view3 = getLayoutInflater().inflate(R.layout.user_list_header_item, null, false);
        FrameLayout frameLayout = (FrameLayout) view3.findViewById(R.id.user_list_select_header_item_container);
        JRCircleImageView jRCircleImageView = (JRCircleImageView) view3.findViewById(R.id.user_list_select_header_item_profile);
        TextView textView3 = (TextView) view3.findViewById(R.id.user_list_select_header_item_name);
        // Users with no profile image get the default thumbnail; the others get their URL resized
        // through TeamUpUtils.resizeImageUrl with 400.
        if (TextUtils.isEmpty(user.profileImage)) {
            jRCircleImageView.loadImage("", R.drawable.colleague_thumb_default);
        } else {
            String string9 = TeamUpUtils.resizeImageUrl(user.profileImage, 400);
            jRCircleImageView.loadImage(string9, R.drawable.colleague_thumb_default);
        }

        textView3.setText(user.name);
        if (!animate) {
            selectedHeaderContainer.addView(view3);
            // This is always true right after addView, so adding a chip this way always shows the
            // header.
            if (selectedHeaderContainer.getChildCount() > 0) {
                selectedHeaderScroll.setVisibility(View.VISIBLE);
            }
        } else if (selectedHeaderContainer.getChildCount() == 0) {
            int offset = ViewUtils.dpToPx(this.getApplicationContext(), headerOffsetDp);

            if (userListView.getVisibility() == View.VISIBLE) {
                StringUtils.withDuration(userListView.animate().translationYBy(0.0F)
                        .translationY(offset), 250L).setListener(
                        new ListHeaderAnimListener(this, view3)).start();
            } else {
                StringUtils.withDuration(searchListView.animate().translationYBy(0.0F)
                        .translationY(offset), 250L).setListener(
                        new SearchHeaderAnimListener(this, view3)).start();
            }

        } else {
            selectedHeaderContainer.addView(view3);
            selectedHeaderScroll.post(new ScrollHeaderToEndRunnable(this));
        }

        // Recorded after the view work in every branch, so both maps hold the chip even while the
        // first-chip animation is still running.
        String key = StringUtils.builder("User").append(user.userIndex).toString();
        selectedHeaderViews.put(key, view3);
        selectedUsers.put(key, user);
        userAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
        // Posted so the scroll runs after layout; 66 is View.FOCUS_RIGHT, which scrolls to the
        // newest chip at the end.
        selectedHeaderScroll.post(() -> {
            selectedHeaderScroll.fullScroll(66);
        });

        // The chip's tag is the map key, so its click handler removes the same entry that the
        // list's select button would.
        frameLayout.setTag(key);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = (String) view.getTag();
                removeHeaderItem(selectedHeaderViews.get(tag));
                selectedHeaderViews.remove(tag);
                selectedUsers.remove(tag);
                userAdapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the selected user indices as the new admin list. HashMap iteration has no fixed order,
     * so the order of the request's list is arbitrary.
     */
    public final void submitAdmins() {
        ArrayList groupAdmins1 = new ArrayList();
        for (FeedGroupSettingSelectAdminItem next : selectedUsers.values()) {
            groupAdmins1.add(Long.valueOf(next.userIndex));
        }

        // With nothing selected, a please_select_admin dialog is shown and no request is made.
        if (groupAdmins1.isEmpty()) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);

            dialog.setMessage(R.string.please_select_admin);

            dialog.show();
        } else {
            TeamUpApiClient groupRepository = this.groupRepository;
            long feedGroupId = feedGroupInfo.feedGroupId;

            // FeatureFlags.INSTANCE.isNhTeam() chooses setFeedGroupAdminsForNH over
            // setFeedGroupAdmins; both get the same PutFeedGroupAdminsRequest.
            Disposable query = (FeatureFlags.INSTANCE.isNhTeam()
                    ? groupRepository.api.setFeedGroupAdminsForNH(feedGroupId, new PutFeedGroupAdminsRequest(groupAdmins1))
                    : groupRepository.api.setFeedGroupAdmins(feedGroupId, new PutFeedGroupAdminsRequest(groupAdmins1)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // In exit mode the group is left only after the admin change succeeds; on
                        // failure occur_error is shown, and both the group membership and this
                        // screen stay as they are.
                        if (exitMode) {
                            leaveGroup();
                        } else {
                            SnackbarUtils.makeSnackbarText(this,
                                    getString(R.string.complete_apply), -1)
                                    .show();
                            finish();
                        }

                    }, v -> {
                        v.printStackTrace();
                        SnackbarUtils.makeSnackbarText(this,
                                getString(R.string.occur_error), -1).show();
                    });

            disposables.add(query);
        }
    }


    /**
     * Inner adapter used for both the full and the search list; it reads the activity's
     * selectedUsers and headerClickListener directly, so its checkboxes reflect the shared
     * selection whenever a row is bound.
     */
    public class UserAdapter extends BaseAdapter implements View.OnClickListener {
        public ArrayList<FeedGroupSettingSelectAdminItem> users;

        public String highlightText;

        public Context context;

        public View.OnClickListener itemClickListener;

        public UserAdapter(Context context, ArrayList<FeedGroupSettingSelectAdminItem> users) {
            this.context = context;
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int index) {
            return users.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The position is used as the id, so ids change whenever the search list is
            // refiltered.
            return index;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows report themselves as disabled, so ListView's own item click never fires; clicks
            // come through the container and select button listeners set in getView.
            return false;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rootView;
            UserItemViewHolder holder;
            // Holder reuse: a new UserItemViewHolder is stored as the root's tag, and recycled
            // views fetch it back.
            if (view == null) {
                holder = new UserItemViewHolder(context, parent);
                rootView = holder.root;
                rootView.setTag(holder);
            } else {
                holder = (UserItemViewHolder) view.getTag();
                rootView = view;
            }
            FeedGroupSettingSelectAdminItem tag = users.get(position);
            ViewGroup.LayoutParams layoutParams = holder.positionView.getLayoutParams();
            // The position label's width is worked out again on each bind by measureWidth from the
            // name and position, since a recycled view keeps the width of its previous row.
            layoutParams.width = holder.measureWidth(parent, tag.name, tag.positionName);
            holder.positionView.setLayoutParams(layoutParams);
            if (TextUtils.isEmpty(tag.profileImage)) {
                holder.profileImage.loadImage("", R.drawable.colleague_thumb_default);
            } else {
                String url = TeamUpUtils.resizeImageUrl(tag.profileImage, 400);
                holder.profileImage.loadImage(url, R.drawable.colleague_thumb_default);
            }

            holder.container.setOnClickListener(this);
            holder.container.setTag(tag);
            String text = highlightText;
            if (text != null && !TextUtils.isEmpty(text)) {
                holder.nameView.setText(ViewUtils.highlight(context, tag.name, highlightText));
            } else {
                holder.nameView.setText(tag.name);
            }

            holder.positionView.setText(tag.positionName);
            holder.departmentView.setText(tag.departmentName);
            // The select button is tagged with the item so that headerClickListener can read its
            // userIndex.
            holder.selectButton.setTag(tag);
            String key = "User" + tag.userIndex;
            // The checked state is set in both branches because a recycled row would otherwise
            // keep another user's state.
            if (selectedUsers.containsKey(key)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            holder.selectButton.setOnClickListener(headerClickListener);
            holder.badge.setVisibility(View.VISIBLE);
            return rootView;
        }

        @Override
        public void onClick(View v) {
            View.OnClickListener listener = this.itemClickListener;
            if (listener != null) {
                listener.onClick(v);
            }
        }

    }
}
