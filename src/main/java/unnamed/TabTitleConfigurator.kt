/*
 * Tab setup for a TabLayoutMediator that gives each tab the adapter's thumbnail view for its
 * position as its custom view.
 */
package unnamed

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabTitleConfigurator(private val tabProvider: EmoticonPagerAdapter) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = tabProvider.createThumbnail(position)
    }
}
