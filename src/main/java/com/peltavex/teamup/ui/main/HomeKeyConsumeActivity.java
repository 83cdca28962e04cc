/*
 * Turns an assist intent into a SplashActivity launch carrying the home_key extra, but only when
 * the application's activity tracker holds nothing besides HomeKeyConsumeActivity instances;
 * otherwise, or for any other intent, it just finishes itself in onStart.
 */
package com.peltavex.teamup.ui.main;

import android.app.Activity;
import android.content.Intent;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.ui.splash.SplashActivity;

import java.util.Iterator;

public class HomeKeyConsumeActivity extends Activity {
    public void onStart() {
        super.onStart();
        Intent intent = this.getIntent();
        boolean isAssistAction = intent != null && this.getIntent().getAction() != null && this.getIntent().getAction().equals("android.intent.action.ASSIST");
        if (isAssistAction) {
            TeamUPApplication application = (TeamUPApplication) this.getApplication();
            // Set only when no tracked activity other than this one is running.
            boolean flag = false;
            Iterator<Activity> iterator = application.activityTracker.activities.iterator();

            while(true) {
                if (iterator.hasNext()) {
                    // Any other tracked activity falls through with flag still false and breaks,
                    // so tracked [this, a MainViewActivity] starts nothing.
                    Activity activity = (Activity)iterator.next();
                    if (activity instanceof HomeKeyConsumeActivity) {
                        continue;
                    }
                } else {
                    flag = true;
                }

                if (flag) {
                    Intent launchIntent = new Intent(this, SplashActivity.class);
                    launchIntent.putExtra("home_key", true);
                    this.startActivity(launchIntent);
                }
                break;
            }
        }
        // Runs for every intent, so this activity never stays on screen.
        this.finish();
    }
}
