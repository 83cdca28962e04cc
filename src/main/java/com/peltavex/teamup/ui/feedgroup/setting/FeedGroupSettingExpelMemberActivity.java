/*
 * Lists the members of a feed group and lets the user remove one. Members load in the background
 * into the members list, which backs the main list view. Typing in the search view filters that
 * list into searchResults, which backs a second list view shown in its place. A row's ban button
 * asks for confirmation and sends the removal request. On success the member is dropped from both
 * lists and the list is reloaded from the server. All requests are held in one CompositeDisposable
 * that is disposed in onDestroy.
 */
package com.peltavex.teamup.ui.feedgroup.setting;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.custom.TeamUPSearchView;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.ActionBar;
import unnamed.SchedulerProvider;
import unnamed.FeatureFlags;
import unnamed.FeedGroupSettingBaseActivity;
import unnamed.FeedGroupSettingExpelMemberItem;
import unnamed.FeedUserRepositories;
import unnamed.MemberSortMapper;
import unnamed.NameComparator;
import unnamed.OrganizationUserViewHolder;
import unnamed.SnackbarUtils;
import unnamed.TeamUpApiClient;
import unnamed.TeamUpUtils;
import unnamed.ViewUtils;
import unnamed.UserIndexMapper;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 피드/대중 멤버 강퇴 화면
 */
public class FeedGroupSettingExpelMemberActivity extends FeedGroupSettingBaseActivity implements View.OnClickListener {

    private ActionBar actionBar;

    /**
     * Both adapters are of the same class, one over members and one over searchResults, and both
     * send clicks to this activity.
     */
    private MemberAdapter memberAdapter;
    private MemberAdapter searchAdapter;
    /**
     * These lists are the adapters' backing data and are changed in place, never reassigned after
     * onCreate, so each change must be followed by notifyDataSetChanged on the matching adapter.
     */
    private ArrayList<FeedGroupSettingExpelMemberItem> members, searchResults;

    private FeedGroupInfo feedGroupInfo;

    private ListView memberListView;
    private LinearLayout searchResultContainer;
    private ListView searchListView;
    private LinearLayout loadingView;

    private MenuItem searchMenuItem;
    private TeamUPSearchView searchView;
    public TeamUpApiClient feedGroupManager;
    private CompositeDisposable disposables;
    public FeedUserRepositories feedRepository;

    private SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String keyword) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String keyword) {
            // An empty query shows the full list again and hides the search results.
            if(TextUtils.isEmpty(keyword)) {
                memberListView.setVisibility(View.VISIBLE);
                searchResultContainer.setVisibility(View.GONE);
            } else {
                memberListView.setVisibility(View.GONE);
                searchResultContainer.setVisibility(View.VISIBLE);

                final ArrayList<FeedGroupSettingExpelMemberItem> filteredList = new ArrayList<>();
                for(int index = 0 ; index < members.size(); index++) {
                    final FeedGroupSettingExpelMemberItem member = members.get(index);
                    // Matching is a case-sensitive substring test on the name, so "Kim" finds "Kim
                    // Ji" and "Ji Kim" but not "kim".
                    if(member.name.contains(keyword)){
                        filteredList.add(member);
                    }
                }
                // Old results are cleared and shown as empty first, so a query with no match
                // leaves an empty list rather than the previous matches.
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                if(!filteredList.isEmpty()){
                    // Matches are sorted by name, and the query is stored on the adapter so
                    // getView highlights it in each name.
                    CollectionsKt.sortWith(filteredList, NameComparator.INSTANCE);
                    searchResults.addAll(filteredList);
                    searchAdapter.highlightQuery = keyword;
                    searchAdapter.notifyDataSetChanged();
                }
            }

            // Returning false leaves the SearchView's own handling of the event in place.
            return false;
        }
    };

    private void loadMembers() {
        // The group and team IDs are paired for the mapper; only the group ID goes into the ID
        // request.
        final FeedUserRepositories.IdPair parameter = new FeedUserRepositories.IdPair(feedGroupInfo.feedGroupId, feedGroupInfo.teamId);
        // The fetched IDs pass through UserIndexMapper and then MemberSortMapper, yielding a list
        // of member items that is delivered on the main thread.
        final Disposable disposable = feedRepository.getFeedRepository().getFeedGroupUserIds(parameter.getFirstId(), 1L)
                                .flatMap(new UserIndexMapper(feedRepository, parameter))
                        .subscribeOn(SchedulerProvider.io())
                .map(MemberSortMapper.INSTANCE)
                .compose(SchedulerProvider.<List<? extends FeedGroupSettingExpelMemberItem>>ioToMainThreadSchedulers())
                .subscribe(list -> {
                    // The whole list is replaced by the new result and the loading view hidden; on
                    // error the loading view stays and a snackbar reports the failure.
                    members.clear();
                    members.addAll(list);
                    memberAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                }, e -> {
                    SnackbarUtils.makeSnackbarText(this, getString(R.string.occur_error), -1).show();
                });
        // Registering the subscription lets onDestroy cancel a load that is still running.
        disposables.add(disposable);
    }

    private void onMemberExpelled(final long userIndex) throws Exception {
        // While the search results are visible, the removed member is taken out of them too, so
        // the open list updates at once.
        if(searchListView.getVisibility() == View.VISIBLE) {
            for(final FeedGroupSettingExpelMemberItem member : searchResults) {
                if(member.userIndex == userIndex) {
                    // Breaking right after remove ends the for-each loop before its iterator is
                    // used again, which would otherwise throw ConcurrentModificationException.
                    searchResults.remove(member);
                    searchAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        for(final FeedGroupSettingExpelMemberItem member : members) {
            if(member.userIndex == userIndex) {
                members.remove(member);
                memberAdapter.notifyDataSetChanged();
                break;
            }
        }
        SnackbarUtils.makeSnackbarText(this, getString(R.string.complete_process), -1).show();
        // After the local removal, the list is fetched again from the server.
        loadMembers();
    }

    private void onExpelFailed(Throwable t) throws Exception {
        t.printStackTrace();
        // On failure both lists stay as they were.
        SnackbarUtils.makeSnackbarText(this, getString(R.string.occur_error), -1).show();
    }

    /**
     * 라이프 사이클
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_setting_expel_member);

        // Created before loadMembers so the first request has somewhere to be registered.
        disposables = new CompositeDisposable();

        memberListView = (ListView)findViewById(R.id.userList);
        searchResultContainer = (LinearLayout)findViewById(R.id.searchUserList_container);
        searchListView = (ListView)findViewById(R.id.searchUserList);
        loadingView = (LinearLayout) findViewById(R.id.loading_progress);

        // The "FeedGroupInfo" extra is required: its group and team IDs drive the load, the
        // profile links and the removal request.
        feedGroupInfo = getIntent().getParcelableExtra("FeedGroupInfo");

        members = new ArrayList<>();
        searchResults = new ArrayList<>();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.expel_board_user));
        actionBar.setSubtitle(feedGroupInfo.groupName);

        memberAdapter = new MemberAdapter(members);
        memberAdapter.clickListener = this;
        memberListView.setAdapter(memberAdapter);
        memberListView.addFooterView(new View(this));
        memberListView.setVisibility(View.VISIBLE);

        searchAdapter = new MemberAdapter(searchResults);
        searchAdapter.clickListener = this;
        searchListView.setAdapter(searchAdapter);
        searchListView.addFooterView(new View(this));

        // Loading starts at once, and the loading view stays visible until the first result
        // arrives.
        loadMembers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.expel_group_member, menu);
        searchMenuItem = menu.findItem(R.id.action_search_group_member);
        // The search view is the action view of the search menu item, so it is null-checked before
        // being set up.
        searchView = (TeamUPSearchView) searchMenuItem.getActionView();
        if(searchView != null) {
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchView.setQueryHintWithoutIcon(getString(R.string.search_group_member));
            searchView.setOnQueryTextListener(searchListener);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any running load or removal, so their callbacks do not touch the
        // destroyed activity.
        disposables.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // Both branches read the row's member from the clicked view's tag, which getView sets on
        // the profile container and on the ban button.
        switch (view.getId()) {

            case R.id.organization_user_item_profile_container:
                final FeedGroupSettingExpelMemberItem user = (FeedGroupSettingExpelMemberItem) view.getTag();
                // Opens the member's profile within this group's team.
                UserProfileActivity.Companion.start(this, feedGroupInfo.teamId, user.userIndex);
                break;

            case R.id.organization_user_item_ban:
                final FeedGroupSettingExpelMemberItem target = (FeedGroupSettingExpelMemberItem) view.getTag();
                final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(FeedGroupSettingExpelMemberActivity.this);
                dialogBuilder.setMessage(R.string.dialog_group_expel_member);
                // The request is sent only when the user confirms; the negative button just closes
                // the dialog.
                dialogBuilder.setPositiveButton(R.string.dialog_yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final FeedGroupSettingExpelMemberActivity activity = FeedGroupSettingExpelMemberActivity.this;
                        final long userIndex = target.userIndex;
                        final long feedGroupId = activity.feedGroupInfo.feedGroupId;
                        // The feature flag chooses between the NH endpoint and the regular one;
                        // both take the group ID and the user index.
                        final Disposable disposable = (FeatureFlags.instance.useNhApi()
                                ? activity.feedGroupManager.restApi.kickOutFeedGroupMemberForNH(feedGroupId, userIndex)
                                : activity.feedGroupManager.restApi.kickOutFeedGroupMember(feedGroupId, userIndex))
                                .compose(SchedulerProvider.completableTransformer)
                                .subscribe(
                                        () -> activity.onMemberExpelled(userIndex),
                                        throwable -> activity.onExpelFailed(throwable)
                                );
                        // Added to disposables so the request is cancelled if the screen is
                        // destroyed.
                        activity.disposables.add(disposable);
                    }
                });
                dialogBuilder.setNegativeButton(R.string.dialog_no, null);
                dialogBuilder.show();
                break;

            default:
                break;
        }
    }

    /**
     * Rows cannot be selected as list items, because isEnabled returns false. Only two parts of a
     * row respond: the profile container, whose clicks pass through this adapter to clickListener,
     * and the ban button, whose clicks go straight to the activity.
     */
    private class MemberAdapter extends BaseAdapter implements View.OnClickListener {

        ArrayList<FeedGroupSettingExpelMemberItem> items;
        View.OnClickListener clickListener;
        /**
         * When set, getView highlights this text in each name; on the main list it is never set.
         */
        private String highlightQuery;

        MemberAdapter(ArrayList<FeedGroupSettingExpelMemberItem> items) {
            this.items = items;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            OrganizationUserViewHolder holder;
            // A new row inflates the layout and stores its holder as the row's tag; a recycled row
            // reuses that holder.
            if(view == null) {

                view = LayoutInflater.from(FeedGroupSettingExpelMemberActivity.this).inflate(R.layout.organization_user_item, null);
                holder = new OrganizationUserViewHolder(view);
                holder.banDivider.setVisibility(View.GONE);

                view.setTag(holder);
            } else {
                holder = (OrganizationUserViewHolder) view.getTag();
            }

            FeedGroupSettingExpelMemberItem info = items.get(position);

            // An empty image address loads nothing and shows the default thumbnail.
            if(TextUtils.isEmpty(info.profileImage)) {
                holder.profileImage.loadImage("", R.drawable.colleague_thumb_default);
            } else {
                holder.profileImage.loadImage(TeamUpUtils.resizeImageUrl(info.profileImage, 400), R.drawable.colleague_thumb_default);
            }
            holder.profileContainer.setTag(info);
            holder.profileContainer.setOnClickListener(this);

            if(TextUtils.isEmpty(highlightQuery)) {
                holder.nameText.setText(info.name);
            } else {
                holder.nameText.setText(ViewUtils.highlight(FeedGroupSettingExpelMemberActivity.this, info.name, highlightQuery));
            }

            holder.positionText.setText(info.positionName);
            holder.departmentText.setText(info.departmentName);
            holder.departmentText.setVisibility(View.VISIBLE);

            holder.banButton.setTag(info);
            holder.banButton.setVisibility(View.VISIBLE);
            holder.banButton.setOnClickListener(FeedGroupSettingExpelMemberActivity.this);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the ID, so IDs shift when the list changes.
            return position;
        }

        @Override
        public void onClick(View v) {
            if(clickListener != null)
                clickListener.onClick(v);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
