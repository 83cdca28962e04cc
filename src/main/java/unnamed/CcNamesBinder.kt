/*
 * Observer that fills the ccNames view from a recipients result: the joined cc names when any
 * exist, otherwise the note_cc_desc text.
 */
package unnamed

import android.widget.TextView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.NotePostActivity
import androidx.lifecycle.Observer

class CcNamesBinder<T>(val activity: NotePostActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // value must be a NoteRecipientsResult; anything else, null included, makes the cast
        // throw.
        val recipients = (value as NoteRecipientsResult).data.recipients
        val ccHelper = activity.ccHelper
        val ccList = recipients.ccList
        if (ccList.isNotEmpty()) {
            val ccNames = ccHelper.activity.findViewById<TextView>(R.id.ccNames)
            ccNames.text = ccHelper.joinCcNames(ccList)
        } else {
            val ccNames = ccHelper.activity.findViewById<TextView>(R.id.ccNames)
            ccNames.setText(R.string.note_cc_desc)
        }
    }
}
