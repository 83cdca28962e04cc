/*
 * Click listener that finishes the public feed group activity, whichever view was clicked.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity

class PublicFeedGroupCloseListener(private val activity: PublicFeedGroupActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
