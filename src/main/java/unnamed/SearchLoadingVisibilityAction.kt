/*
 * Shows the search screen's loading view while the state reports loading, and hides it otherwise.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.filecollection.search.SearchFileActivity

class SearchLoadingVisibilityAction(
        private val activity: SearchFileActivity
) : (LoadingState) -> Unit {
    override fun invoke(state: LoadingState) {
        // INVISIBLE keeps the view's layout space, so the surrounding views do not shift.
        activity.findViewById<LinearLayout>(R.id.loadingView).visibility = when {
            state.loading -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }
}
