/*
 * Runs the main screen: a five-tab pager (board, feed, chat, coworkers, news) under a toolbar, and
 * a navigation drawer with the user's profile, team quotas, counters and links to other screens.
 * onCreate builds the tab fragments and wires the tab strip and drawer. It also hides drawer
 * entries by build and feature flags and starts the TeamHomePresenter held in mainViewModel on
 * team name, index, event and news-count streams. The presenter binds data and opens screens
 * through the MainView methods implemented here, and code in this class also calls into
 * presenter.view. The pager's current index drives the rebuilt options menu, back handling, tab
 * badges and which fragment is refreshed. Subscriptions live in three places: presenter fields
 * disposed in onDestroy, presenter.disposables cleared in onPause and onDestroy, and the
 * activity's own disposables cleared in onDestroy.
 */
package com.peltavex.teamup.ui.main;

import kotlin.Unit;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;
import com.peltavex.teamup.api.retrofit.response.PopupNotice;
import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.custom.PagerSlidingTabStrip;
import com.peltavex.teamup.custom.SlideControlViewPager;
import com.peltavex.teamup.custom.TeamUPSearchView;
import com.peltavex.teamup.data.model.InitNewsCountInfo;
import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.explorer.LocalFileExplorerActivity;
import com.peltavex.teamup.ui.feedgroup.create.CreateFeedGroupActivity;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.note.list.NoteListActivity;
import com.peltavex.teamup.ui.popupnotice.PopupNoticeActivity;
import com.peltavex.teamup.ui.profile.UserProfileEditActivity;
import com.peltavex.teamup.ui.setting.AppSettingActivity;
import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity;
import com.peltavex.teamup.ui.userlist.UserViewModel;
import com.peltavex.teamup.ui.vote.box.VoteBoxActivity;
import com.peltavex.teamup.ui.web.WebPageActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.view.ActionMode;
import unnamed.AlertDialogBuilder;
import unnamed.AppSettings;
import unnamed.AppUpdateListener;
import unnamed.AppVersionConsumer;
import unnamed.AppVersionErrorLogger;
import unnamed.BadgeUpdateConsumer;
import unnamed.BaseActivity;
import unnamed.BuildConfig;
import unnamed.ClearSearchClickListener;
import unnamed.NavCellsPresenter;
import unnamed.ColorUtils;
import unnamed.ConfigErrorLogger;
import unnamed.ConfigPref;
import unnamed.ConfigUseCase;
import unnamed.ConnectivityReceiver;
import unnamed.DrawerToggle;
import unnamed.EventConsumer;
import unnamed.FeatureFlags;
import unnamed.FeedAction;
import unnamed.ReloadAction;
import unnamed.FeedListAdapter;
import unnamed.FeedTimelineFragment;
import unnamed.FeedType;
import unnamed.TabRefreshable;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.FunctionConsumer;
import unnamed.FeedGroupTabFragment;
import unnamed.UserListFragment;
import io.reactivex.functions.Function;
import unnamed.InitNewsErrorLogger;
import unnamed.InitTeamNewsCallable;
import unnamed.InviteErrorLogger;
import unnamed.InviteTeamsConsumer;
import unnamed.LoaderController;
import unnamed.LoadingDialog;
import unnamed.MainView;
import io.reactivex.internal.operators.maybe.MaybeMap;
import unnamed.MenuItemVisibilityObserver;
import unnamed.NavTeamInfo;
import unnamed.NewsListFragment;
import unnamed.NewsListPresenter;
import unnamed.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.SchedulerProvider;
import unnamed.PermissionResult;
import unnamed.PopupNoticeConsumer;
import unnamed.PopupNoticeFilter;
import unnamed.PopupNoticeHandler;
import unnamed.ProfileRepository;
import kotlin.jvm.functions.Function0;
import androidx.appcompat.content.res.AppCompatResources;
import unnamed.RoomListFragment;
import unnamed.RxSubscribers;
import unnamed.IgnoreTodayNoticeMapper;
import unnamed.SelectMenuBottomSheet;
import unnamed.SizeMapper;
import unnamed.SnackbarUtils;
import unnamed.StackTracePrinters;
import unnamed.StoragePermissionRequester;
import unnamed.StringUtils;
import unnamed.TabClickListener;
import unnamed.TabsLayoutListener;
import unnamed.TeamCountCallable;
import unnamed.MultiItemVisibilityCallback;
import unnamed.TeamCountErrorLogger;
import unnamed.TeamHomePresenter;
import unnamed.TeamIndexHandler;
import unnamed.TeamNameSetter;
import unnamed.NewsCountUpdater;
import unnamed.TeamNewsBadgeCounter;
import unnamed.TeamNewsErrorLogger;
import unnamed.TeamNewsInitHandler;
import unnamed.TeamRepository;
import unnamed.TeamUpUtils;
import unnamed.ProfileImageConsumer;
import unnamed.UnreadCountErrorLogger;
import unnamed.UserGroupItem;
import unnamed.ProfileInfo;
import kotlin.Pair;
import unnamed.ViewUtils;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Implements MainView for the presenter and the page-change callbacks, which reach it as the tab
 * strip's pageChangeListener. It is also the touch listener set on the pager, a
 * FeedListAdapter.FeedHost, and a GeneratedComponentManager so Hilt-injected fragments can find
 * their component.
 */
public class MainViewActivity extends BaseActivity implements MainView, View.OnTouchListener, ViewPager.OnPageChangeListener, FeedListAdapter.FeedHost, GeneratedComponentManager<Object> {
    public static final String TAG = MainViewActivity.class.getSimpleName();

    /** The graph its Hilt fragments (UserListFragment) are injected from. */
    @Override
    public Object generatedComponent() {
        return AppComponent.get();
    }

    public Toolbar vToolbar;
    public ConstraintLayout vNavTopLayout;
    public TextView teamNameView;
    public View teamSwitch;

    public SlideControlViewPager pager;
    public PagerSlidingTabStrip tabs;
    public DrawerLayout drawerController;
    public ImageView floatingMenu;
    public ImageView vNoticeNew;
    public View mainNavigation;

    // User Information Menu
    public ImageView navTeamMemberAlert;
    public TextView navTeamMember;
    public TextView nameTextView;
    public TextView email;
    public JRCircleImageView profileImageView;
    public ViewGroup navProfileContainerSaaS;
    public JRCircleImageView profileImageViewSaaS;
    public TextView navTeamNameSaaS;
    public TextView navUsernameSaaS;
    public TextView navUserMessageSaaS;

    // Team container
    public ViewGroup navTeamContainer;
    public TextView navTeamAlert;
    public TextView navTeamLicense;
    public TextView navTeamStorage;
    public ImageView navTeamStorageAlert;
    public TextView navTeamStorageLimit;
    public TextView navTeamMemberLimit;
    public LinearLayout navTeamInvite;

    public ConstraintLayout vNavCloud;
    public LinearLayout vNavCloudSaaS;
    public LinearLayout vNavDownloadSaaS;
    public LinearLayout vNavMakeTeam;
    public TextView vScheduleCountView;
    public TextView vTodoCountView;
    public TextView vVoteCountView;
    public TextView vNoteCountView;
    public LinearLayout vNavNote;
    public LinearLayout vNavVote;
    public LinearLayout vNavTodo;
    public LinearLayout vNavSchedule;
    public LinearLayout vNavNotice;
    public LinearLayout vNavCustomerService;


    public LinearLayout vNavCmc;
    public View navContactTracing;

    public View navMobileSSO;
    public View navMindTalk;

    /**
     * The activity calls this presenter directly from onCreate, onResume, onPause and onDestroy to
     * start and stop its subscriptions, and reaches its own MainView methods through the
     * presenter's view field.
     */
    public TeamHomePresenter mainViewModel;


    /**
     * Picks the floating button icon in updateFloatingMenu; a null type hides the button instead.
     */
    public enum FloatingMenuType {NEW, POST}

    /**
     * Built in onCreate. Its fragments array fixes the tab indices that every index check in this
     * class relies on: 0 board, 1 feed timeline, 2 chat, 3 coworkers, 4 news.
     */
    public MainViewActivity.TabPagerAdapter tabAdapter;
    public FeedGroupTabFragment groupFeedFragment;
    public FeedTimelineFragment feedFragment;
    public RoomListFragment chatFragment;
    public UserListFragment coworkerFragment;
    public NewsListFragment newsFragment;
    /**
     * These stay null until assigned. updateCounts checks newsListener for null, and the page-idle
     * handler checks each one before calling onPageRefresh.
     */
    public NewsCountListener chatListener = null;
    public NewsCountListener coworkerListener = null;
    public NewsCountListener newsListener = null;

    /**
     * One badge TextView per tab, in tab order, taken from each tab's main_tab_alert_count view in
     * onCreate.
     */
    public ArrayList<TextView> tabAlertViews;


    public ActionBar actionBarHelper;
    public ActionBarDrawerToggle drawerListener;

    public LoaderController loaderController;
    /**
     * Null until the first onPrepareOptionsMenu binds them from the team switch action view;
     * loadProfileImage and setTeamSwitchBadge return early while they are null.
     */
    public JRCircleImageView teamSwitchProfileView;
    public ImageView teamSwitchBadgeView;

    public interface BackPressHandler {
        // true if consume backpress
        boolean consumeBackPress();
    }

    public ProfileRepository userRepository;

    public ConfigPref prefsHolder;

    public TeamRepository teamRepository;

    public StoragePermissionRequester fileRepository;

    // Structure to control process when back key is pressed
    public boolean backPressHandled = false;

    // Pages used to refresh the newly selected tab
    public int previousPage = 1;
    /**
     * Both start at 1, the feed tab selected in onCreate. onPageSelected shifts currentPage into
     * previousPage before storing the new position, and the idle handler reads both.
     */
    public int currentPage = 1;

    /**
     * Set by the first handled back press on the feed tab, which also shows the finish_app
     * snackbar. A second such press while it is set finishes the activity. onPageSelected clears
     * it whenever any other tab is selected.
     */
    public boolean exitArmed = false;

    /**
     * Holds subscriptions owned by the activity itself, such as the storage permission request;
     * cleared in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Request codes matched in onActivityResult. Profile edit and team switch are started here
     * with EDIT_PROFILE_REQUEST and TEAM_SWITCH_REQUEST.
     */
    private static final int EDIT_PROFILE_REQUEST = 1;
    private static final int TEAM_SWITCH_REQUEST = 2;
    private static final int CREATE_POST_REQUEST = 1001;

    /**
     * Ignores its argument and always stores true, so the contact tracing dialog flag is only ever
     * set here, never cleared. It returns Unit so it can be passed to LoaderController as a
     * function.
     */
    public static Unit markContactTracingDialogShown(Boolean nil) {
        AppSettings.getInstance().getEditor()
            .putBoolean("show_cmc_contact_tracing_dialog", true)
            .apply();
        return Unit.INSTANCE;
    }

    @Override
    public void hideCmcNav() {
        vNavCmc.setVisibility(View.GONE);
    }

    /**
     * Passes the current team's index in TEAM_INDEX_EXTRA. A RESULT_OK reply makes
     * onActivityResult show the alert_team_change snackbar with the team name current at that
     * time.
     */
    public void openTeamSwitch() {
        long teamIndex = teamRepository.getCurrentTeamIndexOrThrow();
        Intent intent = new Intent(this, TeamSwitchDialogActivity.class);
        intent.putExtra("TEAM_INDEX_EXTRA", teamIndex);
        startActivityForResult(intent, TEAM_SWITCH_REQUEST);
    }

    @Override
    public void showSnackbar(int messageRes) {
        SnackbarUtils.makeSnackbarRes(this, messageRes, -1).show();
    }

    @Override
    public void showProgress() {
        loaderController.showSpinner(true);
    }

    @Override
    public void enableInvite() {
        navTeamInvite.setEnabled(true);
    }

    /**
     * Zero hides the drawer's new-notice dot, and any other value, negative included, shows it.
     * updateMenuBadge runs afterwards because it reads this dot's visibility to choose the toolbar
     * menu icon.
     */
    @Override
    public void updateNoticeBadge(int newNotices) {
        if (newNotices == 0) {
            vNoticeNew.setVisibility(View.GONE);
        } else {
            vNoticeNew.setVisibility(View.VISIBLE);
        }
        updateMenuBadge();
    }

    /**
     * Shows the team container again even if hideTeamContainer made it invisible. The storage and
     * member texts use the _FF5B49 color and show their alert icons when the matching danger flag
     * is set, otherwise appPrimaryColor with the icon hidden.
     */
    @Override
    public void bindTeamInfo(NavTeamInfo info) {
        navTeamContainer.setVisibility(View.VISIBLE);

        if (info.alertMessage != null) {
            navTeamAlert.setText(info.alertMessage.getText());
            navTeamAlert.setVisibility(View.VISIBLE);
        } else {
            navTeamAlert.setVisibility(View.GONE);
        }

        // With SHOW_TEAM_LICENSE off, the fixed nav_team_info_title text replaces the license
        // type.
        if (BuildConfig.SHOW_TEAM_LICENSE) {
            navTeamLicense.setText(info.licenseType.getValue());
        } else {
            navTeamLicense.setText(getString(R.string.nav_team_info_title));
        }

        navTeamStorage.setText(ViewUtils.formatSize(info.disk));
        if (info.isDiskDanger) {
            navTeamStorage.setTextColor(getResources().getColor(R.color._FF5B49));
        } else {
            navTeamStorage.setTextColor(getResources().getColor(R.color.appPrimaryColor));
        }
        // The limit sits in its own view, prefixed with a slash, so the pair reads as the
        // formatted disk usage followed by "/" and the formatted limit.
        navTeamStorageLimit.setText(
            new StringBuilder("/").append(ViewUtils.formatSize(info.diskLimit)).toString()
        );
        navTeamStorageAlert.setVisibility(info.isDiskDanger ? View.VISIBLE : View.GONE);

        // Count and limit both go through the same group_member_count format string, so the limit
        // view shows "/" followed by that format applied to userCountLimit.
        navTeamMember.setText(String.format(getString(R.string.group_member_count), info.userCount));
        if (info.isUserCountDanger) {
            navTeamMember.setTextColor(getResources().getColor(R.color._FF5B49));
        } else {
            navTeamMember.setTextColor(getResources().getColor(R.color.appPrimaryColor));
        }
        navTeamMemberLimit.setText(
            new StringBuilder("/")
                .append(String.format(getString(R.string.group_member_count), info.userCountLimit))
                .toString()
        );
        navTeamMemberAlert.setVisibility(info.isUserCountDanger ? View.VISIBLE : View.GONE);

        // INVISIBLE rather than GONE keeps the invite row's space when inviting is not allowed.
        navTeamInvite.setVisibility(info.isUserInvitable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void hideNoteNav() {
        vNavNote.setVisibility(View.GONE);
    }

    @Override
    public void showTeamChooser(List<TeamInfo> teams, int index) {

        CharSequence[] items = new CharSequence[teams.size()];
        for (int i = 0; i < teams.size(); i++) {
            items[i] = teams.get(i).getName();
        }

        // Holds the choice across clicks because the positive-button lambda can only capture an
        // effectively final reference, not a reassigned local variable.
        final class TeamChoiceListener implements DialogInterface.OnClickListener {
            int selectedIndex;

            TeamChoiceListener() {
                this.selectedIndex = index;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                this.selectedIndex = which;
            }
        }

        TeamChoiceListener listener = new TeamChoiceListener();

        (new AlertDialog.Builder(this))
            .setSingleChoiceItems(items, index, listener)
            .setPositiveButton(android.R.string.ok, (dialog, which) ->
                mainViewModel.changeTeam(teams.get(listener.selectedIndex))
            )
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /**
     * Wrapped in runOnUiThread so a caller on a worker thread can still show the dialog;
     * AppUpdateListener handles the yes button and no just closes it.
     */
    @Override
    public void showAppUpdateDialog() {
        this.runOnUiThread(() -> {
            AlertDialogBuilder.with(this).setMessageRes(R.string.alert_app_update)
                .setPositiveButton(R.string.dialog_yes, new AppUpdateListener(this))
                .setNegativeButton(R.string.dialog_no, null)
                .show();
        });
    }

    @Override
    public void setContactTracingVisible(boolean hasAccess) {
        navContactTracing.setVisibility(hasAccess ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContactTracingDialog() {
        loaderController.showContactTracingDialog();
    }

    @Override
    public void showContactTracingAgreement() {
        loaderController.showContactTracingAgreement();
    }

    /**
     * WebPageActivity is started from the application context with a Mode extra; openPolicyPage
     * and the invite actions use the same activity with other Mode values.
     */
    @Override
    public void openHelpPage() {
        Intent intent = new Intent(this.getApplicationContext(), WebPageActivity.class);
        intent.putExtra("Mode", 3);
        startActivity(intent);
    }

    @Override
    public void hideCloudNav() {
        vNavCloud.setVisibility(View.GONE);
        vNavCloudSaaS.setVisibility(View.GONE);
    }

    /**
     * Logs the analytics event only when a tracker is available, then opens the team file root for
     * the current team. openFileCollection opens the cloud root instead.
     */
    @Override
    public void openSharedFiles() {
        Tracker tracker = TeamUpUtils.getGaTracker();
        if (tracker != null) {
            StringUtils.trackEvent("11_Main", "1101_Storage", "110101_SharedFiles", tracker);
        }

        startActivity(FileCollectionActivity.createTeamFileRootIntent(this,
            teamRepository.getCurrentTeamIndexOrThrow()));
    }

    @Override
    public void hideEmail() {
        email.setVisibility(View.GONE);
    }

    /**
     * A null view means the menu is not built yet, so the image is dropped. An empty url loads the
     * default thumbnail; any other url goes through resizeImageUrl with 400 first.
     */
    @Override
    public void loadProfileImage(String url) {
        if (teamSwitchProfileView == null) {
            return;
        }
        if (ViewUtils.isEmptyString(url)) {
            teamSwitchProfileView.loadImage("", R.drawable.colleague_thumb_default);
        } else {
            teamSwitchProfileView.loadImage(TeamUpUtils.resizeImageUrl(url, 400),
                R.drawable.colleague_thumb_default);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing NoteListActivity in the task forward and closes
     * the activities above it, instead of stacking a second list.
     */
    @Override
    public void openNoteList() {
        long teamIndex = teamRepository.getCurrentTeamIndexOrThrow();
        Intent intent = new Intent(this, NoteListActivity.class);
        intent.putExtra("TEAM_INDEX_EXTRA", teamIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void setMindTalkVisible(boolean visible) {
        navMindTalk.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Selects the feed tab and resets its feed to the first FeedType constant.
     */
    @Override
    public void showFeedTab() {
        pager.setCurrentItem(1);
        FeedTimelineFragment feed = (FeedTimelineFragment) tabAdapter.fragments[1];
        feed.setFeedType(FeedType.values()[0]);
    }

    @Override
    public void hideNavigation() {
        mainNavigation.setVisibility(View.GONE);
    }

    @Override
    public void showLoader() {
        loaderController.showLoader(true);
    }

    @Override
    public void disableInvite() {
        navTeamInvite.setEnabled(false);
    }

    @Override
    public void openProfileEdit() {
        final Intent intent = UserProfileEditActivity.createIntent(this,
            teamRepository.getCurrentTeamIndexOrThrow());
        startActivityForResult(intent, EDIT_PROFILE_REQUEST);
    }

    /**
     * The callback runs only when the user agrees; disagree dismisses the dialog without calling
     * it.
     */
    @Override
    public void confirmUseCase(Function0<Unit> callback) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setDescriptionRes(R.string.use_case_warning);
        dialogBuilder.setPositiveButton(R.string.agree, view -> callback.invoke());
        dialogBuilder.setNegativeButton(R.string.disagree, null);
        dialogBuilder.show();
    }

    @Override
    public void hideMakeTeamNav() {
        vNavMakeTeam.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setMessageRes(R.string.network_no_connected_error);
        dialogBuilder.show();
    }

    @Override
    public void openSettings() {
        startActivity(new Intent(this.getApplicationContext(), AppSettingActivity.class));
    }

    @Override
    public void hideCustomerServiceNav() {
        vNavCustomerService.setVisibility(View.GONE);
    }

    @Override
    public void showMakeTeamNav() {
        vNavMakeTeam.setVisibility(View.VISIBLE);
    }

    /**
     * SaaS builds fill the compact SaaS header (name, optional status message, photo) and leave
     * the classic header alone; other builds fill photo, name and email. data.message must not be
     * null because isEmpty is called on it; an empty message hides its row.
     */
    @Override
    public void bindUserProfile(ProfileInfo data) {
        if (BuildConfig.IS_SAAS) {
            navUsernameSaaS.setText(data.name);
            if (data.message.isEmpty()) {
                navUserMessageSaaS.setVisibility(View.GONE);
            } else {
                navUserMessageSaaS.setText(data.message);
                navUserMessageSaaS.setVisibility(View.VISIBLE);
            }
            if (ViewUtils.isEmptyString(data.profileImage)) {
                profileImageViewSaaS.loadImage("", R.drawable.colleague_thumb_default);
            } else {
                profileImageViewSaaS.loadImage(TeamUpUtils.resizeImageUrl(data.profileImage, 400), R.drawable.colleague_thumb_default);
            }
        } else {
            if (ViewUtils.isEmptyString(data.profileImage)) {
                profileImageView.loadImage("", R.drawable.colleague_thumb_default);
            } else {
                profileImageView.loadImage(TeamUpUtils.resizeImageUrl(data.profileImage, 400), R.drawable.colleague_thumb_default);
            }

            nameTextView.setText(data.name);
            email.setText(data.email);
        }
    }

    @Override
    public void showInviteDialog(TeamInfo team) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.messageText = String.format(this.getString(R.string.main_popup_invite), team.getName());
        dialogBuilder.setNegativeButton(R.string.push_popup_close, null);
        dialogBuilder.setPositiveButton(R.string.do_invite, view -> startActivity((new Intent(this, WebPageActivity.class)).putExtra("Mode", 7).putExtra("TeamIndex", team.getIndex())));
        dialogBuilder.show();
    }

    /**
     * Applies one set of counts to the news and chat tab badges, the drawer counters, the toolbar
     * menu icon and the launcher badge. The news (4) and chat (2) badges are left untouched while
     * their own tab is current.
     */
    @Override
    public void updateCounts(InitNewsCountInfo data) {
        // Stored for the news presenter even when the news tab is current and its badge is not
        // updated.
        NewsListPresenter.newsCount = data.getInformFeedCount();
        if (this.pager.getCurrentItem() != 4) {
            TextView newsAlertView = this.getTabAlertView(4);
            int informCount = data.getInformFeedCount();
            if (informCount > 0) {
                newsAlertView.setText(String.valueOf(informCount));
                // The appear animation plays only when the badge goes from hidden to shown, not on
                // every count change.
                if (newsAlertView.getVisibility() != View.VISIBLE) {
                    newsAlertView.setVisibility(View.VISIBLE);
                    newsAlertView.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.appear_new_feed_alert));
                }
            } else {
                newsAlertView.setText("");
                if (newsAlertView.getVisibility() != View.GONE) {
                    newsAlertView.setVisibility(View.GONE);
                }
            }
        }

        // Forwarded on every call, whether or not the news tab badge was updated.
        NewsCountListener listener = this.newsListener;
        if (listener != null) {
            listener.onNewsCountChanged(data);
        }

        if (this.pager.getCurrentItem() != 2) {
            TextView chatAlertView = this.getTabAlertView(2);
            int counts = data.getChatCount();
            if (counts > 0) {
                chatAlertView.setText(String.valueOf(counts));
                chatAlertView.setVisibility(View.VISIBLE);
            } else {
                chatAlertView.setVisibility(View.GONE);
            }

        }

        // Drawer counters cap at "99+". A count of 150 shows "99+", 37 shows its number, and 0
        // hides the view.
        String counts1 = "99+";
        String display = "";

        int count = data.getNoteCount();
        // This view's visibility is also read by updateMenuBadge at the end, so any non-zero note
        // count puts the notification dot on the menu icon.
        if (count == 0) {
            vNoteCountView.setVisibility(View.GONE);
            vNoteCountView.setText("0");
        } else {
            vNoteCountView.setVisibility(View.VISIBLE);
            if (count > 99) {
                display = counts1;
            } else {
                display = StringUtils.formatCount(display, count);
            }
            vNoteCountView.setText(display);
        }

        count = data.getVoteCount();
        // Hidden when votes are disabled in the build, whatever the count.
        if (count == 0 || !BuildConfig.ENABLE_VOTE) {
            vVoteCountView.setVisibility(View.GONE);
        } else {
            vVoteCountView.setVisibility(View.VISIBLE);
            if (count > 99) {
                display = counts1;
            } else {
                display = String.valueOf(count);
            }
            vVoteCountView.setText(display);
        }

        count = data.getTodoCount();
        if (count == 0) {
            vTodoCountView.setVisibility(View.GONE);
        } else {
            vTodoCountView.setVisibility(View.VISIBLE);
            if (count > 99) {
                display = counts1;
            } else {
                display = String.valueOf(count);
            }
            vTodoCountView.setText(display);
        }

        count = data.getScheduleCount();
        if (count == 0) {
            vScheduleCountView.setVisibility(View.GONE);
        } else {
            vScheduleCountView.setVisibility(View.VISIBLE);
            if (count > 99) {
                display = counts1;
            } else {
                display = String.valueOf(count);
            }
            vScheduleCountView.setText(display);
        }

        // Runs after the note counter's visibility has been set, because updateMenuBadge reads it.
        this.updateMenuBadge();
        TeamUPApplication.updateBadgeCount(this,
            data.getChatCount() + data.getInformFeedCount() + data.getNoteCount());
    }

    @Override
    public void openVoteBox() {
        startActivity(new Intent(this, VoteBoxActivity.class));
    }

    @Override
    public void openPolicyPage() {
        Intent intent = new Intent(this.getApplicationContext(), WebPageActivity.class);
        intent.putExtra("Mode", 5);
        startActivity(intent);
    }

    /**
     * onPrepareOptionsMenu calls this once per tab: POST (write icon) on tab 1, NEW (plus icon) on
     * tab 2, and null, which hides the button, on tabs 0, 3 and 4.
     */
    public final void updateFloatingMenu(MainViewActivity.FloatingMenuType type) {
        if (type == null) {
            floatingMenu.setVisibility(View.GONE);
        } else {
            switch (type) {
                case NEW:
                    floatingMenu.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_plus_white));
                    break;
                case POST:
                    floatingMenu.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_write_white));
                    break;
            }
            floatingMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the notification variant of the home indicator when either the note counter or the
     * new-notice dot is visible. Callers must update those two views first.
     */
    public final void updateMenuBadge() {
        boolean hasBadge =
            (vNoteCountView.getVisibility() == View.VISIBLE) ||
                (vNoticeNew.getVisibility() == View.VISIBLE);
        getSupportActionBar().setHomeAsUpIndicator(
            hasBadge ? R.drawable.ic_titlebar_menu_noti : R.drawable.ic_titlebar_menu
        );
    }

    @Override
    public void hideNoticeNav() {
        vNavNotice.setVisibility(View.GONE);
    }

    /**
     * index is a tab position from 0 to 4. The list exists only after onCreate has built it.
     */
    public TextView getTabAlertView(int index) {
        return tabAlertViews.get(index);
    }

    /**
     * Opens the cloud file collection through the presenter's view only when a network is
     * connected; otherwise it shows the network error dialog.
     */
    @OnClick
    public void launchCloud() {
        TeamHomePresenter presenter = mainViewModel;
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            presenter.view.openFileCollection();
        } else {
            presenter.view.showNetworkError();
        }
    }

    /**
     * The Boolean result of the storage permission request goes to onDownloadPermission, and the
     * subscription is kept in disposables until onDestroy.
     */
    @OnClick
    public void launchDownloadFiles() {
        final Disposable disposable = fileRepository.requestStoragePermission(this)
            .subscribe(this::onDownloadPermission, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Profile editing needs a connected network; without one, the network error dialog is shown
     * instead.
     */
    @OnClick
    public void launchEditProfile() {
        TeamHomePresenter presenter = mainViewModel;
        if (!ConnectivityReceiver.instance.hasConnectedNetwork()) {
            presenter.view.showNetworkError();
        } else {
            presenter.view.openProfileEdit();
        }
    }

    /**
     * Only the yes button continues, to onLogoutConfirmed. On CMC servers, onBackPressed on the
     * feed tab also leads here instead of to the exit snackbar.
     */
    @OnClick
    public void logout() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setMessageRes(R.string.dialog_logout);
        dialogBuilder.setPositiveButton(android.R.string.yes, this::onLogoutConfirmed);
        dialogBuilder.setNegativeButton(android.R.string.no, null);
        dialogBuilder.show();
    }

    @Override
    public void setTeamSwitchVisible(boolean visible) {
        teamSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * When permission is granted, API 30 (R) and newer open the system downloads view through the
     * VIEW_DOWNLOADS action, and older versions open LocalFileExplorerActivity with Mode 0. When
     * it is denied, the user is sent to the app settings page.
     */
    public void onDownloadPermission(Boolean isGranted) throws Exception {
        if (isGranted) {
            Intent intent;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
            } else {
                intent = new Intent(this.getApplicationContext(), LocalFileExplorerActivity.class);
                intent.putExtra("Mode", 0);
            }
            startActivity(intent);
        } else {
            ColorUtils.openAppSettings(this);
        }
    }

    /**
     * Lock task mode is stopped only when it is active, and before logout starts. The please_wait
     * dialog is then handed to logoutWithDialog.
     */
    public void onLogoutConfirmed(View view) {
        final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        if (am != null && ColorUtils.isLockTaskActive(am)) {
            stopLockTask();
        }

        final LoadingDialog loader = new LoadingDialog(this);
        loader.show("", getString(R.string.please_wait));
        TeamUPApplication.getInstance().logoutWithDialog(loader);
    }

    /**
     * Loads the current team on an io thread and, on the main thread, opens
     * CreateFeedGroupActivity with it; errors are only printed.
     */
    @Override
    public void openCreateFeedGroup() {
        teamRepository.getTeam(teamRepository.getCurrentTeamIndexOrThrow())
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .subscribe(
                teamInfo -> startActivity(CreateFeedGroupActivity.createIntent(this, teamInfo)),
                Throwable::printStackTrace
            );
    }

    @Override
    public void openUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The request codes checked here are all different, so at most one block reacts to a given
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful edit, the drawer profile is reloaded for the current team.
        if ((requestCode == EDIT_PROFILE_REQUEST) && (resultCode == RESULT_OK)) {
            // profile update
            TeamHomePresenter presenter = mainViewModel;
            presenter.loadUserProfile(
                presenter.teamRepository.getCurrentTeamIndexOrThrow()
            );
        }

        // Results for request code 706 are forwarded to the coworker fragment whatever the result
        // code.
        if (requestCode == 706) {
            coworkerFragment.onActivityResult(requestCode, resultCode, data);
        }

        if ((requestCode == TEAM_SWITCH_REQUEST) && (resultCode == RESULT_OK)) {
            SnackbarUtils.makeSnackbarText(
                this,
                String.format(
                    getString(R.string.alert_team_change),
                    teamRepository.getCurrentTeamName()
                ),
                -1
            ).show();
        }

        if ((requestCode == CREATE_POST_REQUEST) && (resultCode == RESULT_OK)) {
            SnackbarUtils.makeSnackbarText(
                this,
                getString(R.string.post_feed_complete),
                -1
            ).show();
        }
    }

    /**
     * Back closes the drawer first. Otherwise the current tab may consume it: tab 0 asks
     * FeedGroupTabFragment, tab 3 collapses its search or goes up one group, and tab 4 ends its
     * action mode. Only when the tab has nothing left to undo is backPressHandled set. Tabs 1 and
     * 2 always set it.
     */
    @Override
    public void onBackPressed() {
        if (drawerController.isDrawerOpen(Gravity.START)) {
            drawerController.closeDrawer(Gravity.START);
        } else {
            // Each tab branch sets backPressHandled only when the tab has nothing left to undo;
            // the step after the branches acts only on that flag.
            int index = this.pager.getCurrentItem();
            boolean handled = false;
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index == 4) {
                                // An open action mode on the news tab is closed, and the press
                                // stops there.
                                ActionMode actionMode = ((NewsListFragment) this.tabAdapter.fragments[4]).actionMode;
                                if (actionMode != null) {
                                    actionMode.finish();
                                } else {
                                    handled = true;
                                }
                                this.backPressHandled = handled;
                            }
                        } else {
                            UserListFragment fragment = (UserListFragment) this.tabAdapter.fragments[3];
                            SearchView searchView = fragment.searchView;
                            // Order on the coworker tab: an expanded search collapses first, then
                            // a non-root group moves up a level. Only at the root with search
                            // closed does the press count as handled.
                            if (searchView != null && !searchView.isIconified()) {
                                MenuItem searchMenuItem = fragment.menuItem;
                                if (searchMenuItem != null) {
                                    searchMenuItem.collapseActionView();
                                }
                            } else if (!fragment.getViewModel().isRootGroup) {
                                UserViewModel viewModel = fragment.getViewModel();
                                // The second element of the userItems pair is the current item
                                // list. Its first item is passed to openParent when it is a
                                // DerivedGroupItem; otherwise nothing happens.
                                Pair groupPath = viewModel.userItems.getValue();
                                if (groupPath != null) {
                                    Object firstItem = ((List) groupPath.getSecond()).get(0);
                                    UserGroupItem.DerivedGroupItem group = (UserGroupItem.DerivedGroupItem) (firstItem instanceof UserGroupItem.DerivedGroupItem ? firstItem : null);
                                    if (group != null) {
                                        viewModel.openParent(group);
                                    }
                                }
                            } else {
                                handled = true;
                            }
                            this.backPressHandled = handled;
                        }
                    } else {
                        backPressHandled = true;
                    }
                } else {
                    this.backPressHandled = true;
                }
            } else {
                this.backPressHandled = ((FeedGroupTabFragment) this.tabAdapter.fragments[0]).consumeBackPress();
            }

            // A handled press on any tab but 1 returns to the feed tab. On the feed tab, a CMC
            // server opens the logout dialog. Otherwise the first press arms exitArmed and shows
            // the finish_app snackbar, and the next press finishes the activity if no other tab
            // was selected in between.
            if (this.backPressHandled) {
                ViewPager pager = this.pager;
                if (pager.getCurrentItem() != 1) {
                    pager.setCurrentItem(1, true);
                } else {
                    if (FeatureFlags.teamCheck.isCmcServer()) {
                        logout();
                    } else {
                        if (this.exitArmed) {
                            super.finish();
                        } else {
                            this.exitArmed = true;
                            SnackbarUtils.
                                makeSnackbarText(this, this.getString(R.string.finish_app), -1)
                                .show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards configuration changes to the drawer toggle so its state follows the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActionBarDrawerToggle listener = drawerListener;
        listener.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: injection, window feature and theme come before content inflation; fragments
     * and the adapter before the tab strip; and the tab strip before the alert views and click
     * listeners that read its children.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the injected fields are set before any later step here
        // uses them.
        AppComponent.get().inject(this);
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate but before setContentView, so the layout inflates with the
        // stored theme.
        this.setTheme(AppSettings.getInstance().getThemeResId(this.getResources()));
        this.setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // On recreation, the restored fragments are removed so the pager attaches the new
        // instances created below, which these fields point to, instead of restored copies.
        if (savedInstanceState != null) {

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction tx = fm.beginTransaction();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f != null) {
                        tx.remove(f);
                    }
                }
            }

            tx.commit();
        }

        // New instances for all five tabs are made on every create. feedFragment is given the
        // pager reference directly.
        this.groupFeedFragment = FeedGroupTabFragment.Companion.newInstance(
            null, FeedAction.FEED_GROUP);
        this.feedFragment = new FeedTimelineFragment();
        this.feedFragment.viewPager = pager;
        this.chatFragment = new RoomListFragment();
        this.coworkerFragment = new UserListFragment();
        this.newsFragment = new NewsListFragment();
        // The callback passed in stores the contact tracing dialog flag through
        // markContactTracingDialogShown.
        this.loaderController = new LoaderController(
            this,
            userRepository,
            AppSettings.getInstance(),
            given0 -> markContactTracingDialogShown((Boolean) given0)
        );

        TeamHomePresenter invitePresenter = mainViewModel;
        Intent launchIntent = getIntent();
        // When launched with KEY_FLAG_INVITE, the teams are fetched and handed to
        // InviteTeamsConsumer. The subscription sits in presenter.disposables, so onPause cancels
        // it if it has not finished.
        if (launchIntent.getBooleanExtra("KEY_FLAG_INVITE", false)) {
            Single teams = invitePresenter.restApi.getTeams().compose(SchedulerProvider.ioToMainThreadSchedulers());
            InviteTeamsConsumer teamsConsumer = new InviteTeamsConsumer<>(invitePresenter);
            InviteErrorLogger errorLogger = InviteErrorLogger.INSTANCE;
            Disposable inviteDisposable = teams.subscribe(teamsConsumer, new FunctionConsumer(errorLogger));
            invitePresenter.disposables.add(inviteDisposable);
        }

        // Home-as-up shows the drawer icon; updateMenuBadge later swaps in the badge variant.
        this.setSupportActionBar(this.vToolbar);
        this.actionBarHelper = this.getSupportActionBar();
        actionBarHelper.setDisplayHomeAsUpEnabled(true);

        // For adapt to the status bar height
        this.vNavTopLayout.
            setPadding(
                0, ViewUtils.getStatusBarHeight(this.getApplicationContext()), 0, 0);

        AppCompatResources.getDrawable(drawerController.getContext(), R.drawable.drawer_shadow);
        // Removes any toggle registered earlier so only one drawer toggle listens to the drawer.
        if (drawerListener != null) {
            drawerController.removeDrawerListener(drawerListener);
        }
        DrawerToggle drawerToggle = new DrawerToggle(
            this,
            this,
            drawerController,
            vToolbar,
            R.string.open_drawer,
            R.string.close_drawer
        );
        drawerListener = drawerToggle;

        drawerController.addDrawerListener(drawerToggle);
        // Defaults to the feed tab (1). With STORE_LAST_TAB, the tab saved in onStop is used
        // instead, and restoring tab 4 marks the news fragment for a pending refresh.
        int initialPage = 1;

        if (BuildConfig.STORE_LAST_TAB) {
            SharedPreferences pref = getPreferences(MODE_PRIVATE);
            initialPage = pref.getInt("tab_store_key", 1);
            if (initialPage == 4) {
                newsFragment.pendingRefresh = true;
            }
        }

        // Array order defines the tab indices used throughout this class and must match the titles
        // and icon arrays in TabPagerAdapter.
        this.tabAdapter = new MainViewActivity.TabPagerAdapter(
            getSupportFragmentManager(),
            this,
            new Fragment[]{
                groupFeedFragment,
                feedFragment,
                chatFragment,
                coworkerFragment,
                newsFragment
            }
        );

        this.pager.setAdapter(tabAdapter);
        // With five pages, a limit of 4 keeps every tab's fragment attached whichever page is
        // current.
        this.pager.setOffscreenPageLimit(4);
        // Starts with no tab marked selected; onPageScrollStateChanged sets these flags when the
        // pager settles.
        this.groupFeedFragment.isPageSelected = false;
        this.chatFragment.roomListVisible = false;
        this.coworkerFragment.isPageSelected = false;
        this.newsFragment.isPageSelected = false;

        // Attach the tab strip to the pager and build its tabs
        PagerSlidingTabStrip tabStrip = this.tabs;
        ViewPager tabPager = this.pager;
        tabStrip.viewPager = tabPager;
        // The tab strip needs the adapter set above to count and build its tabs.
        if (tabPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The pager's own listener is the strip's internal one. The activity receives page events
        // as the strip's pageChangeListener, which is set after the tabs are built.
        tabPager.setOnPageChangeListener(tabStrip.internalPageListener);
        // Marks the feed tab selected before the tabs are built, so the styling pass gives it the
        // on icon.
        tabStrip.currentPosition = 1;
        tabPager.setCurrentItem(1);
        // Tabs are rebuilt from scratch, one per adapter page; five here.
        tabStrip.tabsContainer.removeAllViews();
        tabStrip.tabCount = tabStrip.viewPager.getAdapter().getCount();
        for (int i = 0; i < tabStrip.tabCount; i++) {
            PagerAdapter adapter = tabStrip.viewPager.getAdapter();
            // The adapter's interfaces decide how each tab is built. TabPagerAdapter provides
            // TabViewProvider, so its tabs are tab_icon_item views whose main_tab_icon gets the
            // off icon from getTabWidth.
            if (adapter instanceof PagerSlidingTabStrip.IconTabProvider) {
                int iconResId = ((PagerSlidingTabStrip.IconTabProvider) adapter).getPageIconResId(i);
                ImageButton button = new ImageButton(tabStrip.getContext());
                button.setImageResource(iconResId);
                tabStrip.addTab(i, button);
            } else if (adapter instanceof PagerSlidingTabStrip.TabViewProvider) {
                View tabView = ((PagerSlidingTabStrip.TabViewProvider) adapter).getTabView(i);
                ((ImageView) tabView.findViewById(R.id.main_tab_icon))
                    .setImageResource(((PagerSlidingTabStrip.TabViewProvider) tabStrip.viewPager.getAdapter()).getTabWidth(i, false));
                // -1 is MATCH_PARENT for width and height, and weight 1.0 shares the strip width
                // equally among the tabs.
                tabView.setLayoutParams(new TableLayout.LayoutParams(-1, -1, 1.0F));
                tabStrip.addTab(i, tabView);
            } else if (adapter instanceof PagerSlidingTabStrip.TextTabProvider) {
                View tabView = ((PagerSlidingTabStrip.TextTabProvider) adapter).getTextTabView(i);
                ((TextView) tabView.findViewById(R.id.tab_item_text)).setText(tabStrip.viewPager.getAdapter().getPageTitle(i));
                tabView.setLayoutParams(new TableLayout.LayoutParams(-1, -1, 1.0F));
                tabStrip.addTab(i, tabView);
            } else {
                String title = adapter.getPageTitle(i).toString();
                TextView tabView = new TextView(tabStrip.getContext());
                tabView.setText(title);
                tabView.setGravity(Gravity.CENTER);
                tabView.setSingleLine();
                tabView.setLayoutParams(new TableLayout.LayoutParams(-1, -1, 1.0F));
                tabStrip.addTab(i, tabView);
            }
        }
        // The second pass applies the background and the on/off styling; only the tab at
        // currentPosition, 1 here, gets the on icon.
        for (int i = 0; i < tabStrip.tabCount; i++) {
            View tab = tabStrip.tabsContainer.getChildAt(i);
            tab.setBackgroundResource(tabStrip.tabBackgroundResId);
            PagerAdapter adapter = tabStrip.viewPager.getAdapter();
            if (!(adapter instanceof PagerSlidingTabStrip.IconTabProvider)) {
                if (adapter instanceof PagerSlidingTabStrip.TabViewProvider) {
                    ImageView icon = (ImageView) tab.findViewById(R.id.main_tab_icon);
                    if (i != tabStrip.currentPosition) {
                        icon.setImageResource(((PagerSlidingTabStrip.TabViewProvider) tabStrip.viewPager.getAdapter()).getTabWidth(i, false));
                    } else {
                        icon.setImageResource(((PagerSlidingTabStrip.TabViewProvider) tabStrip.viewPager.getAdapter()).getTabWidth(i, true));
                    }
                } else if (!(adapter instanceof PagerSlidingTabStrip.TextTabProvider)) {
                    TextView tabText = (TextView) tab;
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so tabTextSize is read in scaled
                    // pixels.
                    tabText.setTextSize(2, tabStrip.tabTextSize);
                    tabText.setTypeface(tabStrip.tabTypeface, tabStrip.tabTypefaceStyle);
                    if (i != tabStrip.currentPosition) {
                        tabText.setTextColor(tabStrip.tabTextColor);
                    } else {
                        tabText.setTextColor(tabStrip.selectedTabTextColor);
                    }
                    if (tabStrip.textAllCaps) {
                        tabText.setAllCaps(true);
                    }
                }
            }
        }
        tabStrip.getViewTreeObserver().addOnGlobalLayoutListener(new TabsLayoutListener(tabStrip));
        this.tabs.pageChangeListener = this;
        ArrayList<TextView> alertViews = new ArrayList<>();

        // Every tab view must contain main_tab_alert_count. List position equals tab index, which
        // getTabAlertView relies on.
        for (int i = 0; i < this.tabAdapter.fragments.length; ++i) {
            TextView alertView = (TextView) this.tabs.tabsContainer.getChildAt(i)
                .findViewById(R.id.main_tab_alert_count);
            alertViews.add(alertView);
        }
        this.tabAlertViews = alertViews;

        // The title comes from the current item, which is the feed tab at this point.
        actionBarHelper.setTitle(tabAdapter.titles[this.pager.getCurrentItem()]);

        boolean isCoworkerOpenExtra = getIntent() != null &&
            getIntent().getBooleanExtra("home_key", false);
        // The home_key extra opens the coworker tab and, through the expand_search argument, asks
        // it to open its search. onPrepareOptionsMenu expands the search once and then clears the
        // flag.
        if (isCoworkerOpenExtra) {
            this.pager.setCurrentItem(3);
            Bundle arguments = new Bundle();
            arguments.putBoolean("expand_search", true);
            coworkerFragment.setArguments(arguments);
        } else {
            this.pager.setCurrentItem(initialPage);
        }

        PagerSlidingTabStrip clickTabs = this.tabs;
        int tabChildCount = clickTabs.tabsContainer.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            // Each tab's position is read from its Integer tag, and clicks on it go to a
            // TabClickListener with that position.
            int position = (Integer) clickTabs.tabsContainer.getChildAt(i).getTag();
            clickTabs.tabsContainer.getChildAt(i).setOnClickListener(new TabClickListener(this, position));
        }

        pager.setOnTouchListener(this);
        // The floating button calls refresh on the current tab's fragment through
        // onFloatingMenuClick.
        floatingMenu.setOnClickListener(view -> onFloatingMenuClick());

        // SaaS builds replace the classic profile header and main navigation with the SaaS header
        // and its download entry.
        if (BuildConfig.IS_SAAS) {
            navProfileContainerSaaS.setVisibility(View.VISIBLE);
            vNavTopLayout.setVisibility(View.GONE);
            mainNavigation.setVisibility(View.GONE);
            vNavDownloadSaaS.setVisibility(View.VISIBLE);
        } else {
            navProfileContainerSaaS.setVisibility(View.GONE);
            vNavTopLayout.setVisibility(View.VISIBLE);
            mainNavigation.setVisibility(View.VISIBLE);
            vNavDownloadSaaS.setVisibility(View.GONE);
        }

        if (BuildConfig.SHOW_TEAM_INFO) {
            navTeamContainer.setVisibility(View.VISIBLE);
        } else {
            navTeamContainer.setVisibility(View.GONE);
        }


        vNavVote.setVisibility(BuildConfig.ENABLE_VOTE.booleanValue() ? View.VISIBLE : View.GONE);
        vNavTodo.setVisibility(View.VISIBLE);
        vNavSchedule.setVisibility(View.VISIBLE);

        // Hide navigation menus according to the build configuration
        TeamHomePresenter configPresenter = mainViewModel;
        // Each feature disabled in the build hides its drawer entry. A CMC server also hides the
        // email and the main navigation.
        Boolean hideCloud = BuildConfig.HIDE_CLOUD_FUNTIONS;
        if (hideCloud) {
            configPresenter.view.hideCloudNav();
        }
        if (!BuildConfig.ENABLE_MAKE_TEAM) {
            configPresenter.view.hideMakeTeamNav();
        }
        if (!BuildConfig.ENABLE_CUSTOMER_SERVICE) {
            configPresenter.view.hideCustomerServiceNav();
        }
        if (!FeatureFlags.teamCheck.isCmcEnabled()) {
            configPresenter.view.hideCmcNav();
        }
        if (FeatureFlags.teamCheck.isCmcServer()) {
            configPresenter.view.hideEmail();
        }
        if (FeatureFlags.teamCheck.isCmcServer()) {
            configPresenter.view.hideNavigation();
        }
        if (!BuildConfig.ENABLE_NOTE) {
            configPresenter.view.hideNoteNav();
        }
        if (!BuildConfig.ENABLE_NOTICE) {
            configPresenter.view.hideNoticeNav();
        }
        // Team name and team index streams are observed on the main thread. Their disposables are
        // kept on presenter fields that onDestroy disposes.
        Observable<String> teamNames = configPresenter.teamRepository.getTeamNameRelay().observeOn(AndroidSchedulers.mainThread());
        TeamNameSetter teamNameSetter = new TeamNameSetter(configPresenter);
        configPresenter.teamNameDisposable = RxSubscribers.subscribeObservable(teamNames, StackTracePrinters.teamNameError, null, teamNameSetter, 2);
        Observable<Long> teamIndexes = configPresenter.teamRepository.getTeamIndexRelay().observeOn(AndroidSchedulers.mainThread());
        TeamIndexHandler teamIndexHandler = new TeamIndexHandler(configPresenter);
        configPresenter.teamIndexDisposable = RxSubscribers.subscribeObservable(teamIndexes, StackTracePrinters.teamIndexError, null, teamIndexHandler, 2);
        TeamRepository repository = configPresenter.teamRepository;
        // The team count comes from TeamCountCallable mapped by SizeMapper and goes to
        // MultiItemVisibilityCallback, with errors to TeamCountErrorLogger.
        Single teamCount = Single.fromCallable(new TeamCountCallable<>(repository)).map(SizeMapper.INSTANCE);
        MultiItemVisibilityCallback teamCountConsumer = new MultiItemVisibilityCallback(configPresenter);
        RxSubscribers.subscribeSingle(teamCount, TeamCountErrorLogger.INSTANCE, teamCountConsumer);
        // The presenter's event relay feeds EventConsumer until onDestroy disposes
        // eventDisposable.
        configPresenter.eventDisposable = RxSubscribers.subscribeObservable(configPresenter.eventSource.getEventRelay(), null, null, new EventConsumer(configPresenter), 3);
        TeamUpUtils.trackGroupfeedNewScreen();

        // vNavCmc must be a NavCells view in the layout for this cast to succeed. Its new
        // presenter gets approval badges from mainViewModel and reports back to the view as its
        // listener.
        if (FeatureFlags.teamCheck.isCmcEnabled()) {
            TeamHomePresenter cmcOwner = mainViewModel;
            NavCells cmcView = (NavCells) this.vNavCmc;
            if (FeatureFlags.teamCheck.isCmcEnabled()) {
                NavCellsPresenter cmcPresenter = new NavCellsPresenter();
                cmcOwner.setApprovalBadges(cmcPresenter);
                cmcView.setPresenter(cmcPresenter);
                cmcPresenter.setListener(cmcView);
            }
        }

        if (BuildConfig.ENABLE_MOBILE_SSO) {
            navMobileSSO.setVisibility(View.VISIBLE);
        }

        // On CMC servers, popup notices come from the fetched config. PopupNoticeFilter decides
        // through flatMap, PopupNoticeConsumer runs on success, IgnoreTodayNoticeMapper maps the
        // result and PopupNoticeHandler receives it. Building MaybeMap after the null check
        // behaves like calling map on notices.
        if (FeatureFlags.teamCheck.isCmcServer()) {
            TeamHomePresenter noticeOwner = mainViewModel;
            ConfigUseCase getConfig = noticeOwner.getConfig;
            Maybe notices = getConfig.repository.fetchConfig().compose(SchedulerProvider.ioToMainThreadSchedulers())
                .flatMap((Function) new PopupNoticeFilter(noticeOwner))
                .doOnSuccess(new PopupNoticeConsumer<>(noticeOwner));
            Function noticeMapper = IgnoreTodayNoticeMapper.INSTANCE;
            ObjectHelper.requireNonNull(noticeMapper, "mapper is null");
            MaybeMap mappedNotices = new MaybeMap<>(notices, noticeMapper);
            PopupNoticeHandler noticeHandler = new PopupNoticeHandler(noticeOwner);
            // Kept in presenter.disposables, so pausing before the fetch completes cancels the
            // popup.
            Disposable noticeDisposable = RxSubscribers.subscribeMaybe(mappedNotices, ConfigErrorLogger.INSTANCE, null, noticeHandler, 2);
            noticeOwner.disposables.add(noticeDisposable);
        }

        // The repository refreshes the counts on an io thread, and the presenter then loads them.
        mainViewModel.teamNewsRepository.refreshNewsCount().subscribeOn(Schedulers.io()).subscribe();
        mainViewModel.loadNewsCount();

        // Opens WebPageActivity with Mode 7 for the team that is current when the row is clicked.
        navTeamInvite.setOnClickListener(
            view -> startActivity((new Intent(this, WebPageActivity.class)).putExtra("Mode", 7).putExtra("TeamIndex", teamRepository.getCurrentTeamIndexOrThrow()))
        );

        TeamHomePresenter newsOwner = mainViewModel;
        // The count relay feeds NewsCountUpdater on the main thread until onDestroy disposes
        // teamNewsDisposable.
        Observable<Integer> teamNews = newsOwner.teamNewsRepository.countRelay.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        NewsCountUpdater badgeCounter = new NewsCountUpdater(newsOwner);
        newsOwner.teamNewsDisposable = RxSubscribers.subscribeObservable(teamNews, TeamNewsErrorLogger.INSTANCE, null, badgeCounter, 2);

        // Show ballon tutorial if available
        if (prefsHolder.preferences.getBoolean("TUTORIAL_TEAM_SWITCH_AVAILABLE", true)) {
            Intent intent = new Intent(this.getApplicationContext(), MainTeamSwitchBalloonActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Releases the loader's context and subscriptions and stops the presenter subscriptions this
     * activity started, then its own, before calling super.
     */
    @Override
    public void onDestroy() {
        LoaderController loader = loaderController;
        // Nulling the context lets the loader drop its reference to this activity.
        loader.context = null;
        loader.disposables.clear();
        loaderController = null;
        TeamHomePresenter presenter = mainViewModel;
        presenter.disposables.clear();
        Disposable badgeDisposable = presenter.badgeDisposable;
        if (badgeDisposable != null) {
            badgeDisposable.dispose();
        }
        TeamHomePresenter subscriptionOwner = mainViewModel;
        subscriptionOwner.disposables.clear();
        Disposable teamNameDisposable = subscriptionOwner.teamNameDisposable;
        if (teamNameDisposable != null) {
            teamNameDisposable.dispose();
        }
        Disposable teamNewsDisposable = subscriptionOwner.teamNewsDisposable;
        if (teamNewsDisposable != null) {
            teamNewsDisposable.dispose();
        }
        Disposable teamIndexDisposable = subscriptionOwner.teamIndexDisposable;
        if (teamIndexDisposable != null) {
            teamIndexDisposable.dispose();
        }
        Disposable eventDisposable = subscriptionOwner.eventDisposable;
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Menu taps go to the current tab's fragment, whose return value decides whether the item
     * counts as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return tabAdapter.fragments[pager.getCurrentItem()].onOptionsItemSelected(item);
    }

    /**
     * Selection state is applied only when the pager comes to rest. A drag that springs back to
     * the same page also reaches the idle case, so onPageRefresh can run again without a page
     * change.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        int currentPageIndex;
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // A previousPage of 4 means the last selection left the news tab. newsListener is
                // cast to NewsListFragment here, so it must be that fragment. An open action mode
                // is closed; otherwise the news presenter scrolls the normal list to top at tab
                // position 0, or refreshes the watch layout.
                if (previousPage == 4) {
                    NewsListFragment fragment;
                    fragment = (NewsListFragment) newsListener;
                    if (fragment.actionMode != null) {
                        fragment.actionMode.finish();
                    } else {
                        if (fragment.presenter.tabPosition == 0) {
                            fragment.presenter.view.scrollNormalToTop();
                        } else {
                            fragment.presenter.view.refreshWatchLayout();
                        }
                    }
                }
                // Select currentPage Setting
                currentPageIndex = currentPage;
                // Tabs 0, 2, 3 and 4 set exactly one selection flag true, and tabs 2, 3 and 4 also
                // call their listener's onPageRefresh when it is set. The feed tab (1) clears
                // every flag and logs its screen view.
                if (currentPageIndex != 0) {
                    if (currentPageIndex != 1) {
                        if (currentPageIndex != 2) {
                            if (currentPageIndex != 3) {
                                if (currentPageIndex == 4) {
                                    groupFeedFragment.isPageSelected = false;
                                    chatFragment.roomListVisible = false;
                                    coworkerFragment.isPageSelected = false;
                                    newsFragment.isPageSelected = true;
                                    if (newsListener != null)
                                        newsListener.onPageRefresh();
                                }
                            } else {
                                groupFeedFragment.isPageSelected = false;
                                chatFragment.roomListVisible = false;
                                coworkerFragment.isPageSelected = true;
                                newsFragment.isPageSelected = false;
                                if (coworkerListener != null)
                                    coworkerListener.onPageRefresh();
                            }
                        } else {
                            groupFeedFragment.isPageSelected = false;
                            chatFragment.roomListVisible = true;
                            coworkerFragment.isPageSelected = false;
                            newsFragment.isPageSelected = false;
                            if (chatListener != null)
                                chatListener.onPageRefresh();
                        }
                    } else {
                        TeamUpUtils.trackGroupfeedNewScreen();
                        groupFeedFragment.isPageSelected = false;
                        chatFragment.roomListVisible = false;
                        coworkerFragment.isPageSelected = false;
                        newsFragment.isPageSelected = false;
                    }
                } else {
                    groupFeedFragment.isPageSelected = true;
                    chatFragment.roomListVisible = false;
                    coworkerFragment.isPageSelected = false;
                    newsFragment.isPageSelected = false;

                    // Show ballon tutorial if available
                    if (prefsHolder.preferences.getBoolean("TUTORIAL_AVAILABLE", true)) {
                        Intent intent = new Intent(this.getApplicationContext(), MainGroupFeedBalloonActivity.class);
                        this.startActivity(intent);
                    }
                }

                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records previous and current pages for the idle handler and sets lockDirection: -1 at the
     * pager's last child, 1 at the first, 0 between. It then rebuilds the options menu for the new
     * tab and swaps tab icons so only the selected one shows its on icon.
     */
    @Override
    public void onPageSelected(int position) {
        previousPage = currentPage;
        currentPage = position;
        // Set item position to scroll right and left for the select tab
        SlideControlViewPager pager = this.pager;
        if (position == (pager.getChildCount() - 1)) {
            pager.lockDirection = -1;
        } else if (position == 0) {
            pager.lockDirection = 1;
        } else {
            pager.lockDirection = 0;
        }

        // Reset the exit confirmation when leaving the feed tab
        if (position != 1) {
            exitArmed = false;
        }
        invalidateOptionsMenu();
        int childCount = this.tabs.tabsContainer.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            ImageView icon = (ImageView) this.tabs.tabsContainer.getChildAt(i).findViewById(R.id.main_tab_icon);
            if (i == position) {
                icon.setImageResource(this.tabAdapter.getTabWidth(i, true));
            } else {
                icon.setImageResource(this.tabAdapter.getTabWidth(i, false));
            }
        }
    }

    /**
     * Clearing presenter.disposables cancels its pending one-shot loads, such as invite, popup,
     * news init, team info and version checks. The badge subscription is disposed and onResume
     * subscribes it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        TeamHomePresenter presenter = mainViewModel;
        presenter.disposables.clear();
        Disposable badgeDisposable = presenter.badgeDisposable;
        if (badgeDisposable != null) {
            badgeDisposable.dispose();
        }
    }

    /**
     * Syncing after state restore makes the drawer indicator match whether the drawer is open.
     */
    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerListener.syncState();
    }

    /**
     * Runs whenever the menu is invalidated: on each tab change and on refreshUnreadCount. It
     * clears and re-inflates the tab's menu, resets the action bar title or custom view, sets the
     * floating button, binds the team switch views and starts fresh team news and team info loads.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
        // Clears any custom view left from tab 1, so only that tab shows one.
        actionBarHelper.setCustomView(null);
        actionBarHelper.setDisplayShowCustomEnabled(true);
        actionBarHelper.setDisplayShowTitleEnabled(true);

        switch (pager.getCurrentItem()) {
            case 0: {
                actionBarHelper.setTitle(getString(R.string.main_tab_board));
                this.getMenuInflater().inflate(R.menu.actionbar_grouplist_menu, menu);
                MenuItem groupFeedItem = menu.findItem(R.id.action_search_feedgroup);
                updateFloatingMenu(null);

                if (groupFeedItem != null) {
                    TeamUPSearchView searchView = (TeamUPSearchView) groupFeedItem.getActionView();
                    if (searchView != null) {
                        searchView.setQueryHintWithoutIcon(getResources().getString(R.string.search_groupfeed));
                        // The search view is handed to FeedGroupTabFragment together with its
                        // expand and query listeners.
                        FeedGroupTabFragment fragment = (FeedGroupTabFragment) tabAdapter.fragments[0];
                        fragment.searchView = searchView;
                        searchView.expandListener = fragment.searchListener;
                        searchView.setOnQueryTextListener(fragment.queryListener);
                        FeedGroupTabFragment menuOwner = (FeedGroupTabFragment) tabAdapter.fragments[0];
                        menuOwner.searchMenuItem = menu.findItem(R.id.action_team_switch);
                    }
                }
                break;
            }
            case 1: {
                // Tab 1 replaces the title with a custom view showing the fragment's title;
                // tapping it opens the feed type sheet.
                actionBarHelper.setDisplayShowTitleEnabled(false);
                FeedTimelineFragment fragment = (FeedTimelineFragment) tabAdapter.fragments[1];
                actionBarHelper.setCustomView(R.layout.actionbar_main_tab_feed);

                TextView title = actionBarHelper.getCustomView().findViewById(R.id.actionbarTitle);
                title.setText(fragment.getTitleResId());

                updateFloatingMenu(FloatingMenuType.POST);

                getMenuInflater().inflate(R.menu.timeline_black, menu);
                actionBarHelper.getCustomView().setOnClickListener(view -> showFeedTypeDialog(fragment, view));
                break;
            }

            case 2: {
                actionBarHelper.setTitle(getString(R.string.main_tab_chat));
                this.getMenuInflater().inflate(R.menu.actionbar_roomlist_menu, menu);
                updateFloatingMenu(FloatingMenuType.NEW);

                // The note invite item is hidden unless ENABLE_NOTE_INVITE is set; a menu without
                // that item is skipped.
                if (!BuildConfig.ENABLE_NOTE_INVITE) {
                    MenuItem inviteItem = menu.findItem(R.id.action_note_invite);
                    if (inviteItem != null) {
                        inviteItem.setVisible(false);
                    }
                }
                break;
            }

            case 3: {
                actionBarHelper.setTitle(getString(R.string.main_tab_coworker));
                getMenuInflater().inflate(R.menu.actionbar_userlist_menu, menu);

                final MenuItem goToDeptItem = menu.findItem(R.id.action_go_to_my_dept);
                final MenuItem searchUserItem = menu.findItem(R.id.action_search_user);
                final MenuItem teamSwitchItem = menu.findItem(R.id.action_team_switch);

                updateFloatingMenu(null);
                UserListFragment fragment = (UserListFragment) tabAdapter.fragments[3];

                // The observer is tied to the fragment's view lifecycle so it stops with the view;
                // getViewLifecycleOwner throws if the fragment's view does not exist yet.
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                TeamUpUtils.nonNull(fragment.getViewModel().myDeptVisible, viewLifecycleOwner,
                    new MenuItemVisibilityObserver(goToDeptItem));

                if (searchUserItem != null) {
                    TeamUPSearchView searchView = (TeamUPSearchView) searchUserItem.getActionView();
                    if (searchView != null) {
                        // USER_SEARCH_ANYWHERE picks the wider search hint; otherwise the hint
                        // covers users and groups.
                        final int searchHint =
                            BuildConfig.USER_SEARCH_ANYWHERE
                                ? R.string.search_user_anywhere
                                : R.string.search_user_and_group;
                        searchView.setQueryHintWithoutIcon(getResources().getString(searchHint));
                        UserListFragment searchOwner = (UserListFragment) tabAdapter.fragments[3];
                        searchOwner.menuItem = searchUserItem;
                        searchOwner.searchView = searchView;
                        searchView.setOnQueryTextFocusChangeListener(searchOwner.focusListener);
                        searchView.setOnQueryTextListener(searchOwner.queryTextListener);
                        searchView.expandListener = searchOwner.searchListener;
                        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
                        if (closeButton != null) {
                            closeButton.setOnClickListener(new ClearSearchClickListener(searchOwner, searchView));
                        }
                        // Consumes the expand_search flag set in onCreate: the search expands
                        // once, and the flag is reset so later menu rebuilds leave it closed.
                        if (searchOwner.getArguments() != null
                            && searchOwner.requireArguments().getBoolean("expand_search", false)) {
                            searchUserItem.expandActionView();
                            searchOwner.requireArguments().putBoolean("expand_search", false);
                        }
                    }

                    // While the user search is expanded, the go-to-dept and team switch items are
                    // hidden; collapsing the search shows both again.
                    searchUserItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(final MenuItem item) {
                            goToDeptItem.setVisible(false);
                            teamSwitchItem.setVisible(false);
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(final MenuItem item) {
                            goToDeptItem.setVisible(true);
                            teamSwitchItem.setVisible(true);
                            return true;
                        }
                    });
                }
                break;
            }

            case 4:
                actionBarHelper.setTitle(getString(R.string.main_tab_news));
                this.getMenuInflater().inflate(R.menu.actionbar_news_menu, menu);
                updateFloatingMenu(null);
                break;
        }

        // Add team switch icon
        View teamSwitch = menu.findItem(R.id.action_team_switch).getActionView();
        if (teamSwitch != null) {
            teamSwitch.setOnClickListener(v -> openTeamSwitch());
        }

        // The team switch action view must contain team_switch_profile and team_switch_badge.
        // Binding them here lets loadProfileImage and setTeamSwitchBadge draw once the loads below
        // complete.
        View teamSwitchView = menu.findItem(R.id.action_team_switch).getActionView();
        teamSwitchProfileView = (JRCircleImageView) teamSwitchView.findViewById(R.id.team_switch_profile);
        teamSwitchBadgeView = (ImageView) teamSwitchView.findViewById(R.id.team_switch_badge);

        TeamHomePresenter newsOwner = mainViewModel;
        TeamNewsBadgeCounter newsRepository = newsOwner.teamNewsRepository;
        // Initial news counts load on an io thread, and TeamNewsInitHandler receives them on the
        // main thread. This load and the team info load both sit in presenter.disposables, so
        // onPause cancels them.
        Single initTeamNews = Single.fromCallable(new InitTeamNewsCallable<>(newsRepository));
        Single scheduledTeamNews = initTeamNews.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        TeamNewsInitHandler initHandler = new TeamNewsInitHandler(newsOwner);
        Disposable initDisposable = RxSubscribers.subscribeSingle(scheduledTeamNews, InitNewsErrorLogger.INSTANCE, initHandler);
        newsOwner.disposables.add(initDisposable);
        TeamHomePresenter unreadOwner = mainViewModel;
        // Team info for the current team goes to ProfileImageConsumer, and errors go to
        // UnreadCountErrorLogger.
        Disposable unreadDisposable = userRepository.getTeamInfo(unreadOwner.teamRepository.getCurrentTeamIndexOrThrow())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProfileImageConsumer<>(unreadOwner), UnreadCountErrorLogger.INSTANCE);
        unreadOwner.disposables.add(unreadDisposable);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        TeamHomePresenter presenter = mainViewModel;
        // The badge refresh subscription restarts on every resume, pairing with the dispose in
        // onPause.
        presenter.badgeDisposable = presenter.badgeNotifier.getRefreshRelay().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BadgeUpdateConsumer(presenter));
        // Profile and drawer team info are reloaded each time the screen comes back to the front.
        presenter.loadUserProfile(presenter.teamRepository.getCurrentTeamIndexOrThrow());
        mainViewModel.loadNavTeamInfo();
        TeamHomePresenter versionOwner = mainViewModel;
        Context applicationContext = getApplicationContext();
        // The version check runs unless appVersionChecked is set and the server is CMC. A CMC
        // server checks until the flag is set; any other server checks on every resume.
        if (!versionOwner.appVersionChecked || !FeatureFlags.teamCheck.isCmcServer()) {
            Disposable versionDisposable = versionOwner.checkCurrentAppVersion.execute(Unit.INSTANCE)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(new AppVersionConsumer<>(versionOwner, applicationContext), AppVersionErrorLogger.INSTANCE);
            versionOwner.disposables.add(versionDisposable);
        }
        DrawerLayout drawerController = this.drawerController;
        // Badges are refreshed here only if the drawer is already open.
        if (drawerController != null && drawerController.isDrawerOpen(Gravity.START)) {
            mainViewModel.refreshBadges();
        }
        setTheme(AppSettings.getInstance().getThemeResId(getResources()));
        // The drawer header color is resolved from the userCustomColor theme attribute after the
        // theme is applied again.
        vNavTopLayout.setBackgroundColor(TeamUpUtils.getColorFromAttr(this, R.attr.userCustomColor));
    }

    @Override
    public void onStop() {
        // Saves the current tab for the next onCreate to restore. commit writes synchronously,
        // before the activity finishes stopping.
        if (BuildConfig.STORE_LAST_TAB) {
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putInt("tab_store_key", pager.getCurrentItem());
            editor.commit();
        }
        super.onStop();
    }

    /**
     * Returns false so the touch still reaches the view. For the feed photo pager, pull-to-refresh
     * is disabled during the touch and enabled again on ACTION_UP or ACTION_CANCEL.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stop the pull_down function in the FeedList
        // for photo_drag action when slid horizontally
        if (view.getId() == R.id.feed_detail_header_photo_pager) {
            FeedTimelineFragment fragment = (FeedTimelineFragment) tabAdapter.fragments[1];
            SwipeRefreshLayout slideView = fragment.swipeRefresh;

            if (slideView != null) {
                slideView.setEnabled(false);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    slideView.setEnabled(true);
                }
            }
        }
        return false;
    }

    @Override
    public void openCustomerService() {
        // The browser intent uses NEW_TASK. If no app can handle the uri,
        // ActivityNotFoundException is caught and the tap does nothing.
        Uri uri = Uri.parse(getString(R.string.customer_service_url));
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * The current tab's fragment must implement TabRefreshable. The button is only shown on
     * the feed and chat tabs.
     */
    public final void onFloatingMenuClick() {
        ((TabRefreshable) tabAdapter.fragments[pager.getCurrentItem()]).refresh();
    }

    @Override
    public void openPopupNotice(PopupNotice popupNotice) {
        Intent intent = new Intent(this, PopupNoticeActivity.class);
        intent.putExtra("popupNotice", popupNotice);
        startActivity(intent);
    }

    /**
     * index is a position in the feed type sheet and selects FeedType.values()[index], so the
     * sheet's item order must follow FeedType's declaration order.
     */
    public void onFeedTypeSelected(FeedTimelineFragment feed, int index) {
        FeedTimelineFragment fragment = (FeedTimelineFragment) tabAdapter.fragments[1];
        fragment.setFeedType(FeedType.values()[index]);
        TextView title = actionBarHelper.getCustomView().findViewById(R.id.actionbarTitle);
        title.setText(feed.getTitleResId());
    }

    public void showFeedTypeDialog(FeedTimelineFragment feed, View view) {
        // Items come from the dialog_feed_type array, one per FeedType in declaration order.
        // checkedItem becomes the current type's position; for example, the third constant gives
        // 2.
        String[] items = getResources().getStringArray(R.array.dialog_feed_type);
        int checkedItem = 0;

        FeedType[] mapping = FeedType.values();

        // Index of the current feed type, or the number of types when none matches
        for (int i = 0; i < mapping.length && mapping[i] != feed.feedType; i++) {
            checkedItem++;
        }

        SelectMenuBottomSheet.OnItemSelectedListener listener = index -> onFeedTypeSelected(feed, index);
        (new SelectMenuBottomSheet(this, items, checkedItem, listener))
            .show(this.getSupportFragmentManager(), "selectFeedType");
    }

    /**
     * INVISIBLE keeps the container's space in the drawer; bindTeamInfo makes it visible again.
     */
    @Override
    public void hideTeamContainer() {
        navTeamContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPermissionDenied(PermissionResult result) {
        SnackbarUtils.makeSnackbarText(this, getString(R.string.denied_permission), -1).show();
    }

    @Override
    public void setTeamName(String name) {
        // Both the classic and the SaaS drawer headers are updated, whatever the build flavor.
        teamNameView.setText(name);
        navTeamNameSaaS.setText(name);
    }

    /** The menu is built again, and onPrepareOptionsMenu asks for the team news and unread counts anew. */
    @Override
    public void refreshUnreadCount() {
        invalidateOptionsMenu();
    }

    @Override
    public void setTeamSwitchBadge(int badgeCount) {
        // Returns early before the menu has bound the view. Any positive count shows the badge,
        // and zero or a negative count hides it.
        if (teamSwitchBadgeView == null) return;
        teamSwitchBadgeView.setVisibility((badgeCount > 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openFileCollection() {
        // Opens the cloud root for the current team; openSharedFiles opens the team file root
        // instead.
        startActivity(FileCollectionActivity.createCloudRootIntent(
            teamRepository.getCurrentTeamIndexOrThrow(),
            getApplicationContext()
        ));
    }

    /**
     * Checks the GroupFeedCreate feature first. When it is allowed, builds with
     * ENABLE_FILE_AND_USAGE_WARNING show the use-case confirmation and run ReloadAction on agree;
     * other builds need a connected network before opening the create screen. When it is not
     * allowed, onPermissionDenied shows the denied_permission snackbar.
     */
    public void onCreateFeedGroupClick() {
        TeamHomePresenter presenter = mainViewModel;
        if (presenter.isFeatureEnabled(TeamHomePresenter.FeatureKind.GroupFeedCreate)) {
            Boolean usageWarning = BuildConfig.ENABLE_FILE_AND_USAGE_WARNING;
            if (usageWarning) {
                presenter.view.confirmUseCase(new ReloadAction(presenter));
            } else if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                presenter.view.openCreateFeedGroup();
            } else {
                presenter.view.showNetworkError();
            }
        } else {
            presenter.view.onPermissionDenied(PermissionResult.PERMISSION_DENIED);
        }
    }

    /**
     * Serves the prebuilt fragment array. titles, iconsOff and iconsOn run parallel to it by
     * index, so each needs at least fragments.length entries (five).
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter
        implements PagerSlidingTabStrip.TabViewProvider {
        public String[] titles;
        public final int[] iconsOff;
        public final int[] iconsOn;

        public Fragment[] fragments;
        public Context context;

        public TabPagerAdapter(FragmentManager fm, Context context, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
            this.context = context;
            this.titles = new String[]{
                context.getString(R.string.main_tab_board),
                context.getString(R.string.main_tab_feed),
                context.getString(R.string.main_tab_chat),
                context.getString(R.string.main_tab_coworker),
                context.getString(R.string.main_tab_news)
            };

            this.iconsOff = new int[]{
                R.drawable.ic_tab_groupfeed_off,
                R.drawable.ic_tab_newfeed_off,
                R.drawable.ic_tab_chat_off_,
                R.drawable.ic_tab_colleague_off,
                R.drawable.tab_alarm_off
            };
            this.iconsOn = new int[]{
                R.drawable.ic_tab_groupfeed_on,
                R.drawable.ic_tab_newfeed_on,
                R.drawable.ic_tab_chat_on,
                R.drawable.ic_tab_colleague_on,
                R.drawable.tab_alarm_on
            };
            toString();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same prebuilt instance every time; FragmentPagerAdapter asks for it only
            // when it has no fragment for that position yet.
            return this.fragments[position];
        }

        @Override
        public int getCount() {
            return this.fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public View getTabView(int position) {
            // Inflated without a parent; onCreate sets the layout params on the returned view.
            LayoutInflater inflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.tab_icon_item, null);
            return view;
        }

        @Override
        public int getTabWidth(int position, boolean selected) {
            if (selected) {
                return iconsOn[position];
            } else {
                return iconsOff[position];
            }
        }
    }

    /**
     * onNewsCountChanged receives every count update from updateCounts. onPageRefresh is called
     * when the pager settles on that listener's tab.
     */
    public interface NewsCountListener {
        void onNewsCountChanged(InitNewsCountInfo count);

        void onPageRefresh();
    }
}
