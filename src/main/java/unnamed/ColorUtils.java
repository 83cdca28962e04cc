package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.rnc.R;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Colours, permissions, files and stored-value helpers shared by the screens.
 */
public final class ColorUtils {

    /** A wake lock held for an incoming push until its popup shows. */
    public static PowerManager.WakeLock wakeLock;

    /** Notifications that NotificationPresenter has posted to the main thread and not yet shown. */
    public static int pendingNotifications;

    private ColorUtils() {
    }

    public static synchronized void onNotifyStart() {
        pendingNotifications++;
    }

    public static synchronized void onNotifyEnd() {
        pendingNotifications--;
    }

    /**
     * Turns the screen on for a push that reaches a popup already showing; the popup releases the
     * lock once the new push is shown.
     */
    @SuppressWarnings("deprecation")
    public static void prepareForNewIntent(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null && powerManager != null) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "teamup:push");
            wakeLock.acquire(10_000L);
        }
    }

    // ---- resources ----

    public static int getColor(Resources res, int colorRes) {
        return ResourcesCompat.getColor(res, colorRes, null);
    }

    public static Drawable getDrawable(Resources res, int drawableRes) {
        return ResourcesCompat.getDrawable(res, drawableRes, null);
    }

    // ---- permissions and settings ----

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The phone permission is asked for only on devices that can take calls. */
    public static boolean isPhonePermissionNeeded(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** Opens this app's page in the system settings, where permissions are granted. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Tells that a permission was refused; confirming opens the app's settings. */
    public static void showPermissionDenied(Context context) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setMessage(R.string.denied_permission);
        builder.setPositiveButton(R.string.dialog_confirm, view -> openAppSettings(context));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * Tells that a permission was refused. Confirming opens the app's settings, cancelling runs
     * onCancel, and leaving the dialog by back or outside touch runs onDismiss.
     */
    public static void showPermissionDialog(Activity activity, int requestCode, View.OnClickListener onCancel,
                                            DialogInterface.OnCancelListener onDismiss) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setMessage(R.string.denied_permission);
        builder.setPositiveButton(R.string.dialog_confirm, view -> openAppSettings(activity));
        builder.setNegativeButton(R.string.dialog_cancel, onCancel);
        builder.dialog.setOnCancelListener(onDismiss);
        builder.show();
    }

    public static void showPermissionSettingsDialog(Activity activity, int requestCode, View.OnClickListener onCancel,
                                                    DialogInterface.OnCancelListener onDismiss) {
        showPermissionDialog(activity, requestCode, onCancel, onDismiss);
    }

    public static void showDialog(Activity activity, int requestCode, View.OnClickListener onCancel,
                                  DialogInterface.OnCancelListener onDismiss) {
        showPermissionDialog(activity, requestCode, onCancel, onDismiss);
    }

    public static boolean isLockTaskActive(ActivityManager manager) {
        return manager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    public static boolean isInLockTaskMode(ActivityManager manager) {
        return isLockTaskActive(manager);
    }

    /** Gives the status bar the theme's dark primary colour. */
    public static void updateStatusBar(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true)) {
            activity.getWindow().setStatusBarColor(value.data);
        }
    }

    // ---- files ----

    /** A content uri for a file of the app, shared through the app's file provider. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri fileToUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    // ---- stored values ----

    /** The SHA-256 of text as lower-case hex: how the app lock password is stored. */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A model read from its stored JSON; null when nothing is stored. */
    public static <T> T parseJson(String json, Class<T> type) throws IOException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return LoganSquare.parse(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) throws IOException {
        return parseJson(json, type);
    }

    /** The ids of a stored JSON array such as [1,2]; empty when nothing or no array is stored. */
    public static ArrayList<Long> toLongList(String json) {
        ArrayList<Long> ids = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return ids;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getLong(i));
            }
        } catch (JSONException e) {
            ids.clear();
        }
        return ids;
    }

    public static ArrayList<Long> parseLongList(String json) {
        return toLongList(json);
    }

    /** The ids without the removed ones, in their order. */
    public static Collection<Long> removeUsers(Collection<Long> ids, Collection<Long> removed) {
        ArrayList<Long> kept = new ArrayList<>(ids);
        if (removed != null) {
            kept.removeAll(removed);
        }
        return kept;
    }

    /**
     * Private groups are PRIVATE; a public group is a SUBSCRIPTION once the user subscribed to it,
     * else NON_SUBSCRIBE.
     */
    public static NoteSubscribeType getSubscribeType(FeedGroupInfo group) {
        if (!group.isPublic()) {
            return NoteSubscribeType.PRIVATE;
        }
        return group.isSubscribed() ? NoteSubscribeType.SUBSCRIPTION : NoteSubscribeType.NON_SUBSCRIBE;
    }

    /**
     * Delivers the request's result on scheduler, or on the main thread when bit 0 of defaults is
     * set or scheduler is null.
     */
    public static <T> Single<T> applySchedulers(Single<T> request, Scheduler scheduler, int defaults) {
        Scheduler target = (defaults & 1) != 0 || scheduler == null ? AndroidSchedulers.mainThread() : scheduler;
        return request.observeOn(target);
    }

    public static void logError(Throwable error) {
        Log.e("TeamUP", "request failed", error);
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
