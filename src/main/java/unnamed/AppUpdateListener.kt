package unnamed

import android.app.Activity
import android.view.View
import com.peltavex.teamup.common.TeamUPApplication

/** "Update" in the app update dialog: opens the store page (or the download page). */
class AppUpdateListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        TeamUPApplication.openMarketOrUrl()
    }
}
