/*
 * Callback that shows or hides the activity's organization header container for each Boolean it
 * gets; hiding uses GONE, so the header takes no layout space.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserActivity

internal class OrganizationHeaderVisibilityHandler(
    private val activity: SelectUserActivity
) : Function1<Boolean, Unit> {
    override fun invoke(isOrganizationViewVisible: Boolean) {
        activity.findViewById<LinearLayout>(R.id.organization_header_item_container).visibility = if (isOrganizationViewVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
