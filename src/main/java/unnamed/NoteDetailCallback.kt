/*
 * LiveData observer that passes non-null note details to the activity and ignores nulls.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity

class NoteDetailCallback(val activity: NoteDetailActivity) : Observer<NoteDetailData?>{
    override fun onChanged(t: NoteDetailData?) {
        t?.let{ NoteDetailActivity.updateDetail(activity, t)}
    }
}
