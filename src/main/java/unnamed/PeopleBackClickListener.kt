/*
 * Click listener that closes the given people activity by calling finish on any click.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.people.PeopleActivity

class PeopleBackClickListener(private val activity: PeopleActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
