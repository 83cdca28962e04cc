/*
 * Drives the main screen's drawer from the toolbar toggle and asks the main view model to reload
 * the drawer's badge counts each time the drawer finishes opening.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.peltavex.teamup.ui.main.MainViewActivity

/** The main screen's drawer toggle: opening the drawer loads its badge counts again. */
class DrawerToggle(
    private val mainView: MainViewActivity,
    host: Activity,
    drawer: DrawerLayout,
    toolbar: Toolbar,
    openRes: Int,
    closeRes: Int
) : ActionBarDrawerToggle(host, drawer, toolbar, openRes, closeRes) {
    override fun onDrawerOpened(drawerView: View) {
        // The base toggle's own open handling, which turns the toolbar icon to its open state,
        // runs before the reload.
        super.onDrawerOpened(drawerView)
        mainView.mainViewModel.refreshBadges()
    }
}
