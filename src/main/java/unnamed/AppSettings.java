/*
 * Keeps the app's settings in the private SharedPreferences file "setting" and serves them through
 * one shared object. The constructor stores itself in the static instance, so getInstance returns
 * null until an AppSettings has been built. Getters read a key and fall back to a default, and
 * some defaults depend on FeatureFlags custom edition or on the platform version. Every setter
 * writes through the one shared editor and calls apply, which saves in the background. The device
 * id read at construction doubles as the key for the encrypted account id, which getUserId moves
 * from plain to encrypted storage on first read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.peltavex.teamup.rnc.R;

import java.util.Locale;

public class AppSettings {
    /**
     * Replaced on every construction, so it always points at the most recently built settings
     * object.
     */
    public static AppSettings instance;

    public SharedPreferences preferences;
    /**
     * One editor shared by every setter and by getUserId; each writer calls apply itself, so no
     * edit waits for a later call to be saved.
     */
    public SharedPreferences.Editor editor;

    /**
     * getScreenOrientation indexes values() with the stored int, so the constant order fixes the
     * meaning of stored numbers: 0 AUTOMATIC, 1 PORTRAIT, 2 LANDSCAPE.
     */
    public enum ScreenOrientation {
        AUTOMATIC(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
        LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        /**
         * The ActivityInfo orientation constant the choice maps to.
         */
        public int orientation;

        ScreenOrientation(int orientation) {
            this.orientation = orientation;
        }
    }

    /**
     * Read once per construction; ID_ENCRYPTED values are written and read with it as the key, so
     * they depend on it staying the same between runs.
     */
    public String deviceId;

    /** Whether news counts ask the server for unread notes too; read by TeamUpApiClient. */
    public static Boolean noteCountEnabled = Boolean.TRUE;

    public AppSettings(Context ctx) {
        preferences = ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = preferences.edit();
        deviceId = CommonUtils.getDeviceId(ctx);

        // Clears any "PW" entry on each construction; removing a key that is not there changes
        // nothing.
        editor.remove("PW").apply();
        // Published last, once preferences, editor and deviceId are all set.
        instance = this;
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public void setContactTracingAgreed(boolean value) {
        editor.putBoolean("cmc_contact_tracing_agreed", value).apply();
    }

    public void setLoginContactTracingRequired(boolean value) {
        editor.putBoolean("login_contact_tracing_required", value).apply();
    }

    public void setPasswordChanged(boolean value) {
        editor.putBoolean("isPasswordChanged", value).apply();
    }

    public void setPasswordConfirmed(boolean value) {
        editor.putBoolean("Password_Confirmed", value).apply();
    }

    public void setRunningOtherAppOnTop(boolean value) {
        editor.putBoolean("Running_Other_App_On_Top", value).apply();
    }

    public void setShowAllChatNotification(boolean showAllNotification) {
        editor.putBoolean("show_all_chat_notification", showAllNotification).apply();
    }

    /**
     * The key the stored account id is encrypted with.
     */
    public String getKey() {
        return deviceId;
    }

    public void setTokenValid(boolean value) {
        editor.putBoolean("token_valid", value).apply();
    }

    public void setDeletedBoardSeq(long seq) {
        editor.putLong("deletedBoardSeq", seq).apply();
    }

    /** Set when a screen opens another app (a picker, a viewer), so that returning from it is known. */
    public void setExternalActivityLaunched(boolean launched) {
        editor.putBoolean("external_activity_launched", launched).apply();
    }

    public boolean isAppLockEnabled() {
        return preferences.getBoolean("App_Lock", false);
    }

    public void setAppLock(boolean value) {
        editor.putBoolean("App_Lock", value).apply();
    }

    public int getLockType() {
        return preferences.getInt("LOCK_TYPE", 0);
    }

    public boolean isIncomingInfoEnabled() {
        return preferences.getBoolean("IncomingINFO", false);
    }

    /**
     * Encodes the entered number with ColorUtils.encrypt and compares the result with the stored
     * App_Lock_Password string, so both must come from the same encoding. The number becomes text
     * first, so a PIN typed as 0123 arrives as 123 and is encoded as "123".
     */
    public boolean checkAppLockPassword(int password) {
        String storedPassword = preferences.getString("App_Lock_Password", "");
        String enteredPassword = ColorUtils.encrypt(String.valueOf(password));
        return storedPassword.equals(enteredPassword);
    }

    public void setIncomingInfo(boolean value) {
        editor.putBoolean("IncomingINFO", value).apply();
    }

    /**
     * The default applies only while no value is stored: 1 in the standard edition, 0 in the
     * custom edition.
     */
    public int getBluetoothKeyboardOption() {
        boolean isCustomEdition = FeatureFlags.INSTANCE.isCustomEdition();
        return preferences.getInt("bluetooth_keyboard_option", !isCustomEdition ? 1 : 0);
    }

    public String getSortCriteria() {
        return preferences.getString("sortCriteria", "created");
    }

    /**
     * Stored as a boolean but returned as an int: true, the default, gives 1 and false gives 0.
     */
    public int getSortReverseFlag() {
        boolean s = preferences.getBoolean("sortReverse", true);
        return s ? 1 : 0;
    }

    /**
     * If a plain "ID" entry exists, its value is returned, and an encrypted copy keyed by deviceId
     * replaces it under ID_ENCRYPTED, so later calls take the decrypt branch. If decryption
     * throws, the empty start value is returned.
     */
    public String getUserId() {
        String userId = "";
        boolean has = preferences.contains("ID");
        if (has) {
            userId = preferences.getString("ID", "");
            try {
                editor.putString("ID_ENCRYPTED", EncryptionHelper.encrypt(deviceId, userId));
                editor.remove("ID");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when encrypt threw before anything was queued. In that case the plain ID
            // stays, and the next call retries the move.
            editor.apply();
        } else {
            try {
                userId = EncryptionHelper.decrypt(deviceId,
                        preferences.getString("ID_ENCRYPTED", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userId;
    }

    public String getLanguage() {
        // Without a stored value, returns the device locale as a BCP 47 tag such as "en-US".
        return preferences.getString("language", Locale.getDefault().toLanguageTag());
    }

    public boolean isPushPreview() {
        return preferences.getBoolean("PushPreview", true);
    }

    public boolean isShowUserBookmark() {
        return preferences.getBoolean("ShowUserBookmark", true);
    }

    public String getRoomListType() {
        boolean isCustomEdition = FeatureFlags.INSTANCE.isCustomEdition();
        // The custom edition always gets "all" and ignores any stored choice.
        if (isCustomEdition) {
            return "all";
        }
        return preferences.getString("RoomListType", "active");
    }

    public ScreenOrientation getScreenOrientation() {
        int orientation = preferences.getInt("setting_screen_orientation", 0);
        // The stored int is used directly as an index, so a value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return ScreenOrientation.values()[orientation];
    }

    public Boolean isFingerprintEnabled() {
        return preferences.getBoolean("fingerprint", false);
    }

    public void setFingerprint(boolean value) {
        editor.putBoolean("fingerprint", value).apply();
    }

    public Boolean getShowAllChatNotification() {
        // Defaults to true on Android 8.0 (API 26) and later and false before, unless a value is
        // stored.
        boolean defaultShowAllChatNotification = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
        return preferences.getBoolean("show_all_chat_notification", defaultShowAllChatNotification);
    }

    public Boolean getShowAllChatPopup() {
        // Only the default differs: false in the custom edition, true otherwise.
        boolean isCustomEdition = FeatureFlags.INSTANCE.isCustomEdition();
        if (isCustomEdition) {
            return preferences.getBoolean("show_all_chat_popup", false);
        }
        return preferences.getBoolean("show_all_chat_popup", true);
    }

    /**
     * Copies the resource ids of customizable_themes into an int array and recycles the TypedArray
     * before indexing. theme_number, default 0, picks the entry; an entry without a resource id
     * yields 0, and an index past the end throws.
     */
    public int getThemeResId(Resources resources) {
        final TypedArray ta = resources.obtainTypedArray(R.array.customizable_themes);
        final int n = ta.length();
        int[] themes = new int[n];
        for(int i = 0; i < n; i++) {
           themes[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        int selectedThemeIndex = preferences.getInt("theme_number",0);
        return themes[selectedThemeIndex];
    }

    public TodoFilterType getTaskSortBy() {
        int selectedIndex = preferences.getInt("taskSortBy", 2);
        return TodoFilterType.values()[selectedIndex];
    }
}
