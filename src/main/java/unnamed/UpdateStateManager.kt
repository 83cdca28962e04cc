/*
 * Uses stored preferences to decide which post-update migrations still need to run. The
 * constructor treats the launch as a fresh install or an update, reads the last recorded app
 * version, and on a fresh install clears both migration flags. shouldMigrateCipher and
 * needsTeamUpdate each compute a result and write it back to their own flag.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** Preferences 상태로 업데이트 필요 여부를 판단 */
class UpdateStateManager(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("update_manager", Context.MODE_PRIVATE)
    val currentVersion = 510L
    var lastAppVersion: Long

    init {
        // first run
        val isUpdate = context.getDatabasePath(DatabaseHelper.getDatabaseName(context, 5)).exists() ||
            prefs.contains("first_run_flag")
        // The flag is written after the check above, so every later construction counts as an
        // update even when no database exists.
        prefs.edit().putBoolean("first_run_flag", false).apply()

        // When no version is stored, 279 is used, which is below both the 280 and 304 thresholds.
        lastAppVersion = prefs.getLong("last_app_version", 279)

        if (!isUpdate) {
            markTeamUpdateDone()
            prefs.edit().putBoolean("need_cipher_migration_3to4", false).apply()
        }
    }

    fun shouldMigrateCipher(): Boolean {
        // Versions 304 and later never need the cipher migration.
        val result = if (lastAppVersion >= 304) {
            false
        } else {
            prefs.getBoolean("need_cipher_migration_3to4", true)
        }
        prefs.edit().putBoolean("need_cipher_migration_3to4", result).apply()
        return result
    }

    fun needsTeamUpdate(): Boolean {
        val needsUpdate280 = prefs.getBoolean("need_team_update_280", true)
        val isAutoLoginEnabled = LoginStateManager.isAutoLoginEnabled
        val showEmoji = lastAppVersion < 280 && needsUpdate280 && isAutoLoginEnabled
        // 로그인 시 업데이트 필요 여부 판단
        val needsSync = LoginStateManager.tokenPref.preferences.getBoolean("login_finished", true) &&
            isAutoLoginEnabled
        val result = showEmoji || needsSync
        prefs.edit().putBoolean("need_team_update_280", result).apply()
        return result
    }

    fun markTeamUpdateDone() {
        prefs.edit().putBoolean("need_team_update_280", false).apply()
    }
}
