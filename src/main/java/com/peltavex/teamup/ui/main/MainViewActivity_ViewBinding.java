/*
 * Wires MainViewActivity's layout to its fields and click handlers: each required view is looked
 * up in source, type-checked, stored on the activity and, for clickable entries, given a
 * debouncing listener. A listener either calls an activity method directly, starts an activity,
 * shows a dialog, or goes through the TeamHomePresenter held in mainViewModel, which owns the
 * feature checks, network checks, Rx subscriptions and view callbacks. The presenter is read from
 * the activity at click time, so it must be set before the first tap, not before binding. Some
 * handlers share a target: two views call launchEditProfile, two call launchCloud and two call
 * launchDownloadFiles.
 */
package com.peltavex.teamup.ui.main;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.peltavex.teamup.contacttracing.ContactTracingActivity;
import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.custom.PagerSlidingTabStrip;
import com.peltavex.teamup.custom.SlideControlViewPager;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.info.AppInformationActivity;
import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity;
import com.peltavex.teamup.ui.todo.box.TodoBoxActivity;

import unnamed.ConnectivityReceiver;
import unnamed.ProfileInfo;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentActivity;
import unnamed.PermissionResult;
import unnamed.OpenNoteListAction;
import unnamed.ChangePasswordDialog;
import unnamed.EmptyStateException;
import unnamed.ParentCallbackAction;
import unnamed.SsoErrorHandler;
import unnamed.TeamHomePresenter;
import unnamed.SelectCurrentTeamHandler;
import unnamed.SsoStarter;
import unnamed.ErrorLogger6;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.Unit;

/**
 * Binds the views and click handlers of MainViewActivity.
 */
public class MainViewActivity_ViewBinding implements Unbinder {

    /**
     * Finds the views of MainViewActivity and
     * sets the click listeners.
     *
     * @param target_main the activity instance of MainViewActivity.
     * @param source the main view of this activity instance.
     */
    public MainViewActivity_ViewBinding(MainViewActivity target_main, View source) {

        // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has
        // another type, so binding stops at the first mismatch and every later field stays unset.
        target_main.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
        target_main.floatingMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu, "field 'floatingMenu'", ImageView.class);
        target_main.drawerController = Utils.findRequiredViewAsType(source, R.id.main_drawer_controller, "field 'drawerController'", DrawerLayout.class);
        // The plain and SaaS profile images are both required, so the layout must contain both ids
        // for binding to succeed.
        target_main.profileImageView = Utils.findRequiredViewAsType(source, R.id.main_nav_profile, "field 'profileImageView'", JRCircleImageView.class);
        target_main.profileImageViewSaaS = Utils.findRequiredViewAsType(source, R.id.main_nav_profile_saas, "field 'profileImageViewSaaS'", JRCircleImageView.class);
        target_main.nameTextView = Utils.findRequiredViewAsType(source, R.id.main_nav_username, "field 'nameTextView'", TextView.class);
        target_main.navProfileContainerSaaS = Utils.findRequiredViewAsType(source, R.id.main_nav_profile_container_saas, "field 'navProfileContainerSaaS'", ViewGroup.class);
        target_main.navTeamNameSaaS = Utils.findRequiredViewAsType(source, R.id.main_nav_team_name_saas, "field 'navTeamNameSaaS'", TextView.class);
        target_main.navUserMessageSaaS = Utils.findRequiredViewAsType(source, R.id.main_nav_message_saas, "field 'navUserMessageSaaS'", TextView.class);
        target_main.navUsernameSaaS = Utils.findRequiredViewAsType(source, R.id.main_nav_username_saas, "field 'navUsernameSaaS'", TextView.class);
        // Stored as a plain View; unlike its neighbours, no type is checked for the navigation
        // container.
        target_main.mainNavigation = Utils.findRequiredView(source, R.id.main_nav_container, "field 'mainNavigation'");
        target_main.email = Utils.findRequiredViewAsType(source, R.id.main_nav_email, "field 'email'", TextView.class);
        target_main.vNavTopLayout = Utils.findRequiredViewAsType(source, R.id.main_nav_header_layout, "field 'vNavTopLayout'", ConstraintLayout.class);

        // The view variable is reused for each clickable entry; its listener is set on the view
        // just found, before the next lookup replaces it.
        View view = Utils.findRequiredView(source, R.id.main_nav_edit_profile, "field 'editProfile' and method 'launchEditProfile'");
        // Only the view type is checked here; the activity keeps no field for it.
        Utils.castView(view, R.id.main_nav_edit_profile, "field 'editProfile'", RelativeLayout.class);

        // Debouncing listeners ignore further clicks on any debounced view until the main thread
        // runs the re-enable step posted by the first click, so a fast double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             *  Pass the action to launch edit profile to the activity.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                target_main.launchEditProfile();
            }
        });

        // The badge, pager and tab fields get no listener from this binding; they are only found
        // and stored.
        target_main.vNoticeNew = Utils.findRequiredViewAsType(source, R.id.main_nav_notice_new, "field 'vNoticeNew'", ImageView.class);
        target_main.vNoteCountView = Utils.findRequiredViewAsType(source, R.id.note_badge, "field 'vNoteCountView'", TextView.class);
        target_main.vVoteCountView = Utils.findRequiredViewAsType(source, R.id.vote_badge, "field 'vVoteCountView'", TextView.class);
        target_main.vTodoCountView = Utils.findRequiredViewAsType(source, R.id.task_badge, "field 'vTodoCountView'", TextView.class);
        target_main.vScheduleCountView = Utils.findRequiredViewAsType(source, R.id.schedule_badge, "field 'vScheduleCountView'", TextView.class);
        target_main.pager = Utils.findRequiredViewAsType(source, R.id.feed_detail_header_photo_pager, "field 'pager'", SlideControlViewPager.class);
        target_main.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);

        view = Utils.findRequiredView(source, R.id.main_nav_make_team, "field 'vNavMakeTeam' and method 'launchMakeTeam'");
        target_main.vNavMakeTeam = Utils.castView(view, R.id.main_nav_make_team, "field 'vNavMakeTeam'", LinearLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Checks the team-create permission and the network
             * before passing the action to the presenter's view.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                TeamHomePresenter presenter = target_main.mainViewModel;
                // The feature check comes first, so without TeamCreate the user gets a permission
                // denial even when offline; with the feature on, offline gives a network error and
                // online opens the policy page.
                if (presenter.isFeatureEnabled(TeamHomePresenter.FeatureKind.TeamCreate)) {
                    if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                        presenter.view.openPolicyPage();
                    } else {
                        presenter.view.showNetworkError();
                    }
                } else {
                    // PERMISSION_DENIED is what both the team-creation and the notice entries pass
                    // whenever their feature check fails.
                    presenter.view.onPermissionDenied(PermissionResult.PERMISSION_DENIED);
                }
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_cloud, "field 'vNavCloud' and method 'launchCloud'");
        // Cloud has two entries, this one and nav_cloud_saas below, both calling launchCloud, so a
        // change to that method affects both.
        target_main.vNavCloud = Utils.castView(view, R.id.main_nav_cloud, "field 'vNavCloud'", ConstraintLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Launches the cloud screen.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                target_main.launchCloud();
            }
        });

        view = Utils.findRequiredView(source, R.id.nav_cloud_saas, "field 'vNavCloudSaaS' and method 'launchCloud'");
        target_main.vNavCloudSaaS = Utils.castView(view, R.id.nav_cloud_saas, "field 'vNavCloudSaaS'", LinearLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Launches the cloud screen.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                target_main.launchCloud();
            }
        });

        view = Utils.findRequiredView(source, R.id.nav_download_filelist_saas, "field 'vNavDownloadSaaS' and method 'launchDownloadFiles'");
        // Same target as main_nav_download_filelist further down, so both download entries behave
        // alike.
        target_main.vNavDownloadSaaS = Utils.castView(view, R.id.nav_download_filelist_saas, "field 'vNavDownloadSaaS'", LinearLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Launches the downloaded files list.
             *
             * @param v the view that was clicked.
             */
            public void doClick(View v) {
                target_main.launchDownloadFiles();
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_note, "field 'vNavNote' and method 'launchNote'");
        target_main.vNavNote = Utils.castView(view, R.id.main_nav_note, "field 'vNavNote'", LinearLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             *  Runs the note action through the presenter.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                // The note and vote entries hand their action to runWithNetwork instead of checking
                // ConnectivityReceiver themselves.
                TeamHomePresenter presenter = target_main.mainViewModel;
                OpenNoteListAction refreshAction = new OpenNoteListAction(presenter);
                presenter.runWithNetwork(refreshAction);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_vote, "field 'vNavVote' and method 'launchVoteBox'");
        target_main.vNavVote = Utils.castView(view, R.id.main_nav_vote, "field 'vNavVote'", LinearLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             *  Runs the vote box action through the presenter.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                // mainViewModel is read at tap time; if it is still null then, the call to
                // runWithNetwork fails with a NullPointerException.
                TeamHomePresenter presenter = target_main.mainViewModel;
                // Same pattern as the note entry, with ParentCallbackAction instead of
                // OpenNoteListAction.
                ParentCallbackAction parentCallbackAction = new ParentCallbackAction(presenter);
                presenter.runWithNetwork(parentCallbackAction);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_task, "field 'vNavTodo' and method 'onClickTask'");
        target_main.vNavTodo = Utils.castView(view, R.id.main_nav_task, "field 'vNavTodo'", LinearLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Opens the todo box.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                // throw null raises a NullPointerException; target_main is the constructor
                // argument, so this only fires if the binding was built with null.
                BaseActivity baseActivity = target_main;
                if (baseActivity == null) {
                    throw null;
                }

                baseActivity.startActivity(new Intent(baseActivity, TodoBoxActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_schedule, "field 'vNavSchedule' and method 'onClickSchedule'");
        target_main.vNavSchedule = Utils.castView(view, R.id.main_nav_schedule, "field 'vNavSchedule'", LinearLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Opens the schedule screen.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                BaseActivity baseActivity = target_main;
                if (baseActivity == null) {
                    throw null;
                }

                baseActivity.startActivity(new Intent(baseActivity, ScheduleMainActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_customer_service, "field 'vNavCustomerService' and method 'launchCustomerService'");
        target_main.vNavCustomerService = Utils.castView(view, R.id.main_nav_customer_service, "field 'vNavCustomerService'", LinearLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Opens customer service through the presenter's view.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                // Unlike team creation and notice, no feature or network check is made;
                // mainViewModel and its view must both be non-null when tapped.
                target_main.mainViewModel.view.openCustomerService();
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_notice, "field 'vNavNotice' and method 'launchNotice'");
        target_main.vNavNotice = Utils.castView(view, R.id.main_nav_notice, "field 'vNavNotice'", LinearLayout.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Checks the notice permission and the network
             * before passing the action to the presenter's view.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                TeamHomePresenter presenter = target_main.mainViewModel;
                // Same three outcomes as team creation, in the same order: feature off gives a
                // permission denial, offline gives a network error, otherwise the help page opens.
                if (presenter.isFeatureEnabled(TeamHomePresenter.FeatureKind.Notice)) {
                    if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                        presenter.view.openHelpPage();
                    } else {
                        presenter.view.showNetworkError();
                    }
                } else {
                    presenter.view.onPermissionDenied(PermissionResult.PERMISSION_DENIED);
                }
            }
        });

        // vNavCmc is stored without a listener from this binding.
        target_main.vNavCmc = Utils.findRequiredViewAsType(source, R.id.cmc_navigation_cell, "field 'vNavCmc'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.teamName, "field 'teamNameView' and method 'onClickTeamName'");
        target_main.teamNameView = Utils.castView(view, R.id.teamName, "field 'teamNameView'", TextView.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Loads the simple team info and hands it to the team selection handler.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                // Runs on every tap, so each tap that passes the debounce starts a new load and
                // adds another subscription to the presenter's set.
                TeamHomePresenter presenter = target_main.mainViewModel;

                // Get the simple team content from the repository.
                Single teamSingle = presenter.teamRepository.getTeams().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // Throws a NullPointerException carrying this message if the chain returned null;
                // the message text matters only in that case.
                Intrinsics.checkNotNullExpressionValue(teamSingle, "teamRepository.getSimple\u2026dSchedulers.mainThread())");

                // Subscribe, logging errors and selecting the team on success.
                SelectCurrentTeamHandler selectTeamHandler = new SelectCurrentTeamHandler(presenter);
                // subscribeBy takes the error handler first and the success handler second: a
                // failed load goes to ErrorLogger6, a loaded team list to
                // SelectCurrentTeamHandler, both on the main thread because of observeOn.
                Disposable teamDisposable = SubscribersKt.subscribeBy(teamSingle, ErrorLogger6.INSTANCE, selectTeamHandler);

                // Keep the subscription in the presenter.
                presenter.disposables.add(teamDisposable);
            }
        });

        // Stored as a plain View with no listener from this binding.
        target_main.teamSwitch = Utils.findRequiredView(source, R.id.teamSwitch, "field 'teamSwitch'");
        // Assigned straight to the field with no type check, and its listener is then set through
        // that field.
        target_main.navMobileSSO = Utils.findRequiredView(source, R.id.main_nav_mobile_sso, "field 'navMobileSSO' and method 'onClickNavigateToMobileSSO'");

        target_main.navMobileSSO.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Starts mobile SSO through the presenter.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                TeamHomePresenter presenter = target_main.mainViewModel;

                // Both values are read and checked before any subscription, so a null startSSO or
                // a null activity fails the tap with a NullPointerException before any error
                // reaches the handler.
                SsoStarter startSSOLauncher = presenter.startSSO;
                Activity activity = presenter.activity;

                if (startSSOLauncher == null) {
                    throw null;
                }

                Intrinsics.checkNotNullParameter(activity, "parameter");

                // Mobile SSO is not installed, so this completes with an error.
                Completable errorCompletable = Completable.error(EmptyStateException.EMPTY);
                Intrinsics.checkNotNullExpressionValue(errorCompletable, "Completable.error(IStartSSO.SSONotInstalled)");

                // Completable.error never completes, so SsoErrorHandler receives
                // EmptyStateException.EMPTY on every tap and the completion lambda returning
                // Unit.INSTANCE is never called.
                Disposable sso = SubscribersKt.subscribeBy(errorCompletable, new SsoErrorHandler(presenter), () -> Unit.INSTANCE);
                // Kept in the presenter's disposables like the team-list subscription, one entry
                // per tap.
                presenter.disposables.add(sso);
            }
        });

        // Stored as a plain View without a type check, like navMobileSSO.
        target_main.navContactTracing = Utils.findRequiredView(source, R.id.main_nav_contact_tracing, "field 'navContactTracing' and method 'launchContactTracingActivity'");

        target_main.navContactTracing.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Opens the contact tracing screen.
             *
             * @param v the view that was clicked.
             */
            public void doClick(View v) {
                BaseActivity baseActivity = target_main;
                if (baseActivity == null) {
                    throw null;
                }

                baseActivity.startActivity(new Intent(baseActivity, ContactTracingActivity.class));
            }
        });

        target_main.navMindTalk = Utils.findRequiredView(source, R.id.main_nav_mind_talk, "field 'navMindTalk' and method 'launchMindTalk'");

        target_main.navMindTalk.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Opens the MindTalk address from the loaded profile, if any.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                TeamHomePresenter presenter = target_main.mainViewModel;
                // With no profile in myProfile the tap is silently ignored; otherwise the MindTalk
                // string from the user's CMC extra is parsed into a Uri and handed to the view's
                // openUri.
                ProfileInfo profile = presenter.myProfile;
                if (profile != null) {
                    Uri uri = Uri.parse(profile.extras.getCmcUserExtra().getMindTalk());
                    presenter.view.openUri(uri);
                }
            }
        });

        // The team summary rows are only found and stored; nothing in this binding writes to them
        // or listens on them.
        target_main.navTeamContainer = Utils.findRequiredViewAsType(source, R.id.main_nav_team, "field 'navTeamContainer'", ViewGroup.class);
        target_main.navTeamAlert = Utils.findRequiredViewAsType(source, R.id.main_nav_team_alert, "field 'navTeamAlert'", TextView.class);
        target_main.navTeamLicense = Utils.findRequiredViewAsType(source, R.id.main_nav_team_license, "field 'navTeamLicense'", TextView.class);
        target_main.navTeamInvite = Utils.findRequiredViewAsType(source, R.id.main_nav_team_invite, "field 'navTeamInvite'", LinearLayout.class);
        target_main.navTeamStorage = Utils.findRequiredViewAsType(source, R.id.main_nav_team_storage, "field 'navTeamStorage'", TextView.class);
        target_main.navTeamStorageLimit = Utils.findRequiredViewAsType(source, R.id.main_nav_team_storage_limit, "field 'navTeamStorageLimit'", TextView.class);
        target_main.navTeamStorageAlert = Utils.findRequiredViewAsType(source, R.id.main_nav_team_storage_alert, "field 'navTeamStorageAlert'", ImageView.class);
        target_main.navTeamMember = Utils.findRequiredViewAsType(source, R.id.main_nav_team_member, "field 'navTeamMember'", TextView.class);
        target_main.navTeamMemberLimit = Utils.findRequiredViewAsType(source, R.id.main_nav_team_member_limit, "field 'navTeamMemberLimit'", TextView.class);
        target_main.navTeamMemberAlert = Utils.findRequiredViewAsType(source, R.id.main_nav_team_member_alert, "field 'navTeamMemberAlert'", ImageView.class);

        // Second entry point to launchEditProfile; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.main_nav_team_profile_setting_saas_btn, "method 'launchEditProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Pass the action to launch edit profile to the activity.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                target_main.launchEditProfile();
            }
        });

        // From here on the bindings are method-only: each view gets a listener but no field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.nav_history, "method 'launchHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Opens the history through the presenter's view when online.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                TeamHomePresenter presenter = target_main.mainViewModel;
                // History checks only the network, with no feature check, so offline always shows
                // the network error.
                if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    presenter.view.openSharedFiles();
                } else {
                    presenter.view.showNetworkError();
                }
            }
        });

        view = Utils.findRequiredView(source, R.id.change_account_pwd, "method 'onChangeAccountPasswordClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Shows the change password dialog.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                // Same null guard as the activity-start entries, here before a fragment manager is
                // needed.
                FragmentActivity activity = target_main;
                if (activity == null) {
                    throw null;
                }

                ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
                // The tag lets the shown dialog be found again through the support fragment
                // manager's findFragmentByTag.
                changePasswordDialog.show(activity.getSupportFragmentManager(), "ChangePasswordDialog");
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_setting, "method 'launchSettings'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Opens the settings through the presenter's view.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                // Goes straight to the presenter's view with no feature or network check.
                target_main.mainViewModel.view.openSettings();
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_download_filelist, "method 'launchDownloadFiles'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Launches the downloaded files list.
             *
             * @param v the view that was clicked.
             */
            public void doClick(View v) {
                // Same handler as the SaaS download entry bound earlier.
                target_main.launchDownloadFiles();
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_info, "method 'launchAppInformation'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Opens the app information screen.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                MainViewActivity baseActivity = target_main;
                if (baseActivity == null) {
                    throw null;
                }

                // The application context only supplies the package for the component; the launch
                // itself goes through the activity's own startActivity.
                baseActivity.startActivity(new Intent(baseActivity.getApplicationContext(), AppInformationActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.main_nav_logout, "method 'logout'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            /**
             * Logs the user out.
             *
             * @param view the view that was clicked.
             */
            public void doClick(View view) {
                // No confirmation or network check happens in this binding; logout is called
                // directly.
                target_main.logout();
            }
        });
    }

    /**
     * Does nothing, so the fields and listeners set by the constructor stay in place after unbind.
     */
    public void unbind() {}
}
