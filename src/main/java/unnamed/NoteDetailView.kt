/*
 * Gathers what the note detail screen needs to render a note and keeps the listener that receives
 * edit and delete requests. Image loading and view lookups both go through the owning activity.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity
import java.text.SimpleDateFormat
import java.util.Locale

class NoteDetailView(
    activity: NoteDetailActivity,
    val contract: NoteDetailListener
) : NoteDetailComponent(activity) {

    interface NoteDetailListener {
        fun onEdit()
        fun onDelete()
    }

    /**
     * Created on first access, so Glide is bound to the activity only when something first uses
     * it.
     */
    val glide: RequestManager by lazy { Glide.with(activity) }
    /**
     * Formats as year-month-day followed by 24-hour time to the minute, in the device's default
     * locale.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    var content: String = ""

    /**
     * The casts are unchecked, so these ids must refer to AppCompatTextView views or a
     * ClassCastException is thrown.
     */
    fun getReadCountView() = activity.findCachedViewById(R.id.noteDetailReadCount) as AppCompatTextView
    fun getStatusView() = activity.findCachedViewById(R.id.noteDetailStatus) as AppCompatTextView
}
