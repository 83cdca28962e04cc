package unnamed

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.peltavex.teamup.ui.PermissionActivity

/**
 * Opens the home screens after sign-in, and logs what the app notes on its way.
 */
object ActivityNavigator {
    private const val TAG = "TeamUP"

    /**
     * Goes on to the start-up permission screen, which leads to MainViewActivity, in a new task,
     * and closes the sign-in screen.
     */
    @JvmStatic
    fun openHome(activity: Activity) {
        val intent = Intent(activity, PermissionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
