/*
 * Hands each search result item to the activity's showSearchResult for display.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileActivity

class SearchFileResultHandler3(val activity: SearchFileActivity) : (SearchFileItem) -> Unit {
    override fun invoke(item: SearchFileItem) {
        with(activity){
            showSearchResult(item)
        }
    }
}
