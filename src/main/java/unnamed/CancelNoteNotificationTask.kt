/*
 * Runnable that cancels the notification with id 300, but only when the note shown by the detail
 * activity has the index stored under "last_note_index".
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity

class CancelNoteNotificationTask(private val activity: NoteDetailActivity) : Runnable {

    override fun run() {
        // A missing preference reads as -1, so it matches only a note whose index is -1.
        if (activity.noteDetailArgs.noteIndex == activity.notePreferences.preferences.getLong("last_note_index", -1L)) {
            val nm = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            nm.cancel(300)
        }
    }
}
