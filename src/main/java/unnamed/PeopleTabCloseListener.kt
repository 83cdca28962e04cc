/*
 * Click listener that closes the people tab screen by finishing its activity.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.people.PeopleTabActivity

class PeopleTabCloseListener(private val activity: PeopleTabActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
