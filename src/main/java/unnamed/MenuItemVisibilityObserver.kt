package unnamed

import android.view.MenuItem

/** Shows or hides a menu item as the observed flag changes. */
class MenuItemVisibilityObserver(private val item: MenuItem?) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        item?.isVisible = visible
    }
}
