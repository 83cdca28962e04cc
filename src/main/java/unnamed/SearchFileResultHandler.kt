/*
 * Forwards each selection state to SearchFileActivity.applyState together with the held activity.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileActivity

class SearchFileResultHandler(val activity: SearchFileActivity) : (SelectionState) -> Unit {

    override fun invoke(state: SelectionState) {
        SearchFileActivity.applyState(activity, state)
    }

}
