/*
 * Gives each tab the prebuilt view at the same position. The list must hold at least as many views
 * as there are tabs.
 */
package unnamed

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class TabViewConfigurator(private val tabViews: List<View>) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = tabViews[position]
    }
}
