/*
 * Declares a callback that receives the settings activity when app settings change.
 */
package unnamed;

import com.peltavex.teamup.ui.setting.AppSettingActivity;

public interface AppSettingCallback {
    void onAppSettingChanged(AppSettingActivity activity);
}
