package com.peltavex.teamup.ui.main;

import android.os.Bundle;
import android.view.Gravity;

import com.peltavex.teamup.rnc.R;

import unnamed.ConfigPref;
import unnamed.ThemedActivity;

/**
 * The one-time hint pointing at the team switch in the main screen's toolbar. Once shown it is not
 * shown again ("TUTORIAL_TEAM_SWITCH_AVAILABLE" is cleared).
 */
public class MainTeamSwitchBalloonActivity extends ThemedActivity {
    public ConfigPref preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().requestWindowFeature(1);
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        setContentView(R.layout.activity_main_team_switch_balloon);
        setFinishOnTouchOutside(false);
        preferences = new ConfigPref(this);
        preferences.editor.putBoolean("TUTORIAL_TEAM_SWITCH_AVAILABLE", false);
        preferences.editor.commit();
        findViewById(R.id.balloon_close_text_view).setOnClickListener(view -> finish());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
    }
}
