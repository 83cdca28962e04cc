/*
 * On boot, power connect or power disconnect, and only when one particular system package is
 * installed, launches the empty AvoidBlockFromSmartManagerActivity at most once per day, saving
 * the launch time under "lldat".
 */
package com.peltavex.teamup.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import unnamed.AppSettings;

public class AvoidBlockFromSmartManagerReceiver extends BroadcastReceiver {

    public AppSettings settings = AppSettings.instance;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if (!(Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_POWER_CONNECTED.equals(action) || Intent.ACTION_POWER_DISCONNECTED.equals(action))) {
            return;
        }
        try {
            // Throws NameNotFoundException when the package is absent, which ends the method in
            // the catch below.
            context.getPackageManager().getPackageInfo("com.samsung.android.sm", PackageManager.GET_META_DATA);
            long lastLaunch = settings.preferences.getLong("lldat", System.currentTimeMillis());
            long now = System.currentTimeMillis();
            // 24 * 60 * 60000 is 86,400,000 ms, one day; a stored 0 also counts as due.
            if (lastLaunch == 0 || now - lastLaunch >= 24 * 60 * 60000) {
                settings.editor.putLong("lldat", now).apply();
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // activity.
                new Handler().post(() -> {
                    Intent i = new Intent(context, AvoidBlockFromSmartManagerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
    }
}
