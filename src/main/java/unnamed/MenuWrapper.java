/*
 * Wraps MenuItemAdapter items in WrappedMenuItem and SubMenuAdapter submenus in WrappedSubMenu,
 * all built with the stored context. Each kind has its own ma cache, keyed by the adapter and
 * created on first use, so repeated lookups for the same adapter return the same wrapper instance.
 * Other MenuItem and SubMenu objects are returned as given and never cached.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapper {

    public final Context context;
    /**
     * Stays null until the first MenuItemAdapter is wrapped; subMenuCache works the same way for
     * submenus.
     */
    public ma<MenuItemAdapter, MenuItem> menuItemCache;
    public ma<SubMenuAdapter, SubMenu> subMenuCache;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem getMenuItemWrapper(final MenuItem menuItem) {
        if (menuItem instanceof MenuItemAdapter) {
            final MenuItemAdapter menuItemAdapter = (MenuItemAdapter) menuItem;
            if (menuItemCache == null) {
                menuItemCache = new ma<>();
            }
            MenuItem menuItemWrapper = menuItemCache.getOrDefault(menuItem, null);
            // On a miss, a new wrapper is built and stored under the adapter, so a second call
            // with the same item returns this same object.
            if (menuItemWrapper == null) {
                menuItemWrapper = new WrappedMenuItem(context, menuItemAdapter);
                menuItemCache.put(menuItemAdapter, menuItemWrapper);
            }
            return menuItemWrapper;
        }
        // An item that is not a MenuItemAdapter is returned unchanged and does not touch the
        // cache.
        return menuItem;
    }

    public final SubMenu getSubMenuWrapper(final SubMenu subMenu) {
        if (subMenu instanceof SubMenuAdapter) {
            final SubMenuAdapter subMenuAdapter = (SubMenuAdapter) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new ma<>();
            }
            // A lookup by the adapter itself, as for menu items, so each SubMenuAdapter gets at
            // most one wrapper per cache.
            SubMenu subMenuWrapper = subMenuCache.get(subMenuAdapter);
            if (subMenuWrapper == null) {
                subMenuWrapper = new WrappedSubMenu(context, subMenuAdapter);
                subMenuCache.put(subMenuAdapter, subMenuWrapper);
            }
            return subMenuWrapper;
        }
        return subMenu;
    }
}
