package unnamed

import android.view.ViewTreeObserver
import com.peltavex.teamup.custom.PagerSlidingTabStrip

/** Once the tabs are laid out, the strip marks the pager's current page and stops listening. */
class TabsLayoutListener(private val tabStrip: PagerSlidingTabStrip) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        tabStrip.viewTreeObserver.removeOnGlobalLayoutListener(this)
        tabStrip.currentPosition = tabStrip.viewPager?.currentItem ?: 0
        tabStrip.invalidate()
    }
}
