/*
 * Forwards a click on a view to the activity as a selection of the stored menu item.
 */
package unnamed

import android.app.Activity
import android.view.MenuItem
import android.view.View

class MenuItemClickListener(
    val item: MenuItem,
    val activity: Activity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onOptionsItemSelected(item)
    }
}
