package unnamed

import com.google.android.material.tabs.TabLayout

/** Styles the feed group tabs as the selection moves between them. */
class TabSelectedListener(private val fragment: FeedGroupTabFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.setTabStyle(tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        fragment.setTabStyle(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
