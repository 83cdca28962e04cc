/*
 * Shows one download alert over a translucent activity, chosen by the "kDIALOG_TYPE" extra. Type 2
 * asks whether to retry, showing the file name, and hands both answers to RetryYesListener and
 * RetryNoListener. Type 3 shows a notice without retry, titled by the "FILE_EXPIRED" flag, and
 * closes on OK. With no extras the activity finishes at once. currentInstance points to this
 * activity only while it is in the foreground, and the two static factories build matching
 * intents.
 */
package com.peltavex.teamup.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.rnc.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.RetryNoListener;
import unnamed.RetryYesListener;

public class TranslucentDialogActivity extends AppCompatActivity {
    /**
     * Set in onResume and cleared in both onPause and onDestroy, so it is non-null only while the
     * dialog is in front.
     */
    public static TranslucentDialogActivity currentInstance = null;

    public FileInfo fileInfo;
    /**
     * Read only for type 2.
     */
    public long teamIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent_dialog);

        // 다이얼로그 유형에 따라 다른 다이얼로그 표시
        // 파라미터 받기
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A different or missing type (getInt returns 0) shows no dialog and does not finish.
            if (extras.getInt("kDIALOG_TYPE") == 2) {
                fileInfo = extras.getParcelable("FILE_INFO");

                teamIndex = extras.getLong("TEAM_INDEX");

                // 실패 메시지 및 재시도
                AlertDialog.Builder builder = new AlertDialog.Builder(TranslucentDialogActivity.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(getString(R.string.question_retry_download));
                builder.setMessage(fileInfo.name);
                // Not cancelable, so Back or a touch outside cannot dismiss it; the user must pick
                // a button.
                builder.setCancelable(false);
                // Each listener gets this activity.
                builder.setPositiveButton(android.R.string.yes, new RetryYesListener(TranslucentDialogActivity.this));
                builder.setNegativeButton(android.R.string.no, new RetryNoListener(TranslucentDialogActivity.this));
                builder.create().show();
            } else if (extras.getInt("kDIALOG_TYPE") == 3) {
                fileInfo = extras.getParcelable("FILE_INFO");

                boolean isExpired = extras.getBoolean("FILE_EXPIRED", false);

                // 재시도 없음 메시지
                AlertDialog.Builder builder = new AlertDialog.Builder(TranslucentDialogActivity.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                String title;
                // Only type 3 reads FILE_EXPIRED, which picks between the two titles.
                if (isExpired) {
                    title = getString(R.string.expired_file_msg);
                } else {
                    title = getString(R.string.dialog_download_fail_without_retry);
                }
                builder.setTitle(title);
                builder.setMessage(fileInfo.name);
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.yes, (dialogInterface, which) -> {
                    // Closing the dialog alone would leave the empty translucent activity on
                    // screen, so the activity finishes too.
                    dialogInterface.cancel();
                    finish();
                });
                builder.create().show();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentInstance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentInstance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        currentInstance = null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Both factories build type 2 intents, except that the expiry factory builds type 3 for an
     * expired file. They differ only in that choice and in adding FILE_EXPIRED.
     */
    public static Intent createRetryIntent(Context context, FileInfo fileInfo, long teamIndex) {
        // Always type 2, so it always leads to the retry question.
        Intent intent = new Intent(context, TranslucentDialogActivity.class);
        intent.putExtra("kDIALOG_TYPE", 2);
        intent.putExtra("FILE_INFO", fileInfo);
        intent.putExtra("TEAM_INDEX", teamIndex);
        return intent;
    }

    public static Intent createRetryIntentWithExpiry(Context context, FileInfo fileInfo, long teamIndex, boolean isExpired) {
        Intent intent = new Intent(context, TranslucentDialogActivity.class);
        // A file that is not expired still gets type 2 and the retry question; TEAM_INDEX is added
        // for type 3 as well, although type 3 does not read it.
        intent.putExtra("kDIALOG_TYPE", isExpired ? 3 : 2);
        intent.putExtra("FILE_INFO", fileInfo);
        intent.putExtra("TEAM_INDEX", teamIndex);
        intent.putExtra("FILE_EXPIRED", isExpired);
        return intent;
    }

}
