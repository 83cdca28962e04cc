/*
 * Binds each new paged list of file search results to the activity's adapter, starts loading from
 * the first item and hides the empty-results label.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.filecollection.search.SearchFileActivity

class SearchFileResultsHandler(val activity: SearchFileActivity) : Function1<PagedReadOnlyList<SearchFileModel>, Unit> {
    override fun invoke(pagingList: PagedReadOnlyList<SearchFileModel>) {
        val adapter = activity.adapter

        // The old list is detached first so that it stops notifying the adapter once it is
        // replaced.
        adapter.currentPagingList?.observer = null
        adapter.currentPagingList = pagingList
        pagingList.observer = adapter

        if (pagingList.placeholdersEnabled) {
            adapter.applyDiffUpdates()
        }

        pagingList.loadAround(0)

        val emptyView = activity.findViewById<TextView>(R.id.fileSearchEmpty)
        emptyView.visibility = View.GONE
    }
}
