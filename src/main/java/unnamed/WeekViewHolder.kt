/*
 * Holds the views for one calendar week row. It keeps the title and subtitle views, found through
 * the adapter's view ids, and the day rows, plus slots for a selected start and end holder and
 * their callbacks.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.ui.CalendarAdapter

class WeekViewHolder constructor(adapter: CalendarAdapter, rootLayout: ViewGroup, weekHolders: List<DayRow>, initialStart: ViewHolderFactory<ViewHolderBase2>?, initialEnd: ViewHolderFactory<ViewHolderBase2>?) :
    RecyclerView.ViewHolder(rootLayout) {
    /**
     * findViewById returns null when rootLayout has no view with this id.
     */
    val titleView = rootLayout.findViewById<View>(adapter.titleViewId)
    val subtitleView = rootLayout.findViewById<View>(adapter.subtitleViewId)
    val weekHolders: List<DayRow>
    /**
     * Both selections start as null, and nothing in this class assigns them later.
     */
    var selectedStart: ViewHolderBase2? = null
    var selectedEnd: ViewHolderBase2? = null
    var startCallback: ViewHolderFactory<ViewHolderBase2>?
    var endCallback: ViewHolderFactory<ViewHolderBase2>?

    init {
        this.weekHolders = weekHolders
        // Both callbacks start unset; initialStart and initialEnd are not stored.
        startCallback = null
        endCallback = null
    }
}
