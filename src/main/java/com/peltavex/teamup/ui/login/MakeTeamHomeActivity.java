/*
 * Offers a user the choice to make a team or log out. Leaving the screen, through finish() or the
 * close menu item, first fetches the user's teams. If TeamInfo.filterApproval returns any team,
 * the app restarts at SplashActivity with an invite flag; otherwise a dialog asks whether to quit
 * anyway. Because finish() is overridden to start this check, every path that really closes the
 * screen calls super.finish(). Pending requests are kept in one composite that onDestroy clears.
 */
package com.peltavex.teamup.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.splash.SplashActivity;
import com.peltavex.teamup.ui.web.WebPageActivity;

import java.util.List;

import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.ActionBar;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.TeamUpApiClient;
import unnamed.SessionManager;
import unnamed.SnackbarUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MakeTeamHomeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar vToolbar;
    /**
     * Holds the team-check subscriptions so onDestroy can drop any that are still pending.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void finish() {
        // Does not close the activity; it starts the team check, whose result decides what happens
        // next.
        checkTeamsOnExit();
    }

    public final void checkTeamsOnExit() {
        // The teams are fetched on the io scheduler and handled on the main thread. On failure the
        // stack trace is printed, a snackbar is shown, and the screen stays open.
        Disposable disposable = TeamUpApiClient.instance.getTeams().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTeamsChecked, error -> {
            error.printStackTrace();
            SnackbarUtils.makeSnackbarRes(this, R.string.occur_error, -1).show();
        });

        disposables.add(disposable);
    }

    public void onTeamsChecked(List<TeamInfo> teams) throws Exception {
        List<TeamInfo> teamsWithApproved = TeamInfo.filterApproval(teams);
        if (!teamsWithApproved.isEmpty()) {
            Intent goSplash = new Intent(getApplicationContext(), SplashActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included,
            // before SplashActivity starts.
            goSplash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            goSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            goSplash.putExtra("KEY_FLAG_INVITE", true);
            startActivity(goSplash);
        } else {
            AlertDialogBuilder alert = new AlertDialogBuilder(this);
            alert.setMessage(R.string.exit_with_no_team_alert);
            // Quit closes the screen through super.finish(), bypassing the check. Cancel has no
            // action attached.
            alert.setPositiveButton(R.string.dialog_quit, view -> exitActivity());
            alert.setNegativeButton(R.string.dialog_cancel, null);
            alert.show();
        }
    }

    @OnClick(R.id.login_logout)
    public void logout() {
        // Turns auto-login off and clears the session before returning to the splash screen.
        AppSettings.instance.editor.putBoolean("Auto_Login_enabled", false).apply();
        SessionManager.instance.clear();

        Intent goSplash = new Intent(getApplicationContext(), SplashActivity.class);
        goSplash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        goSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goSplash);

        // super.finish() is used because this class's finish() would start the team check again.
        super.finish();
    }

    public final void exitActivity() {
        super.finish();
    }

    @OnClick(R.id.login_make_team)
    public void makeTeam() {
        Intent intent = new Intent(getApplicationContext(), WebPageActivity.class);
        // Passes Mode 6 to the web page screen, then closes this screen without the team check.
        intent.putExtra("Mode", 6);
        startActivity(intent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.make_team_fadein, 0);
        setContentView(R.layout.login_make_team);

        // Fills vToolbar and wires the two click handlers, so it has to run before vToolbar is
        // used.
        ButterKnife.bind(this);

        vToolbar.setBackgroundColor(Color.TRANSPARENT);
        setSupportActionBar(vToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.title_make_team);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login_make_team, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The close item goes through the same team check as finish(). Every item is reported as
        // handled.
        if (id == R.id.action_maketeam_close) {
            checkTeamsOnExit();
        }
        return true;
    }
}
