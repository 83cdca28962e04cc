/*
 * Applies paged loading states to a note list fragment. Every state first updates the error
 * display. Initial loading then shows the loading layout, and a finished load stops the
 * pull-to-refresh spinner and hides that layout. Other statuses change only the error display.
 */
package unnamed

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.NoteLoadingLayout
import androidx.lifecycle.Observer

class NoteListStateObserver(
    private val fragment: NoteListFragment<*>
): Observer<PagedState> {
    override fun onChanged(t: PagedState) {
        fragment.showLoadState(t.error)
        when(t.status) {
            ErrorStateValue.InitialLoading -> {
                (fragment.findCachedViewById(R.id.listNoteLoadingLayout) as NoteLoadingLayout)
                    .apply {
                        visibility = View.VISIBLE
                        showLoading()
                    }
            }
            ErrorStateValue.Finished -> {
                (fragment.findCachedViewById(R.id.listNoteSwipeRefresh) as SwipeRefreshLayout)
                    .isRefreshing = false
                (fragment.findCachedViewById(R.id.listNoteLoadingLayout) as NoteLoadingLayout)
                    .apply {
                        // GONE rather than INVISIBLE frees the layout's space once loading has
                        // finished.
                        visibility = View.GONE
                        showComplete()
                    }
            }
            else -> {}
        }
    }
}
