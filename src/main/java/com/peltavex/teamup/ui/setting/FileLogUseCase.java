package com.peltavex.teamup.ui.setting;

import android.content.Context;
import android.content.Intent;

import com.peltavex.teamup.rnc.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Collects this process's recent log lines for the settings screen's "send log" row and hands back
 * an intent that sends them as text, for the user to pass to a mail or messenger app.
 */
public class FileLogUseCase {

    public Single<Intent> createFileLogRequest(Context context) {
        return Single.fromCallable(() -> {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "1000",
                    "--pid=" + android.os.Process.myPid()});
            StringBuilder log = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " log");
            intent.putExtra(Intent.EXTRA_TEXT, log.toString());
            return intent;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
