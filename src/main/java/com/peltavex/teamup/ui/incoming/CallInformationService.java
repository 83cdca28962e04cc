/*
 * Shows a caller-information overlay while a call is coming in. Each start with an intent reads
 * "incoming_number", puts a small view at the top of the screen and runs the service in the
 * foreground. It then looks the number up in the local UserInfo table in three forms. On a match
 * it fetches the user's current details and fills the overlay and the notification text; with no
 * match, or if the fetch fails, the service stops itself. The overlay, window manager and
 * subscriptions live in fields, so the close button and onDestroy can remove the view, cancel
 * notification 300 and drop any pending fetch.
 */
package com.peltavex.teamup.ui.incoming;

import kotlin.io.CloseableKt;

import kotlin.collections.CollectionsKt;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.DepartmentInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.PollingService;
import unnamed.DatabaseHelper;
import unnamed.NotificationChannelType;
import unnamed.StringUtils;
import unnamed.TeamUserRepository;
import unnamed.UserInfoDbMapper;
import unnamed.ViewUtils;
import androidx.core.app.NotificationCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CallInformationService extends PollingService {
    public TeamUserRepository userRepository;
    public CompositeDisposable disposables = new CompositeDisposable();
    public WindowManager windowManager;
    public LinearLayout receiveLayout;

    /**
     * The title is fixed and only the body text changes, so the same builder serves both the empty
     * first notification and the later caller summary.
     */
    public final Notification buildNotification(String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationChannelType.OTHERS.label);
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setContentTitle("전화 수신중");
        builder.setContentText(text);
        return builder.build();
    }

    /**
     * Cancels the same notification id 300 that startForeground uses, then removes the overlay.
     * Once the view is detached, isShown() in onDestroy returns false, so the view is not removed
     * a second time.
     */
    public void onCloseClick(View view) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(300);
        windowManager.removeViewImmediate(receiveLayout);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(300);

        if (receiveLayout.isShown())
            windowManager.removeViewImmediate(receiveLayout);

        // Clearing disposes a lookup that is still running, so its callback cannot write into a
        // removed overlay or re-post the notification after the service is gone.
        disposables.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Enters the foreground at once with empty text. Later the same id 300 is posted again
        // with the caller's name, which replaces this text.
        startForeground(300, buildNotification(""));

        if (intent != null) {
            String incomingNumber = intent.getStringExtra("incoming_number");

            // An overlay from an earlier start is removed before a new one is added.
            if (receiveLayout != null && receiveLayout.isShown())
                windowManager.removeViewImmediate(receiveLayout);

            // Inflated with a null root because the view gets its size and position from the
            // WindowManager params, not from a parent.
            receiveLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.call_receive_layout, null, false);

            // The overlay is 354 by 80 dp, converted to pixels for the current screen density.
            int width_dp = 354;
            int height_dp = 80;
            // TYPE_APPLICATION_OVERLAY is used on Android 8.0 and later; older releases fall back
            // to TYPE_SYSTEM_ERROR.
            int overlay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

            // The flags turn the screen on and show the view over the lock screen. Not focusable
            // means key input keeps going to the window behind, such as the call screen.
            final WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                    ViewUtils.dpToPx(this, width_dp),
                    ViewUtils.dpToPx(this, height_dp),
                    overlay,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            param.gravity = Gravity.TOP;

            // The window manager is only obtained here, so onCloseClick and onDestroy rely on an
            // earlier start that had a non-null intent.
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(receiveLayout, param);

            TextView numberTextView = receiveLayout.findViewById(R.id.call_receive_number_text_view);
            ImageView closeImageView = receiveLayout.findViewById(R.id.call_receive_close_image_view);
            TextView nameTextView = receiveLayout.findViewById(R.id.call_receive_name_text_view);
            TextView departmentTextView = receiveLayout.findViewById(R.id.call_receive_department_text_view);
            TableLayout informationLayout = receiveLayout.findViewById(R.id.call_receive_information_layout);
            JRCircleImageView profileImageView = receiveLayout.findViewById(R.id.call_receive_profile_image_view);

            // Until a lookup succeeds, the overlay shows the number formatted for the device's
            // country and a "identifying" caption, with the details table hidden.
            numberTextView.setVisibility(View.VISIBLE);
            numberTextView.setText(PhoneNumberUtils.formatNumber(incomingNumber, Locale.getDefault().getCountry()));
            nameTextView.setText(getString(R.string.call_identifying));

            informationLayout.setVisibility(View.GONE);

            DatabaseHelper databaseHelper = DatabaseHelper.instance;
            String numberWithoutDash = incomingNumber.replace("-", "");
            String formattedNumber;
            // 10 or 11 digit numbers are re-dashed as 3 digits, the middle part and the last 4 digits
            if (numberWithoutDash.length() >= 10 && numberWithoutDash.length() <= 11) {
                // Example: "01012345678" has 11 digits, so middleLength is 4 and middleEnd is 7,
                // giving "010-1234-5678". A 10-digit "0212345678" gives "021-234-5678".
                int middleLength = numberWithoutDash.length() - 7;
                String prefix = numberWithoutDash.substring(0, 3);
                int middleEnd = middleLength + 3;
                formattedNumber = prefix + "-" + numberWithoutDash.substring(3, middleEnd) + "-" + numberWithoutDash.substring(middleEnd);
            } else {
                // Other lengths are kept with only their dashes removed.
                formattedNumber = numberWithoutDash;
            }

            // The caller is looked up by the number as received, without dashes and re-dashed
            Iterable<String> candidates = CollectionsKt.listOf(new String[]{incomingNumber, numberWithoutDash, formattedNumber});
            // Null and empty forms are dropped, and distinct then removes repeats in order. For
            // example, an incoming "01012345678" leaves two numbers: "01012345678" and
            // "010-1234-5678".
            ArrayList<String> nonEmptyCandidates = new ArrayList<>();
            for (String candidate : candidates) {
                if (candidate != null && candidate.length() > 0) {
                    nonEmptyCandidates.add(candidate);
                }
            }
            Iterable<String> distinctNumbers = CollectionsKt.distinct(nonEmptyCandidates);
            ArrayList<String> placeholders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(distinctNumbers, 10));
            ArrayList<String> numberArgs = new ArrayList<>();
            // One "?" is added per number, in the same order as the bound arguments.
            for (String number : distinctNumbers) {
                placeholders.add("?");
                numberArgs.add(number);
            }

            UserInfo user = null;
            if (!placeholders.isEmpty()) {
                // With two numbers the query reads "mobile = ? OR mobile = ? OR phone = ? OR phone
                // = ?". The rows are ordered by team_index.
                String query = "SELECT * FROM UserInfo WHERE "
                        + CollectionsKt.joinToString(placeholders, " OR mobile = ", "mobile = ", "", -1, "...", null) + " OR "
                        + CollectionsKt.joinToString(placeholders, " OR phone = ", "phone = ", "", -1, "...", null)
                        + " ORDER BY team_index ASC";
                // The same numbers are bound once for the mobile column and once for the phone column
                ArrayList<String> queryArgs = new ArrayList<>(numberArgs);
                queryArgs.addAll(numberArgs);
                Cursor cursor = databaseHelper.database.rawQuery(query, queryArgs.toArray(new String[0]));
                if (cursor != null) {
                    Throwable failure = null;
                    try {
                        // Only the first row, the one with the lowest team_index, is used.
                        if (cursor.moveToNext()) {
                            user = UserInfoDbMapper.INSTANCE.fromCursor(cursor);
                        }
                    } catch (Throwable e) {
                        failure = e;
                        throw e;
                    } finally {
                        // Closes the cursor. If reading failed, a close failure is attached to the
                        // original exception instead of hiding it.
                        CloseableKt.closeFinally(cursor, failure);
                    }
                }
            }

            // When no row matched, or no number form was usable, the service stops, and onDestroy
            // takes down the overlay.
            if (user == null) {
                stopSelf();
            } else {
                // Fetches current details for the matched teamId and userId on the io scheduler,
                // instead of relying on the stored row alone.
                // The overlay's views are filled on the main thread, which owns them.
                Disposable disposable = userRepository.getUserInfo(user.teamId, user.userId, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(userInfo -> {
                    informationLayout.setVisibility(View.VISIBLE);
                    nameTextView.setVisibility(View.VISIBLE);
                    numberTextView.setVisibility(View.VISIBLE);
                    // The number is shown in its re-dashed form once the caller is known.
                    numberTextView.setText(formattedNumber);
                    nameTextView.setText(userInfo.name);

                    // departmentName stays null without a department. The department row is then
                    // hidden and the notification shows the name alone.
                    String departmentName = null;
                    DepartmentInfo departmentInfo = userInfo.department;
                    if (departmentInfo == null) {
                        departmentTextView.setVisibility(View.GONE);
                    } else {
                        departmentName = departmentInfo.name;
                        departmentTextView.setVisibility(View.VISIBLE);
                        departmentTextView.setText(departmentName);
                    }

                    profileImageView.loadImage(userInfo.getScaledProfileImage(400), R.drawable.colleague_thumb_default);
                    // For example, department "Sales" and name "Alex" give the notification text
                    // "Sales / Alex".
                    startForeground(300, buildNotification(departmentName == null ? userInfo.name
                            : StringUtils.concatBuilder(departmentName, " / ").append(userInfo.name).toString()));
                }, error -> {
                    error.printStackTrace();
                    stopSelf();
                });

                // Kept in the composite so onDestroy can dispose it.
                disposables.add(disposable);
            }

            closeImageView.setOnClickListener(this::onCloseClick);
        }

        // START_REDELIVER_INTENT asks the system to restart the service with the last intent if
        // its process is killed.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service does not support binding.
        return null;
    }
}
