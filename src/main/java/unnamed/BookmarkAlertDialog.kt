/*
 * Shows an alert when bookmarking is turned on or off. Each direction has its own preference flag,
 * and the flag must be true for its dialog to appear. The neutral "never see again" button gets a
 * listener specific to that direction.
 */
package unnamed

import android.app.Activity
import com.peltavex.teamup.rnc.R

class BookmarkAlertDialog {

    fun showBookmarkAlert(context: Activity, isOn: Boolean) {
        if (isOn) {
            // A missing key reads as true, so this alert appears until the flag is stored as
            // false. The key name is used as written.
            if (AppSettings.instance.preferences.getBoolean("showBookmarTurnkAlert", true)) {
                val builder = AlertDialogBuilder(context)
                builder.setMessage(R.string.bookmark_turn_alert)
                builder.setPositiveButton(R.string.dialog_confirm, null)
                builder.setNeutralButton(R.string.never_see_again, DismissBookmarkAlertListener)
                // Touching outside does not close the dialog, so the user has to pick a button.
                builder.dialog.setCanceledOnTouchOutside(false)
                builder.show()
            }
        } else {
            // The turn-off alert has its own flag, so dismissing one direction leaves the other
            // alert showing.
            if (AppSettings.instance.preferences.getBoolean("showBookmarkTurnoffAlert", true)) {
                val builder = AlertDialogBuilder(context)
                builder.setMessage(R.string.bookmark_turnoff_alert)
                builder.setPositiveButton(R.string.dialog_confirm, null)
                builder.setNeutralButton(R.string.never_see_again, BookmarkTurnOffAlertListener)
                builder.dialog.setCanceledOnTouchOutside(false)
                builder.show()
            }
        }
    }
}
