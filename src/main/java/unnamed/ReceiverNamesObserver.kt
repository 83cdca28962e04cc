/*
 * When the invite state changes, sets the receiverNames text to the formatted selectable users if
 * there are any, and to the invite description otherwise. Each value must be a
 * NotePostInviteReceiverState, and receiverPresenter must not be null.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.NotePostActivity
import androidx.lifecycle.Observer

class ReceiverNamesObserver<T>(val activity: NotePostActivity) :
    Observer<T> {
    override fun onChanged(t: T) {
        val value = (t as NotePostInviteReceiverState).invited.selection.selectableUsers
        val presenter = activity.receiverPresenter
        if (!value.isEmpty()) {
            (presenter!!.activity.findViewById<View>(R.id.receiverNames) as TextView).setText(
                presenter.formatReceivers(value)
            )
            return
        }
        (presenter!!.activity.findViewById<View>(R.id.receiverNames) as TextView).setText(R.string.invite_desc)
    }
}
