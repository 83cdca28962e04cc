/*
 * Shows or hides the note detail menu items each time the observed value changes. The value is
 * cast to BoxWithFlags. Its folder and its enabled and highlighted flags, together with the note's
 * recipients and status, decide each item. A null value or a null menu leaves the menu untouched.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity
import androidx.lifecycle.Observer

class NoteMenuObserver<T>(private val activity: NoteDetailActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        (t as BoxWithFlags?)?.let {
            val box = it.box
            val enabled = it.enabled
            val highlighted = it.highlighted

            val inbox = MessageFolder.INBOX
            val sent = MessageFolder.SENT

            with(activity.menu) {
                this?.findItem(R.id.action_note_reply)?.run { isVisible = box == inbox }
                this?.findItem(R.id.action_note_forward)?.run { isVisible = box == inbox && !highlighted }

                // Reply-all needs more than one recipient, for example two received users.
                val hasMultipleReceipt = activity.viewModel.data.noteDetail.receivedUsers.count() > 1
                this?.findItem(R.id.action_note_reply_all)?.run { isVisible = hasMultipleReceipt && box == inbox }

                // Exhaustive when: a new status needs a branch here. Only NORMAL and COMPLETED allow retrieve.
                val statusEditable =
                    when (activity.viewModel.data.noteDetail.status) {
                        PostState.NORMAL -> true
                        PostState.RESERVE -> false
                        PostState.COMPLETED -> true
                        PostState.CANCELED -> false
                        PostState.FAILED -> false
                        PostState.UNKNOWN -> false
                    }

                // Within the sent folder, cancel shows when enabled and delete when not; any other
                // folder always shows delete.
                this?.findItem(R.id.action_note_cancel)?.run { isVisible = box == sent && enabled }
                this?.findItem(R.id.action_note_delete)?.run { isVisible = box != sent || !enabled }
                // Retrieve also needs the build flag, a NORMAL or COMPLETED status, and no
                // highlight.
                this?.findItem(R.id.action_note_retrieve)?.run { isVisible = box == sent && (BuildConfig.ENABLE_NOTE_RETRIEVE && statusEditable && !highlighted) }
                this?.findItem(R.id.action_note_resend)?.run { isVisible = box == sent && !enabled && !highlighted }
            }
        }
    }
}
