/*
 * Lets the user pick where shared content goes within a team: a board (feed group), a chat room,
 * or a user-list view used for share type 7. The team can be switched from the action bar.
 * onCreate reads the mode and team extras and builds the three fragments into one container
 * through onTeamSelected. It then selects the group tab and fills the title and presenter.share
 * from the intent according to the mode. Switching tabs only shows and hides fragments that are
 * already added, and tabIndex records which one is visible for back handling and the options menu.
 * A pick ends by starting the post or chat screen and closing this one.
 */
package com.peltavex.teamup.ui.share;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.data.model.internal.Share;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.ui.post.PostFeedActivity;
import com.peltavex.teamup.ui.select.user.SelectUserActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.ActionBar;
import unnamed.BaseShareActivity;
import unnamed.GroupSelectFragment;
import unnamed.FeedAction;
import unnamed.FeedGroupTabFragment;
import unnamed.GroupChatView;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import unnamed.KeyboardUtils;
import unnamed.DatabaseHelper;
import kotlin.collections.CollectionsKt;
import unnamed.Selection;
import unnamed.SelectUserListFragment;
import unnamed.SharePresenter;
import unnamed.SnackbarUtils;
import kotlin.Pair;
import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShareActivity extends BaseShareActivity implements GroupChatView, ShareRoomFragment.RoomSelectListener {

    /**
     * Set by the static intent builders below and read back from the MODE extra; it decides how
     * onCreate reads "Data" and whether finish also opens the main screen.
     */
    public enum ShareMode {
        /** 외부의 앱에서 데이터를 공유: Data파라미터 */
        FROM_OTHER_APPS,

        /** 클라우드 앱에서 보낸 파일을 보낸는 경우: 첨부 파라미터 */
        FROM_CLOUD
    }

    //tab
    @BindView(R.id.share_top_container)
    public LinearLayout topContainer;
    @BindView(R.id.share_bottom_btn)
    public LinearLayout bottomBtn; // POST버튼
    @BindView(R.id.share_groupfeed_tab)
    public LinearLayout groupTab;
    @BindView(R.id.share_groupfeed_tab_text)
    public TextView groupTabText;
    @BindView(R.id.share_room_tab)
    public LinearLayout roomTab;
    @BindView(R.id.share_room_tab_text)
    public TextView roomTabText;
    @BindView(R.id.share_progress)
    public ProgressBar progress;

    /**
     * Changed only through selectTab; onBackPressed and onPrepareOptionsMenu branch on it.
     */
    public int tabIndex = 0; // 0 = groupfeed, 1 = room, 2=org

    public ActionBar actionBar;
    /**
     * Built by showMembers from the team list; until then it is null and tapping the team name
     * does nothing.
     */
    public AlertDialog teamDialog;
    public TextView actionBarTitle, teamNameView;

    /**
     * All three fragments are added together in onTeamSelected and replaced as a set when the team
     * changes; tab switches only hide and show them.
     */
    public Fragment organizationFragment = null;
    public GroupSelectFragment boardFragment;
    public Fragment roomFragment;

    /**
     * Set when a room row is picked; the bottom button opens the chat for this room.
     */
    public RoomInfo selectedRoom;

    public SharePresenter presenter;

    /**
     * Read only when the "Data" extra is present; the group tab and the menu check its type.
     */
    public Share shareData = null; // 공유에 사용된 data
    public ShareMode mode = ShareMode.FROM_OTHER_APPS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_simple_data_layout);
        ButterKnife.bind(this);
        //Team
        mode = (ShareMode) getIntent().getSerializableExtra(MODE);
        // Defaults to 0 when the extra is absent. presenter.team must be set here, before
        // onTeamSelected, because that method reads presenter.team for the fragment arguments.
        long team = getIntent().getLongExtra(TEAM, 0l);
        TeamInfo teamInfo = new TeamInfo();
        teamInfo.index = team;
        presenter.team = teamInfo;

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.share_actionbar);
        actionBarTitle = actionBar.getCustomView().findViewById(R.id.actionbarTitle);
        teamNameView = actionBar.getCustomView().findViewById(R.id.actionbar_team);

        teamNameView.setOnClickListener(view -> {
            if(teamDialog != null) teamDialog.show();
        });

        actionBar.setDisplayShowCustomEnabled(true);
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBarTitle.setText("");
            // Shows the team's name from the presenter's team store, formatted into
            // share_dropdown_menu.
            String teamName = presenter.teamStore.getTeamName(presenter.team.index);
            teamNameView.setText(String.format(getString(R.string.share_dropdown_menu), teamName));
        }

        //Team선택
        onTeamSelected(team);
        // Runs before shareData is read, so at this point it always selects the board; for a type
        // 7 share, showEmptyState later switches to the organization view.
        onClickGroupFeedTab();

        //Share 내용 인텐트
        if (getIntent().hasExtra("Data"))
            shareData = getIntent().getParcelableExtra("Data");

        Intent intent = getIntent();
        // Per mode, fills presenter.share and the title: other apps pass a Share parcel, while the
        // cloud path wraps its file list in a new Share of type 6.
        switch ((ShareMode) intent.getSerializableExtra(MODE)) {
            case FROM_OTHER_APPS: {
                presenter.share = intent.getParcelableExtra("Data");
                int type = presenter.share.type;
                // Type 0 gets the share_text title, type 7 the share title plus the organization
                // view, and any other type share_file.
                if (type == 0) {
                    presenter.view.showRoomName(presenter.activity.getString(R.string.share_text));
                } else if (type == 7) {
                    presenter.view.showRoomName(presenter.activity.getString(R.string.share));
                    presenter.view.showEmptyState();
                } else {
                    presenter.view.showRoomName(presenter.activity.getString(R.string.share_file));
                }
                // refreshList here only shows the team selector. Teams then load on the io
                // scheduler and reach presenter.onTeamsLoaded on the main thread, and the
                // subscription is kept for disposal in onDestroy.
                presenter.view.refreshList();
                Disposable disposable = presenter.teamRepository.getTeams()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(teams -> presenter.onTeamsLoaded(teams), Throwable::printStackTrace);
                presenter.disposables.add(disposable);
                break;
            }
            case FROM_CLOUD: {
                ArrayList files = intent.getParcelableArrayListExtra("Data");
                Share share = new Share();
                share.type = 6;
                share.files = files;
                presenter.share = share;
                // The "Forward" flag written by createForwardCloudIntent chooses the forward_file
                // title.
                if (intent.getBooleanExtra("Forward", false)) {
                    presenter.view.showRoomName(presenter.activity.getString(R.string.forward_file));
                } else {
                    presenter.view.showRoomName(presenter.activity.getString(R.string.share_file));
                }
                // finishView only hides the team selector, so cloud shares stay on their given
                // team; the screen itself stays open.
                presenter.view.finishView();
                break;
            }
            default:
                presenter.view.finishView();
                presenter.view.showRoomName(presenter.activity.getString(R.string.share_file));
                break;
        }
    }

    public void onNavigationClick(View v){
        removeFragments();
        finish();
    }

    public final void removeFragments() {
        getSupportFragmentManager().beginTransaction()
                .remove(organizationFragment)
                .remove(boardFragment)
                .remove(roomFragment)
                .commit();
    }

    @Override
    public void finish() {
        // Only shares from other apps bring up MainViewActivity on closing, with flags that reuse
        // an existing instance and clear the activities above it.
        if(mode == ShareMode.FROM_OTHER_APPS) {
            Intent intent = new Intent(this, MainViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }

    // ShareRoomFragment.RoomSelectListener
    @Override
    public void onRoomSelected(RoomInfo room) {
        selectedRoom = room;
        // Picking a room shows the post button; selectTab(1) shows it again when the user returns
        // to the room tab.
        bottomBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // 현재 Room인 경우에는 GroupFeed로 이동
        if(tabIndex == 1) {
            onClickGroupFeedTab();
        } else {
            removeFragments();
            super.onBackPressed();
        }
    }

    /** Hands the users picked in the embedded user list on, as a result of SelectUserActivity is. */
    public final SelectionHandler selectionHandler = data -> presenter.onUsersSelected(data);

    public interface SelectionHandler {
        void onSelectionDone(Intent data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening SelectUserActivity from the menu and in
        // startActivityForResult(Intent).
        if (resultCode == RESULT_OK && requestCode == 100) {
            presenter.onUsersSelected(data);
        }
    }

    @Override
    @OnClick( {R.id.share_groupfeed_tab})
    public void onClickGroupFeedTab() {
        groupTab.setSelected(true);
        groupTabText.setSelected(true);
        roomTab.setSelected(false);
        roomTabText.setSelected(false);
        bottomBtn.setVisibility(View.GONE);
        // Type 7 shares use the organization view in place of the board, behind the same tab
        // button and with its label changed.
        if(shareData != null && shareData.type == 7) {
            groupTabText.setText(R.string.organization);
            selectTab(2);
        } else {
            groupTabText.setText(R.string.board);
            selectTab(0);
        }
        // Rebuilds the menu so the create-room item appears only where onPrepareOptionsMenu allows
        // it.
        invalidateOptionsMenu();
    }

    /**
     * 0 shows the board, 1 the room list and 2 the organization view; any other value only updates
     * tabIndex.
     */
    public final void selectTab(int index) {
        tabIndex = index;
        if (index == 0) {
            topContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .show(boardFragment)
                    .hide(roomFragment)
                    .hide(organizationFragment)
                    .commit();
        } else if (index == 1) {
            topContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .hide(organizationFragment)
                    .hide(boardFragment)
                    .show(roomFragment)
                    .commit();
            // Brings back the post button when a room was already picked, since callers hide it
            // before switching.
            if(selectedRoom != null) bottomBtn.setVisibility(View.VISIBLE);
        } else if(index == 2) {
            topContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .show(organizationFragment)
                    .hide(boardFragment)
                    .hide(roomFragment)
                    .commit();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // The create-room item appears only on the room tab, and never for type 7 shares.
        if(tabIndex == 1 && (shareData == null || shareData.type != 7)) {
            getMenuInflater().inflate(R.menu.share_menu, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_create_room) {
            ShareActivity activity = presenter.activity;
            TeamInfo team = presenter.team;
            // With no team, a null index is passed on to SelectUserActivity.createIntent.
            Long teamIndex = team != null ? Long.valueOf(team.index) : null;
            Intent intent = SelectUserActivity.createIntent(activity, 5, teamIndex);
            presenter.activity.startActivityForResult(intent, 100);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's subscriptions, including the team load started in onCreate.
        presenter.disposables.dispose();
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
        // Calls the parent finish, so the override that relaunches the main screen is skipped
        // after a chat has been started.
        super.finish();
    }

    /** A room picked by its id is looked up in the database and selected as a picked row is. */
    @Override
    public void onRoomSelected(long roomId) {
        onRoomSelected(DatabaseHelper.instance.getRoomInfo(roomId));
    }

    @Override
    public void showUserInfo(String userId, long teamId) {
        // The user id string is parsed as a long; a non-numeric id throws NumberFormatException.
        UserProfileActivity.Companion.start(this, teamId, Long.parseLong(userId));
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, getWindow().getDecorView());
    }

    /** Screens started for a result from here answer under request code 100, as user selection does. */
    @Override
    public void startActivityForResult(Intent intent) {
        startActivityForResult(intent, 100);
    }

    /** The screen is ready once created, so the action runs at once. */
    @Override
    public void runWhenReady(Function0<Unit> action) {
        action.invoke();
    }

    @Override
    public void startPostFeed(Intent intent) {
        startActivity(intent);
        super.finish();
    }

    @Override
    public void showEmptyState() {
        // Switches to the organization view and relabels the tab without changing which tab button
        // is marked selected.
        selectTab(2);
        groupTabText.setText(R.string.organization);
    }

    @Override
    public void refreshList() {
        // Here refreshList and finishView only show or hide the team name selector.
        teamNameView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishView() {
        teamNameView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showInfo() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.error_create_room_no_user);
        builder.show();
    }

    @Override
    public void showRoomName(String name) {
        actionBarTitle.setText(name);
    }

    @Override
    public void showFeedList(Selection selection) {
        if(selection instanceof Selection.IndexSelection) {
            // The index of an IndexSelection is used as the user count in the over-limit message;
            // any other selection gets a generic snackbar.
            int userCount = ((Selection.IndexSelection)selection).getIndex();
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.message = String.format(getString(R.string.error_exceed_max_invite_user), userCount);
            builder.show();
        } else {
            SnackbarUtils.makeSnackbarRes(this, R.string.occur_error, 0).show();
        }
    }

    /**
     * Intent 생성
     * */
    public static Intent createCloudShareIntent(Context ctx, long team, ArrayList<FileInfo> files) {
        // A cloud share is the forward intent with the forward flag false.
        return createForwardCloudIntent(ctx, team, files, false);
    }

    public static Intent createForwardCloudIntent(Context ctx, long team, ArrayList<FileInfo> files, boolean forward) {
        Intent intent = new Intent(ctx, ShareActivity.class);
        intent.putExtra(MODE, ShareMode.FROM_CLOUD);
        intent.putExtra(TEAM, team);
        intent.putExtra("Data", files);
        intent.putExtra("Forward", forward); //전달하기인 경우
        return intent;
    }

    public static Intent createOtherAppsIntent(Context ctx, Share data, long team) {
        Intent intent = new Intent(ctx, ShareActivity.class);
        // Starts the share screen in a fresh task; on closing, finish then opens the main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(MODE, ShareMode.FROM_OTHER_APPS);
        intent.putExtra(TEAM, team);
        intent.putExtra("Data", data);
        return intent;
    }

    @Override
    public void showMembers(String team, List<Pair<Long, String>> teamList) {
        // Names keep the order of the pairs, so a dialog row position indexes both lists.
        List<String> nameList = CollectionsKt.map(teamList, Pair::getSecond);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayAdapter<String>adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nameList);
        builder.setAdapter(adapter, (dialog, which) -> onDialogTeamSelected(teamList, nameList, dialog, which));
        teamDialog = builder.create();
    }

    public void onDialogTeamSelected(List<Pair<Long, String>> teamList, List<String> nameList, DialogInterface dialog, int which) {
        // which is the tapped row position, mapped to that team's id.
        Long teamId = teamList.get(which).getFirst();
        changeTeam(nameList.get(which), teamId);
    }

    public void onGroupFeedInfo(FeedGroupInfo feedInfo) {
        // Posts only when the share has content and a group was picked; otherwise the pick does
        // nothing.
        if (presenter.share.hasContent() && feedInfo != null) {
            Intent intent = PostFeedActivity.shareFeedIntent(presenter.activity.getApplicationContext(), feedInfo,
                    presenter.share, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // startPostFeed finishes through the parent finish, so no main screen is launched over
            // the post screen.
            presenter.view.startPostFeed(intent);
        }
    }

    /**
     * 팀 선택*/
    @Override
    public void onTeamSelected(long groupIndex) {
        // On a team change the old set is removed first; the first call from onCreate finds
        // boardFragment null and removes nothing.
        if (boardFragment != null) removeFragments();
        organizationFragment = new SelectUserListFragment();
        boardFragment = FeedGroupTabFragment.Companion.newInstance(groupIndex, FeedAction.SEND_FILE_TEAM); // SEND_FILE_TEAM
        boardFragment.setListener(this::onGroupFeedInfo);

        //맴버 정보 번들
        Bundle args = new Bundle();
        // The organization list gets mode 5 and the presenter's team, while the room list gets
        // only the team index under "teamIndex".
        args.putInt(MODE, 5);
        args.putParcelable(TeamInfo.class.getSimpleName(), presenter.team); // presenter의 team
        organizationFragment.setArguments(args);
        //그룹정보번들
        long teamIndex = presenter.team.index;
        Fragment fragment = new ShareRoomFragment();
        Bundle roomArgs = new Bundle();
        roomArgs.putLong("teamIndex", teamIndex);
        fragment.setArguments(roomArgs);
        roomFragment = fragment;
        // All three are added at once and stay visible until selectTab hides two, so callers
        // follow with onClickGroupFeedTab.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.share_content, boardFragment)
                .add(R.id.share_content, organizationFragment)
                .add(R.id.share_content, roomFragment)
                .commit();
    }

    @Override
    public void changeTeam(String info, long teamIndex) {
        // presenter.team is replaced before the fragments are rebuilt, because onTeamSelected
        // reads it for their arguments.
        teamNameView.setText(String.format(getString(R.string.share_dropdown_menu), info));
        TeamInfo team = new TeamInfo();
        team.index = teamIndex;
        presenter.team = team;
        presenter.view.onTeamSelected(teamIndex);
        // Reselecting the group tab hides the two fragments that are not in use among those just
        // added.
        presenter.view.onClickGroupFeedTab();
    }

    @Override
    public void showError(Action callback) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.error_invite_retry);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        // Confirm runs the retry callback through a Completable on the calling thread; cancel only
        // closes the dialog.
        builder.setPositiveButton(R.string.dialog_confirm, view -> Completable.fromAction(callback).subscribe());
        builder.show();
    }


    /**
     * Extra keys shared by the intent builders and onCreate; MODE is also reused as a fragment
     * argument key.
     */
    private final static String MODE = "Mode";
    private final static String TEAM = "Team";
}
