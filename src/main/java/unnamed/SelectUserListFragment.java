/*
 * Lets the user browse an organization tree (teams, then departments with their users and user
 * groups), pick entries into a horizontal strip of chips, and hand the picked set back to the
 * hosting ShareActivity. Navigation goes through loadRootNodes, loadTeamList, loadDepartment and
 * the user group branch of onItemClick. Each of these replaces the contents of mainItems in place.
 * The two MemberListAdapter instances hold mainItems and searchItems by reference, so every change
 * is followed by notifyDataSetChanged or by setting the adapter again. Typing in the toolbar
 * search view queries the local database for users and departments and shows them in a second list
 * that is swapped against the main one. Selection state lives in selectedItems and selectedViews,
 * keyed by "User"+userId or "Group"+department index, and both adapters read it when binding rows;
 * pending loads sit in disposables or searchDisposables, which are cleared before each new request
 * and on destroy.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.custom.SingleHeaderFooterListView;
import com.peltavex.teamup.custom.TeamUPSearchView;
import com.peltavex.teamup.data.model.DepartmentInfo;
import com.peltavex.teamup.data.model.ParentInfo;
import com.peltavex.teamup.data.model.TeamChildInfo;
import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.data.model.UserGroupInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.share.ShareActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SelectUserListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = SelectUserListFragment.class.getSimpleName();

    /**
     * Read from the "Mode" argument in onCreate, defaulting to 1. Value 3, or 5 when no team
     * argument was given, adds a back-to-teams row at a team's top level; 5 also lets adding a
     * further chip show the bottom confirm button.
     */
    public int mode = 1;

    /**
     * Rows of the main list, shared by reference with mainAdapter, so the code here only clears
     * and refills it in place and then notifies the adapter.
     */
    public ArrayList<OrganizationElement> mainItems;
    /**
     * Rows of the search list, shared by reference with searchAdapter under the same in-place
     * contract as mainItems.
     */
    public ArrayList<OrganizationElement> searchItems;
    /**
     * Copy of mainItems taken when a user group row is opened and put back by the parent row of
     * ordinal 2. It holds one level only, because opening another group overwrites it.
     */
    public ArrayList<OrganizationElement> savedItems;
    public MemberListAdapter mainAdapter;
    public MemberListAdapter searchAdapter;
    /**
     * Selected entries keyed by "User"+userId or "Group"+department index, so user 42 gives
     * "User42". The value is the UserInfo or DepartmentInfo itself, and the whole map is sent as
     * the "users" extra on confirmation.
     */
    public HashMap<String, Object> selectedItems;
    /**
     * User ids whose check container is bound disabled while the row keeps its normal white
     * background.
     */
    public HashSet<Long> unselectableUserIds;
    /**
     * User ids drawn grey, unchecked and with the check container disabled; onActivityCreated puts
     * the current user here, so they cannot tick themselves.
     */
    public HashSet<Long> lockedUserIds;
    /**
     * Chip view in the header strip for each key of selectedItems. The two maps are put, removed
     * and cleared together, so a key being removed finds its chip.
     */
    public HashMap<String, View> selectedViews;
    public SingleHeaderFooterListView mainListView;
    public ListView searchListView;
    public LinearLayout selectedHeaderContainer;
    public HorizontalScrollView headerScroll;
    public LinearLayout bottomButtonContainer;
    /**
     * Breadcrumb header that onDepartmentLoaded adds to the main list only at a team's top level;
     * loadRootNodes removes it again for the team list.
     */
    public View headerView;
    public TextView pathText;
    public LinearLayout loadingProgress;
    /**
     * Team searched and browsed. A value of 0 makes searchUsersAndDepartments search across every
     * team.
     */
    public long teamId = 0L;
    /**
     * Kept so that onPrepareOptionsMenu, which can run after a load has finished, shows or hides
     * the search item to match the last load.
     */
    public boolean searchMenuVisible = false;

    public long currentUserId;
    public ParentInfoLoader departmentRepository;
    public TeamRepository teamRepository;
    public ProfileRepository userSession;

    /**
     * Holds the current navigation load; it is cleared before each new one, so an older, slower
     * response cannot overwrite newer rows.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the running search query, cleared on every text change so only the latest query can
     * deliver results.
     */
    public CompositeDisposable searchDisposables = new CompositeDisposable();

    public DatabaseHelper databaseHelper;
    /**
     * Breadcrumb text from before a user group was opened. The parent row of ordinal 2 restores it
     * and then sets it to an empty string.
     */
    public String previousPath;
    public TeamUPSearchView searchView;
    public MenuItem searchMenuItem;
    public MenuItem inviteMenuItem;

    public SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Results already follow every text change, so a submit needs no further work;
            // returning true marks it handled.
            return true;
        }

        @Override
        public boolean onQueryTextChange(final String queryText) {
            // Disposing any search still in flight means a slow result for an older query can
            // never reach applySearchResults after a newer one.
            searchDisposables.clear();

            // An empty query drops the old results and switches back to the main list without
            // touching the database.
            if (queryText.isEmpty()) {
                searchItems.clear();
                searchAdapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);
                mainListView.setVisibility(View.VISIBLE);
            } else {
                searchListView.setVisibility(View.VISIBLE);
                mainListView.setVisibility(View.GONE);

                // Captured now, so a later change of teamId does not change which team this query
                // searches.
                final long searchTeamId = teamId;
                searchDisposables.clear();

                // Runs the database search in fromCallable on whatever schedulers
                // applySingleSchedulers sets. It maps the result through KeywordMapper with the
                // same query text and flattens users and departments into one list. The list and
                // the query go to applySearchResults; errors are only printed.
                Disposable dis = Single
                        .fromCallable(() -> searchUsersAndDepartments(searchTeamId, queryText))
                        .map(new KeywordMapper(queryText))
                        .map(SelectUserListFragment::flattenSearchResults)
                        .compose(SchedulerProvider.applySingleSchedulers)
                        .subscribe( result -> applySearchResults(queryText, (ArrayList)result),
                        error -> ((Throwable) error).printStackTrace());

                searchDisposables.add(dis);
            }

            // Returning false leaves the search view free to apply its default handling of the
            // text change.
            return false;
        }
    };

    /**
     * Sorts result.users and result.departments in place and returns the same object. The user
     * comparators are handed to CompositeComparator in this order: MemberComparator with the
     * keyword, then user name, UserInfo name and user id. The department comparators are the
     * keyword comparator, then department name.
     */
    public static TeamChildInfo sortSearchResults(String keyword, TeamChildInfo result) throws Exception {
        SearchSortComparators.CompositeComparator userComparator = new SearchSortComparators.CompositeComparator(CollectionsKt.listOf(new Comparator[]{
                new MemberComparator(true, keyword),
                new UserNameComparator(true),
                new UserInfoNameComparator(true),
                new UserIdComparator(true)}));

        Collections.sort(result.users, userComparator);

        SearchSortComparators.CompositeComparator departmentComparator = new SearchSortComparators.CompositeComparator(CollectionsKt.listOf(new Comparator[]{
                new KeywordUserComparator(true, keyword),
                new DepartmentNameComparator(true)}));

        Collections.sort(result.departments, departmentComparator);
        return result;
    }

    /**
     * Joins the two lists of result into one raw list for the search adapter.
     * BuildConfig.USERS_FIRST_IN_SEARCH decides whether users come before departments; a result
     * with no users and three departments yields just those three entries in either case.
     */
    public static ArrayList flattenSearchResults(TeamChildInfo result) throws Exception {
        ArrayList items = new ArrayList();

        if (BuildConfig.USERS_FIRST_IN_SEARCH) {
            if (!result.users.isEmpty()) {
                items.addAll(result.users);
            }

            if (!result.departments.isEmpty()) {
                items.addAll(result.departments);
            }
        } else {
            if (!result.departments.isEmpty()) {
                items.addAll(result.departments);
            }

            if (!result.users.isEmpty()) {
                items.addAll(result.users);
            }
        }

        return items;
    }

    /**
     * Replaces searchItems with results and scrolls to the top only when there is something to
     * show; a null or empty list leaves the search list empty. The query is stored on the adapter
     * before notifying, so the rebind highlights it.
     */
    public void applySearchResults(String queryText, ArrayList results) throws Exception {
        searchItems.clear();

        if (results != null && !results.isEmpty()) {
            searchItems.addAll(results);
            searchListView.setSelection(0);
        }

        // 设置后下次notifyDataSetChanged会刷新高亮文字
        searchAdapter.searchKeyword = queryText;
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Queries the UserInfo and DepartmentInfo tables directly through databaseHelper.database for
     * rows matching keyword, limited to team index unless index is 0. An empty keyword returns an
     * empty TeamChildInfo without touching the database. A query that throws is printed and
     * treated as having no cursor, so a failure in one table does not stop the other.
     */
    public TeamChildInfo searchUsersAndDepartments(long index, String keyword) throws Exception {
        DatabaseHelper helper = databaseHelper;
        Cursor cursor = null;
        ArrayList<DepartmentInfo> tempDepartments;

        TeamChildInfo result;
        if (TextUtils.isEmpty(keyword)) {
            result = new TeamChildInfo();
        } else {
            result = new TeamChildInfo();
            ArrayList users = new ArrayList<>();

            // index 0 searches every team, otherwise only the given team
            if (index == 0L) {
                List searchedUsers;
                if (keyword != null && keyword.length() != 0) {
                    SQLiteDatabase database = helper.database;
                    // The condition from buildUserSearchWhere is wrapped in parentheses so the
                    // trailing AND on status applies to the whole keyword condition; only users
                    // whose status is LIKE 'approval' are kept.
                    String selection = "(" + TeamUpUtils.buildUserSearchWhere(keyword) + ") AND status LIKE 'approval'";
                    Cursor userCursor;
                    try {
                        userCursor = database.query(false, "UserInfo", null, selection, null, null, null, null, null);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        userCursor = null;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        userCursor = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        userCursor = null;
                    }
                    // readUserInfoList is handed the cursor even when the query threw and left it
                    // null; a non-null cursor is closed only after the list has been read from it.
                    searchedUsers = TeamUpUtils.readUserInfoList(helper, userCursor);
                    if (userCursor != null) {
                        userCursor.close();
                    }
                } else {
                    searchedUsers = CollectionsKt.emptyList();
                }
                users.addAll(searchedUsers);
            } else {
                List searchedUsers;
                if (keyword != null && keyword.length() != 0) {
                    SQLiteDatabase database = helper.database;
                    // The same user search narrowed to one team. The team index is a bound
                    // argument, while the keyword part is still built into the selection text.
                    String selection = "team_index = ? AND (" + TeamUpUtils.buildUserSearchWhere(keyword) + ") AND status LIKE 'approval'";
                    String[] selectionArgs = {String.valueOf(index)};
                    Cursor userCursor;
                    try {
                        userCursor = database.query(false, "UserInfo", null, selection, selectionArgs, null, null, null, null);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        userCursor = null;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        userCursor = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        userCursor = null;
                    }
                    searchedUsers = TeamUpUtils.readUserInfoList(helper, userCursor);
                    if (userCursor != null) {
                        userCursor.close();
                    }
                } else {
                    searchedUsers = CollectionsKt.emptyList();
                }
                users.addAll(searchedUsers);
            }

            if (index == 0L) {
                SQLiteDatabase database = helper.database;
                // Department names match as a substring: keyword "dev" becomes the pattern
                // "%dev%", which also matches "Mobile devices".
                String[] selectionArgs = {"%" + keyword + "%"};
                try {
                    cursor = database.query(false, "DepartmentInfo", null, "name like ?", selectionArgs, null, null, null, null);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SQLiteDatabase database = helper.database;
                // Team index and name pattern are bound in the same order as the two placeholders
                // in the selection.
                String[] selectionArgs = {String.valueOf(index), "%" + keyword + "%"};
                try {
                    cursor = database.query(false, "DepartmentInfo", null, "team_index = ? AND name like ?", selectionArgs, null, null,
                            null, null);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each cursor row becomes a DepartmentInfo with only index, name, team index and
            // parent filled. If the department query threw, cursor is still null and the list
            // stays empty.
            tempDepartments = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DepartmentInfo departmentInfo = new DepartmentInfo();
                    departmentInfo.index = cursor.getLong(cursor.getColumnIndex("idx"));
                    departmentInfo.name = cursor.getString(cursor.getColumnIndex("name"));
                    departmentInfo.teamIndex = cursor.getLong(cursor.getColumnIndex("team_index"));
                    departmentInfo.parent = cursor.getLong(cursor.getColumnIndex("parent"));
                    tempDepartments.add(departmentInfo);
                }

                cursor.close();
            }

            // Users and departments are added to result only after both queries have run, so
            // callers get both lists from the same call.
            result.users.addAll(users);
            result.departments.addAll(tempDepartments);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first because userSession, read a few lines below, is supplied by
        // it.
        AppComponent.get().inject(this);
        super.onCreate(savedInstanceState);
        // Goes through the override below, which turns the options menu on whatever value is
        // passed.
        setHasOptionsMenu(true);

        databaseHelper = DatabaseHelper.instance;
        // Arguments are required: getArguments() is dereferenced directly here and again in
        // onActivityCreated.
        mode = getArguments().getInt("Mode", 1);
        // Kept so onActivityCreated can lock the current user against selection.
        currentUserId = userSession.getMyIndexNow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_user_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both containers disposes pending loads and searches, so their callbacks cannot
        // touch the views after the fragment is gone.
        disposables.clear();
        searchDisposables.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Selection, chip and lock state is created fresh each time the activity is created, so
        // earlier picks are not carried over.
        selectedItems = new HashMap<>();
        selectedViews = new HashMap<>();
        unselectableUserIds = new HashSet<>();

        lockedUserIds = new HashSet<>();

        mainListView = (SingleHeaderFooterListView)getView().findViewById(R.id.user_list_select_listview);
        searchListView = (ListView)getView().findViewById(R.id.user_list_select_search_listview);
        headerScroll = (HorizontalScrollView)getView().findViewById(R.id.user_list_select_header_container_scroll);
        selectedHeaderContainer = (LinearLayout)getView().findViewById(R.id.user_list_select_header_container);
        // Inflated without a parent and attached to the main list only at a team's top level by
        // onDepartmentLoaded.
        headerView = getLayoutInflater().inflate(R.layout.organization_path_header, null, false);
        pathText = headerView.findViewById(R.id.organization_path);
        bottomButtonContainer = (LinearLayout)getView().findViewById(R.id.user_list_select_bottom_btn);

        // The bottom button's click reaches onClick, whose bottom button case sends the selection
        // to the host.
        bottomButtonContainer.setOnClickListener(this);

        loadingProgress = (LinearLayout)getView().findViewById(R.id.loading_progress);

        mainItems = new ArrayList<>();
        savedItems = new ArrayList<>();
        mainAdapter = new MemberListAdapter(getContext(), mainItems);
        // Check and profile container clicks inside rows are forwarded to this fragment through
        // clickListener.
        mainAdapter.clickListener = this;

        // The empty footer is added before setAdapter, the order older ListView versions require.
        mainListView.addFooterView(new View(getContext()));
        mainListView.setAdapter(mainAdapter);
        mainListView.setOnItemClickListener(this);

        searchItems = new ArrayList<>();
        searchAdapter = new MemberListAdapter(getContext(), searchItems);
        searchAdapter.clickListener = this;

        searchListView.addFooterView(new View(getContext()));
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(this);

        // The team is read only when the caller passed a TeamInfo under its simple class name;
        // otherwise team stays null and teamId stays 0.
        if (getArguments().containsKey(TeamInfo.class.getSimpleName())) {
            team = getArguments().getParcelable(TeamInfo.class.getSimpleName());
            teamId = team.index;
        }

        // Locking the current user keeps their own row unselectable in both lists.
        lockedUserIds.add(currentUserId);

        // Without a team the screen starts at the team list. With one, it opens that team's top
        // level directly, and index 0 is what onDepartmentLoaded tests to treat it as a top level.
        if (team == null) {
            loadRootNodes();
        } else {
            DepartmentInfo departmentInfo = new DepartmentInfo();
            departmentInfo.teamIndex = team.index;
            departmentInfo.index = 0;
            departmentInfo.parent = -1;
            loadDepartment(departmentInfo);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.invite_group_member, menu);
        MenuItem inviteItem = menu.findItem(R.id.action_invite_group_member);
        if (inviteItem != null) {
            // The invite item starts hidden; removeHeaderItem is the only code here that changes
            // it later, and it only hides it.
            inviteItem.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the search view is looked up again and the
        // listener re-attached; visibility follows searchMenuVisible, which the loads keep
        // current.
        searchMenuItem = menu.findItem(R.id.action_search_group_member);
        if (searchMenuItem != null) {
            searchView = (TeamUPSearchView)searchMenuItem.getActionView();
            if (null != searchView) {
                searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                // The hint text depends on BuildConfig.USER_SEARCH_ANYWHERE.
                int hintId = BuildConfig.USER_SEARCH_ANYWHERE ? R.string.search_user_anywhere : R.string.search_user_and_group;
                searchView.setQueryHintWithoutIcon(getString(hintId));
                searchView.setOnQueryTextListener(searchQueryListener);
            }

            searchMenuItem.setVisible((boolean)searchMenuVisible);
        }

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Collapses the search action view without triggering a search. The query listener is detached
     * during the collapse, so the query reset that comes with collapsing does not run
     * onQueryTextChange, and is attached again afterwards. The focus listener is set to null and
     * left so. Returns early until the menu has supplied a search view.
     */
    public final void clearSearchView() {
        if (searchView == null) {
            return;
        }

        searchView.setOnQueryTextFocusChangeListener(null);
        searchView.setOnQueryTextListener(null);
        searchMenuItem.collapseActionView();
        searchView.setOnQueryTextListener(searchQueryListener);
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        // Ignores the argument and always enables the options menu.
        super.setHasOptionsMenu(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view holder kept in the row's tag tells which kind of row was clicked.
        Object tagObject = view.getTag();
        // In the main list the breadcrumb header shifts ListView positions by one, so most
        // branches read the adapter index from the R.id.position tag. Team rows are shown only
        // after loadRootNodes removed that header, so their raw position indexes mainItems
        // directly.
        if (parent == mainListView) {
            if (tagObject instanceof TeamViewHolder) {
                TeamInfo teamInfo = (TeamInfo)mainItems.get(position);

                DepartmentInfo departmentInfo = new DepartmentInfo();
                departmentInfo.teamIndex = teamInfo.index;
                departmentInfo.index = 0;
                departmentInfo.parent = -1;
                loadDepartment(departmentInfo);
            } else if (tagObject instanceof ParentViewHolder) {
                int clickedPosition = (Integer)view.getTag(R.id.position);

                ParentInfo userInfo = (ParentInfo)mainItems.get(clickedPosition);
                // Index -1 is the back-to-teams row built by createParentItem.
                if (userInfo.index == -1) {
                    loadRootNodes();
                } else {
                    // dispatch on the ordinal of the parent node's type
                    switch (userInfo.type.ordinal()) {
                        // Ordinal 0 opens the department the parent row names, keeping its team,
                        // index, parent and name.
                        case 0: {
                            DepartmentInfo departmentInfo = new DepartmentInfo();
                            departmentInfo.teamIndex = userInfo.teamIndex;
                            departmentInfo.index = userInfo.index;
                            departmentInfo.parent = userInfo.parent;
                            departmentInfo.name = userInfo.name;
                            loadDepartment(departmentInfo);
                            break;
                        }

                        // Ordinal 2 puts back the rows and breadcrumb saved when a user group was
                        // opened, then empties savedItems and sets previousPath to an empty
                        // string.
                        case 2: {
                            if (savedItems != null) {
                                mainItems.clear();
                                mainItems.addAll(savedItems);
                                mainAdapter.notifyDataSetChanged();
                                mainListView.setSelection(0);

                                savedItems.clear();
                            }

                            if (previousPath != null) {
                                pathText.setText(previousPath);
                                previousPath = "";
                            }
                            break;
                        }

                        // Ordinal 3 reopens the top level of the row's team.
                        case 3: {
                            DepartmentInfo departmentInfo = new DepartmentInfo();
                            departmentInfo.teamIndex = userInfo.teamIndex;
                            departmentInfo.index = 0;
                            departmentInfo.parent = -1;
                            loadDepartment(departmentInfo);
                            break;
                        }
                    }

                }
            } else if (tagObject instanceof DepartmentViewHolder) {
                int clickedPosition = (Integer)view.getTag(R.id.position);

                // A department row drills into that department through loadDepartment.
                DepartmentInfo departmentInfo = (DepartmentInfo)mainItems.get(clickedPosition);
                loadDepartment(departmentInfo);
            } else if (tagObject instanceof UserItemViewHolder) {
                int clickedPosition = (Integer)view.getTag(R.id.position);

                // A user row opens that user's profile for their team.
                UserInfo userInfo = (UserInfo)mainItems.get(clickedPosition);
                UserProfileActivity.Companion.start(requireContext(), userInfo.teamId, userInfo.userId);
            } else if (tagObject instanceof UserGroupViewHolder) {
                int clickedPosition = (Integer)view.getTag(R.id.position);

                UserGroupInfo userGroup = (UserGroupInfo)mainItems.get(clickedPosition);
                String selectedName = userGroup.name;

                ParentInfo parentInfo = new ParentInfo();

                // The last breadcrumb segment names the new parent row, so the path "Sales > East"
                // gives "East"; a path without the separator gives the whole text.
                String[] paths = pathText.getText().toString().split(" > ");
                String parentName = paths.length > 0 ? paths[paths.length - 1] : "";
                parentInfo.name = parentName;
                parentInfo.type = NoteType.USER_GROUP;

                // The group's members are listed under a USER_GROUP parent row, while the current
                // rows are copied into savedItems for the way back.
                ArrayList<OrganizationElement> elements = new ArrayList<>();
                elements.add(parentInfo);
                elements.addAll(userGroup.members);

                savedItems.clear();
                savedItems.addAll(mainItems);

                mainItems.clear();
                mainItems.addAll(elements);
                mainAdapter.notifyDataSetChanged();
                mainListView.setSelection(0);

                // The old breadcrumb is kept in previousPath and the group name appended, so
                // "Sales > East" becomes "Sales > East > Design" for a group named Design.
                previousPath = pathText.getText().toString();
                String newPath = previousPath + String.format(" > %s", selectedName);
                pathText.setText(newPath);
            }
        } else {
            // The search list has no header, so position indexes searchItems directly; a
            // department result is opened through loadDepartment.
            if (tagObject instanceof DepartmentViewHolder) {
                DepartmentInfo departmentInfo = (DepartmentInfo)searchItems.get(position);
                loadDepartment(departmentInfo);
            } else if (tagObject instanceof UserItemViewHolder) {
                UserInfo userInfo = (UserInfo) searchItems.get(position);
                UserProfileActivity.Companion.start(requireContext(), userInfo.teamId, userInfo.userId);
            }
        }
    }

    /**
     * Builds the row leading from a team's top level back to the team list. It is titled with the
     * app name, carries the team of departmentInfo, and has index -1, which onItemClick and the
     * adapter treat as the back-to-teams marker.
     */
    public final ParentInfo createParentItem(final DepartmentInfo departmentInfo) {
        ParentInfo root = new ParentInfo();
        root.name = getString(R.string.app_name);
        root.teamIndex = departmentInfo.teamIndex;
        root.index = -1;
        return root;
    }

    /**
     * Loads one department level, made of its parent row, breadcrumb path and children, combined
     * by ParentInfoCombiner into a DepartmentResult. An error in any source is turned into a
     * result by DepartmentFailureMapper, and onDepartmentLoaded skips a Failure. Clearing
     * disposables first cancels any earlier navigation load, so only the latest can fill the list.
     */
    public final void loadDepartment(final DepartmentInfo departmentInfo) {
        disposables.clear();

        ParentInfoLoader deptRepo = departmentRepository;
        long teamIndex = departmentInfo.teamIndex;
        long parent = departmentInfo.parent;
        long index = departmentInfo.index;

        // combineLatest emits only once each of the three sources has emitted, and again whenever
        // any of them emits later, so the list is rebuilt on every such emission.
        Observable<ParentInfoLoader.DepartmentResult> obs =
                Observable.combineLatest(
                        deptRepo.dao.getParentItem(teamIndex, parent).toObservable(),
                        deptRepo.dao.getPath(teamIndex, index).toObservable(),
                        deptRepo.dao.getChildren(teamIndex, index),
                        ParentInfoCombiner.instance
                )
                .onErrorReturn(DepartmentFailureMapper.instance);

        Disposable dis = obs.compose(SchedulerProvider.applyObservableSchedulers).subscribe(
                result -> onDepartmentLoaded(departmentInfo, (ParentInfoLoader.DepartmentResult) result),
                error -> {   });

        disposables.add(dis);
    }

    /**
     * Rebuilds mainItems from a successful load and sets the breadcrumb to the loaded path. At a
     * team's top level it also resets the header and enables search; deeper levels make sure the
     * main list, not the search list, is showing.
     */
    public void onDepartmentLoaded(final DepartmentInfo departmentInfo, ParentInfoLoader.DepartmentResult result) throws Exception {
        if (result instanceof ParentInfoLoader.DepartmentResult.Failure) {
            return;
        }

        ParentInfoLoader.DepartmentResult.Success success = (ParentInfoLoader.DepartmentResult.Success)result;

        mainItems.clear();

        // Index 0 is a team's top level and has no real parent department. The back-to-teams row
        // is added only in mode 3, or in mode 5 when no team was passed; deeper levels show the
        // loaded parent row.
        if (departmentInfo.index == 0) {
            if (mode == 3 ||
                    (mode == 5 && team == null)) {
                ParentInfo root = createParentItem(departmentInfo);
                mainItems.add(root);
            }
        } else {
            mainItems.add(success.parentItem);
        }

        OrganizationSorter sorter = OrganizationSorter.INSTANCE;
        // Children are turned into display rows by OrganizationSorter and appended under the
        // parent row.
        List<OrganizationElement> items = sorter.buildOrganizationList(success.children);
        mainItems.addAll(items);

        if (departmentInfo.index == 0) {
            // The adapter is detached while the header is removed and added back, which leaves
            // exactly one header; setting the adapter again rebinds the list without
            // notifyDataSetChanged. The header is added as not selectable.
            mainListView.setAdapter(null);
            mainListView.removeHeaderView(headerView);
            mainListView.addHeaderView(headerView, null, false);
            mainListView.setAdapter(mainAdapter);
            loadingProgress.setVisibility(View.GONE);
            // teamId follows the opened team, so later searches cover it, and the search item is
            // shown from now on.
            teamId = departmentInfo.teamIndex;
            searchMenuVisible = true;

            if (searchMenuItem != null) {
                searchMenuItem.setVisible(true);
            }
        } else {
            // Deeper levels only notify; the lists are switched by hand because the collapse below
            // runs with the query listener detached and would not switch them.
            mainAdapter.notifyDataSetChanged();
            if (searchListView.getVisibility() == View.VISIBLE) {
                searchListView.setVisibility(View.GONE);
            }
            if (mainListView.getVisibility() == View.GONE) {
                mainListView.setVisibility(View.VISIBLE);
            }
        }

        // Every successful load scrolls to the top and collapses the search view.
        mainListView.setSelection(0);
        clearSearchView();

        pathText.setText(success.path);
    }

    /**
     * Shows the team list from teamRepository.getTeams, then asks loadTeamList for a refreshed
     * copy. The header is removed because onItemClick indexes team rows by raw position. Returning
     * to the team list drops every selection, chip and the confirm button, and hides search; on
     * error only the progress indicator is hidden.
     */
    public final void loadRootNodes() {
        disposables.clear();

        Disposable dis = teamRepository.getTeams()
                .compose(SchedulerProvider.applySingleSchedulers)
                .subscribe(teamInfos -> {
                            mainItems.clear();
                            mainItems.addAll((List<TeamInfo>) teamInfos);
                            mainListView.setAdapter(null);
                            mainListView.removeHeaderView(headerView);
                            mainListView.setAdapter(mainAdapter);
                            mainListView.setSelection(0);
                            clearSearchView();
                            loadingProgress.setVisibility(View.GONE);

                            if (searchMenuItem != null) {
                                searchMenuItem.setVisible(false);
                                searchMenuVisible = false;
                            }

                            selectedItems.clear();
                            selectedViews.clear();
                            selectedHeaderContainer.removeAllViews();
                            bottomButtonContainer.setVisibility(View.GONE);
                            headerScroll.setVisibility(View.GONE);

                            // loadTeamList clears disposables itself, disposing this finished
                            // subscription, before it requests the refreshed list.
                            loadTeamList();
                        },
                        error -> loadingProgress.setVisibility(View.GONE));

        disposables.add(dis);
    }

    /**
     * Replaces the rows with the result of refreshTeams and clears the selection and chips again;
     * errors are ignored.
     */
    public final void loadTeamList() {
        disposables.clear();

        Disposable dis = teamRepository.refreshTeams()
            .compose(SchedulerProvider.applySingleSchedulers)
            .subscribe(teamInfos -> {
                        mainItems.clear();
                        mainItems.addAll((List<TeamInfo>) teamInfos);
                        mainAdapter.notifyDataSetChanged();
                        mainListView.setSelection(0);

                        if (searchMenuItem != null) {
                            searchMenuItem.setVisible(false);
                            searchMenuVisible = false;
                        }

                        selectedItems.clear();
                        selectedViews.clear();
                        selectedHeaderContainer.removeAllViews();
                        bottomButtonContainer.setVisibility(View.GONE);
                        headerScroll.setVisibility(View.GONE);
                    },
                    error -> error.toString());

        disposables.add(dis);
    }

    /**
     * Binds the mixed rows of either list. The view type comes from each element's class and
     * chooses the row layout and the view holder stored in the row's tag, which onItemClick
     * inspects later. Check marks are read from selectedItems and lockedUserIds at bind time, so
     * notifyDataSetChanged is enough to refresh them.
     */
    public class MemberListAdapter extends BaseAdapter implements View.OnClickListener {
        public Context context;
        public ArrayList<OrganizationElement> items;

        public View.OnClickListener clickListener;
        /**
         * Non-empty only on the search adapter after applySearchResults; it turns on name
         * highlighting and department path text.
         */
        public String searchKeyword = "";

        public MemberListAdapter(Context context, ArrayList<OrganizationElement> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType returns, 0 to 4.
            return 5;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        /**
         * Team is 0, parent row 1, user 2, user group 4, and any other element is 3 and bound as a
         * DepartmentInfo. ParentInfo is tested first.
         */
        @Override
        public int getItemViewType(int position) {
            OrganizationElement element = items.get(position);

            if (element instanceof ParentInfo) {
                return 1;
            }

            if (element instanceof UserInfo) {
                return 2;
            }

            if (element instanceof TeamInfo) {
                return 0;
            }

            if (element instanceof UserGroupInfo) {
                return 4;
            }

            return 3;
        }

        @Override
        public boolean isEnabled(int position) {
            // User rows report disabled, so the list does not deliver item clicks for them; their
            // check and profile containers have listeners of their own.
            return getItemViewType(position) != 2;
        }

        public boolean hasSearchKeyword() {
            return !searchKeyword.isEmpty();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View view = convertView;
            ParentViewHolder parentViewHolder = null;
            TeamViewHolder teamViewHolder = null;
            DepartmentViewHolder departmentViewHolder = null;
            UserItemViewHolder userItemViewHolder = null;
            UserGroupViewHolder userGroupViewHolder = null;

            switch (type) {
                case 0: {
                    // A recycled view is reused only when its tag is the holder for this type;
                    // otherwise a new row is inflated and tagged.
                    if (view == null || view.getTag() == null || !(view.getTag() instanceof TeamViewHolder)) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        view = inflater.inflate(R.layout.organization_team_item, parent, false);

                        teamViewHolder = new TeamViewHolder(view);
                        view.setTag(teamViewHolder);
                    } else {
                        teamViewHolder = (TeamViewHolder)view.getTag();
                    }
                    break;
                }

                case 1: {
                    if (view == null || !(view.getTag() instanceof ParentViewHolder)) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        view = inflater.inflate(R.layout.organization_parent_item, parent, false);

                        parentViewHolder = new ParentViewHolder(view);
                        view.setTag(parentViewHolder);
                    } else {
                        parentViewHolder = (ParentViewHolder) view.getTag();
                    }
                    break;
                }

                case 2: {
                    if (view == null || !(view.getTag() instanceof UserItemViewHolder)) {
                        userItemViewHolder = new UserItemViewHolder(context, parent);
                        view = userItemViewHolder.rootView;
                        view.setTag(userItemViewHolder);
                    } else {
                        userItemViewHolder = (UserItemViewHolder) view.getTag();
                    }

                    // Truncating at the start keeps the end of a long department path visible.
                    userItemViewHolder.departmentText.setEllipsize(TextUtils.TruncateAt.START);
                    break;
                }

                case 3: {
                    if (view == null || !(view.getTag() instanceof DepartmentViewHolder)) {
                        departmentViewHolder = new DepartmentViewHolder(context, parent);
                        view = departmentViewHolder.rootView;
                        view.setTag(departmentViewHolder);
                    } else {
                        departmentViewHolder = (DepartmentViewHolder)view.getTag();
                    }

                    // The path text is truncated at the start as well, keeping the nearest
                    // departments visible.
                    departmentViewHolder.pathText.setEllipsize(TextUtils.TruncateAt.START);
                    break;
                }

                case 4: {
                    if (view == null || !(view.getTag() instanceof UserGroupViewHolder)) {
                        userGroupViewHolder = new UserGroupViewHolder(context, parent);
                        view = userGroupViewHolder.rootView;
                        view.setTag(userGroupViewHolder);
                    } else {
                        userGroupViewHolder = (UserGroupViewHolder)view.getTag();
                    }
                    break;
                }

                default:
                    return view;
            }

            // The adapter index is stored on the row so onItemClick can recover it whatever header
            // offset the list has.
            view.setTag(R.id.position, position);

            switch (type) {
                case 0: {
                    TeamInfo teamInfo = (TeamInfo)getItem(position);
                    teamViewHolder.nameText.setText(teamInfo.name);
                    teamViewHolder.arrowView.setVisibility(View.VISIBLE);
                    break;
                }
                case 1: {
                    ParentInfo parentInfo = (ParentInfo)getItem(position);

                    // Index -1 is the back-to-teams row and is titled with the app name; every
                    // other parent uses its own name in the same go_to_parent_node format.
                    if (parentInfo.index == -1) {
                        parentViewHolder.titleText.setText(String.format(context.getString(R.string.go_to_parent_node), context.getString(R.string.app_name)));
                    } else if (parentInfo.index == 0) {
                        parentViewHolder.titleText.setText(String.format(context.getString(R.string.go_to_parent_node), parentInfo.name));
                    } else {
                        parentViewHolder.titleText.setText(String.format(context.getString(R.string.go_to_parent_node), parentInfo.name));
                    }

                    parentViewHolder.arrowView.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    UserInfo userInfo = (UserInfo) getItem(position);

                    ViewGroup.LayoutParams nameLayoutParams = userItemViewHolder.jobText.getLayoutParams();
                    // The job text's width is measured from the name and the joined job type and
                    // position before the texts are set.
                    nameLayoutParams.width = userItemViewHolder.measureJobWidth(parent, userInfo.name, TextPathUtils.joinPath(userInfo.jobType, userInfo.jobPosition));
                    userItemViewHolder.jobText.setLayoutParams(nameLayoutParams);

                    // Only active users with an image get their photo, requested at scale 400;
                    // everyone else shows the default thumbnail.
                    if (userInfo.isActive() && !TextUtils.isEmpty(userInfo.profileImage)) {
                        String scaledUrl = userInfo.getScaledProfileImage(400);
                        userItemViewHolder.profileImage.loadImage(scaledUrl, R.drawable.colleague_thumb_default);
                    } else {
                        userItemViewHolder.profileImage.loadImage("", R.drawable.colleague_thumb_default);
                    }

                    // The profile container carries its UserInfo and sends clicks through this
                    // adapter's onClick to clickListener, whose profile container case opens the
                    // profile.
                    userItemViewHolder.profileContainer.setTag(userInfo);
                    userItemViewHolder.profileContainer.setOnClickListener(this);

                    if (hasSearchKeyword()) {
                        userItemViewHolder.nameText.setText(ViewUtils.highlightKeyword(context, userInfo.name, searchKeyword));
                    } else {
                        userItemViewHolder.nameText.setText(userInfo.name);
                    }

                    if (userInfo.isActive() && !TextUtils.isEmpty(TextPathUtils.joinPath(userInfo.jobType, userInfo.jobPosition))) {
                        userItemViewHolder.jobText.setVisibility(View.VISIBLE);
                        userItemViewHolder.jobText.setText(TextPathUtils.joinPath(userInfo.jobType, userInfo.jobPosition));
                    } else {
                        userItemViewHolder.jobText.setVisibility(View.GONE);
                    }

                    // A search result shows the department's full path from getDepartmentPath;
                    // browsing shows only the department name, and a missing or empty department
                    // leaves the text blank.
                    if (userInfo.department != null && !userInfo.department.name.isEmpty()) {
                        if (hasSearchKeyword()) {
                            TextView textView = userItemViewHolder.departmentText;
                            String text = DatabaseHelper.instance.getDepartmentPath(userInfo.department.name, userInfo.department.parent);
                            textView.setText(text);
                        } else {
                            userItemViewHolder.departmentText.setText(userInfo.department.name);
                        }
                    } else {
                        userItemViewHolder.departmentText.setText("");
                    }

                    // Locked users get a grey background and an unchecked, disabled check
                    // container; their container is not re-tagged or given a listener here.
                    boolean isLockedUser = lockedUserIds.contains(userInfo.userId);
                    if (isLockedUser) {
                        view.setBackgroundColor(ColorUtils.getColor(getResources(), R.color._EEEEEE));
                        userItemViewHolder.checkContainer.setEnabled(false);
                        userItemViewHolder.checkBox.setChecked(false);
                    } else {
                        view.setBackgroundColor(Color.WHITE);

                        boolean isUnselectable = unselectableUserIds.contains(userInfo.userId);
                        userItemViewHolder.checkContainer.setEnabled(!isUnselectable);

                        // The check state comes from selectedItems with the same "User"+userId key
                        // that onClick builds.
                        String selectedItemKey = "User" + String.valueOf(userInfo.userId);
                        if (selectedItems.containsKey(selectedItemKey)) {
                            userItemViewHolder.checkBox.setChecked(true);
                        } else {
                            userItemViewHolder.checkBox.setChecked(false);
                        }

                        // The fragment itself listens on the check container, and the tag tells
                        // onClick which user was tapped.
                        userItemViewHolder.checkContainer.setTag(getItem(position));
                        userItemViewHolder.checkContainer.setOnClickListener(SelectUserListFragment.this);
                    }

                    if (userInfo.isActive() && !TextUtils.isEmpty(userInfo.userStatus)) {
                        userItemViewHolder.statusText.setVisibility(View.VISIBLE);
                        userItemViewHolder.statusText.setText(userInfo.userStatus);
                    } else {
                        userItemViewHolder.statusText.setVisibility(View.GONE);
                    }
                    break;
                }

                case 3: {
                    DepartmentInfo departmentInfo = (DepartmentInfo) getItem(position);

                    // The department check container is hidden, though its check state, tag and
                    // listener are still bound using the "Group"+index key.
                    departmentViewHolder.checkContainer.setVisibility(View.GONE);

                    if (hasSearchKeyword()) {
                        departmentViewHolder.nameText.setText(ViewUtils.highlightKeyword(context, departmentInfo.name, searchKeyword));
                    } else {
                        departmentViewHolder.nameText.setText(departmentInfo.name);
                    }

                    // While searching, a department whose parent is not 0 shows its parent's path,
                    // looked up through TeamUpUtils.getDepartment; otherwise the path text is
                    // cleared.
                    if (hasSearchKeyword() && departmentInfo.parent != 0) {
                        DatabaseHelper database = DatabaseHelper.instance;
                        DepartmentInfo parentDepartment = TeamUpUtils.getDepartment(database, departmentInfo.parent);

                        String text = database.getDepartmentPath(parentDepartment.name, parentDepartment.parent);
                        departmentViewHolder.pathText.setText(text);
                    } else {
                        departmentViewHolder.pathText.setText("");
                    }

                    String selectedItemKey = "Group" + String.valueOf(departmentInfo.index);
                    if (selectedItems.containsKey(selectedItemKey)) {
                        departmentViewHolder.checkBox.setChecked(true);
                    } else {
                        departmentViewHolder.checkBox.setChecked(false);
                    }

                    departmentViewHolder.checkContainer.setTag(getItem(position));
                    departmentViewHolder.checkContainer.setOnClickListener(SelectUserListFragment.this);
                    break;
                }

                case 4: {
                    UserGroupInfo userGroupInfo = (UserGroupInfo)getItem(position);
                    userGroupViewHolder.nameText.setText(userGroupInfo.name);
                    break;
                }
            }

            return view;
        }

        @Override
        public void onClick(View v) {
            // Forwards to the fragment when a listener is set; with none the click is dropped.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    /**
     * Removes one chip from the header strip. For the last chip, the strip is hidden and the
     * visible list is shifted down by the offset and animated back to 0 over 250 ms. In that case
     * the chip is removed, and the confirm button and invite item hidden, when the animation
     * starts. With other chips left, the chip is simply removed, and the button hides only if none
     * remain.
     */
    public final void removeHeaderItem(final View view) {
        if (selectedHeaderContainer.getChildCount() == 1) {
            // The offset in dp from animationOffsetDp is converted to pixels by ViewUtils.dpToPx.
            final int translationDistance = ViewUtils.dpToPx(getActivity().getApplicationContext(), animationOffsetDp);
            if (mainListView.getVisibility() == View.VISIBLE) {
                headerScroll.setVisibility(View.GONE);

                mainListView.setTranslationY(translationDistance);
                mainListView.animate().translationYBy(translationDistance).translationY(0).setDuration(250L).
                        setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        headerScroll.setVisibility(View.GONE);
                        mainListView.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        selectedHeaderContainer.removeView(view);
                        if (selectedHeaderContainer.getChildCount() == 0) {
                            bottomButtonContainer.setVisibility(View.GONE);
                        }

                        if (inviteMenuItem != null) {
                            inviteMenuItem.setVisible(false);
                        }
                    }
                }).start();
            } else {
                headerScroll.setVisibility(View.GONE);
                searchListView.setTranslationY(translationDistance);
                searchListView.animate().translationYBy(translationDistance).translationY(0).setDuration(250L).
                        setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        headerScroll.setVisibility(View.GONE);
                        searchListView.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        selectedHeaderContainer.removeView(view);
                        if (selectedHeaderContainer.getChildCount() == 0) {
                            bottomButtonContainer.setVisibility(View.GONE);
                        }

                        if (inviteMenuItem != null) {
                            inviteMenuItem.setVisible(false);
                        }
                    }
                }).start();
            }
        } else {
            selectedHeaderContainer.removeView(view);
            if (selectedHeaderContainer.getChildCount() == 0) {
                bottomButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final String userPrefix = "User";

        // Handles every view this fragment listens on: check containers toggle selection, the
        // profile container opens a profile, and the bottom button confirms.
        switch (v.getId()) {
            case R.id.user_list_select_user_item_check_container:
            case R.id.user_list_select_group_item_check_container: {
                String key;
                Object tagObject = v.getTag();
                // The class is compared exactly, so only a plain UserInfo tag gives a "User" key;
                // any other tag is cast to DepartmentInfo.
                if (tagObject.getClass() == UserInfo.class) {
                    UserInfo userInfo = (UserInfo)tagObject;
                    key = userPrefix + String.valueOf(userInfo.userId);
                } else {
                    DepartmentInfo departmentInfo = (DepartmentInfo)tagObject;
                    key = "Group" + String.valueOf(departmentInfo.index);
                }

                // An existing key removes its chip and both map entries, then rebinds both lists
                // so the check clears in whichever is showing.
                if (selectedItems.containsKey(key)) {
                    View item = selectedViews.get(key);
                    removeHeaderItem(item);

                    selectedViews.remove(key);
                    selectedItems.remove(key);

                    mainAdapter.notifyDataSetChanged();
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // The new chip is inflated without a parent; its container is tagged with the
                    // key further down, so tapping the chip removes that same selection.
                    View itemView = getLayoutInflater().inflate(R.layout.user_list_header_item, null, false);
                    FrameLayout container = (FrameLayout)itemView.findViewById(R.id.user_list_select_header_item_container);
                    JRCircleImageView imageView = (JRCircleImageView)itemView.findViewById(R.id.user_list_select_header_item_profile);
                    TextView textView = (TextView)itemView.findViewById(R.id.user_list_select_header_item_name);

                    if (tagObject.getClass() == DepartmentInfo.class) {
                        DepartmentInfo departmentInfo = (DepartmentInfo)tagObject;
                        key = "Group" + String.valueOf(departmentInfo.index);
                        imageView.setImageResource(R.drawable.ic_organization);
                        textView.setText(departmentInfo.name);
                    } else {
                        UserInfo userInfo = (UserInfo)tagObject;

                        key = userPrefix + String.valueOf(userInfo.userId);
                        if (TextUtils.isEmpty(userInfo.profileImage)) {
                            imageView.loadImage("", R.drawable.colleague_thumb_default);
                        } else {
                            String scaledUrl = userInfo.getScaledProfileImage(400);
                            imageView.loadImage(scaledUrl, R.drawable.colleague_thumb_default);
                        }
                        textView.setText(userInfo.name);
                    }

                    // The first chip slides the visible list down by the offset over 250 ms, and
                    // the new chip goes to the expand listener rather than straight into the
                    // strip; later chips are added directly.
                    if (selectedHeaderContainer.getChildCount() == 0) {
                        final int translationDistance = ViewUtils.dpToPx(getActivity().getApplicationContext(), animationOffsetDp);
                        if (mainListView.getVisibility() == View.VISIBLE) {
                            mainListView.animate().translationYBy(0).translationY(translationDistance).setDuration(250L).
                                    setListener(new HeaderExpandListener(this, itemView)).start();
                        } else {
                            searchListView.animate().translationYBy(0).translationY(translationDistance).setDuration(250L).
                                    setListener(new SearchHeaderExpandListener(this, itemView)).start();
                        }
                    } else {
                        try {
                            selectedHeaderContainer.addView(itemView);
                            // In mode 5 a chip added here also reveals the bottom confirm button.
                            if (mode == 5) {
                                if (bottomButtonContainer.getVisibility() == View.GONE) {
                                    bottomButtonContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                        // HeaderScrollRunnable is posted to the scroll view, so it runs on a later
                        // pass of the UI message loop, after the chip has been added.
                        headerScroll.post(new HeaderScrollRunnable(this));
                    }

                    // Both maps are filled in the same step, so a later removal by this key finds
                    // the chip view.
                    selectedViews.put(key, itemView);
                    selectedItems.put(key, tagObject);
                    mainAdapter.notifyDataSetChanged();
                    searchAdapter.notifyDataSetChanged();

                    container.setTag(key);
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The key comes from the chip's own tag, so removal mirrors the check
                            // container path in onClick.
                            String keySelected = (String)v.getTag();

                            View item = selectedViews.get(keySelected);
                            removeHeaderItem(item);

                            selectedViews.remove(keySelected);
                            selectedItems.remove(keySelected);

                            mainAdapter.notifyDataSetChanged();
                            searchAdapter.notifyDataSetChanged();
                        }
                    });
                }

                break;
            }
            // The profile container's tag is the UserInfo set by the adapter when the row was
            // bound.
            case R.id.user_list_select_user_item_profile_container: {
                UserInfo userInfo = (UserInfo)v.getTag();
                UserProfileActivity.Companion.start(requireContext(), userInfo.teamId, userInfo.userId);
                break;
            }
            case R.id.user_list_select_bottom_btn: {
                Intent intent = new Intent();
                // The whole selectedItems map goes out as the "users" extra with teamId as "team".
                // A HashMap travels as a Serializable extra, and the host must be a ShareActivity
                // for the cast to succeed.
                intent.putExtra("users", selectedItems);
                intent.putExtra("team", teamId);

                ((ShareActivity)getActivity()).selectionHandler.onSelectionDone(intent);
                break;
            }
        }
    }

    /**
     * Distance in dp that the lists move when the chip strip appears or disappears; it is
     * converted to pixels at each use.
     */
    public int animationOffsetDp = 96;

    /**
     * Team passed in the arguments, or null when browsing starts from the team list; in mode 5 the
     * back-to-teams row is added only while it is null.
     */
    public TeamInfo team;
}
