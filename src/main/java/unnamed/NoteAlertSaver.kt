/*
 * Rx Action that, when run, writes the enabled flag under the note_alert key through the
 * repository's editor and applies it.
 */
package unnamed

import io.reactivex.functions.Action

class NoteAlertSaver(val settings: BlockNoticeRepository, val enabled: Boolean) : Action {
    override fun run() {
        settings.settingPref.editor.putBoolean("note_alert", enabled).apply()
    }
}
