package unnamed

import android.view.View

/** "Never see again" on the bookmark turn-off notice: the notice isn't shown again. */
object BookmarkTurnOffAlertListener : View.OnClickListener {

    override fun onClick(view: View) {
        // Same key that BookmarkAlertDialog reads for the turn-off notice.
        AppSettings.instance.editor.putBoolean("showBookmarkTurnoffAlert", false).apply()
    }
}
