/*
 * On click, saves false under showBookmarTurnkAlert in the app settings.
 */
package unnamed

import android.view.View

object DismissBookmarkAlertListener: View.OnClickListener  {

    override fun onClick(view: View) {
        AppSettings.instance.editor.putBoolean("showBookmarTurnkAlert", false).apply()
    }
}
