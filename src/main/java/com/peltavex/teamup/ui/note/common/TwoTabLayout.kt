/*
 * A two-tab selector view that stores the selected tab, sets the selected state on both containers
 * and both texts, and notifies registered TabClickListener instances unless a call is quiet. It is
 * also a ViewPager page change listener. When a page is selected, it clicks the matching
 * container, so a page change goes through the same click listener as a tap. Counts and labels are
 * set with separate methods.
 */
package com.peltavex.teamup.ui.note.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.peltavex.teamup.rnc.R
import kotlinx.android.synthetic.main.view_two_tab_selection.view.*
import unnamed.TwoTabClickListener

class TwoTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {
  enum class Tab { LEFT, RIGHT }

  var currentTab = Tab.LEFT
  /**
   * Duplicates are allowed, so a listener registered twice is notified twice, and
   * unregisterListener removes only one copy.
   */
  private val listeners = mutableListOf<TabClickListener>()

  init {
    View.inflate(context, R.layout.view_two_tab_selection, this)
    twoTabLeftContainer.setOnClickListener(TwoTabClickListener(0, this))
    twoTabRightContainer.setOnClickListener(TwoTabClickListener(1, this))
    // Properties initialise before this block, so currentTab is always LEFT here and the left
    // container is always clicked. No listener can be registered yet.
    if (currentTab == Tab.LEFT) twoTabLeftContainer.performClick()
    else twoTabRightContainer.performClick()
  }

  interface TabClickListener {
    fun onTabSelected(tab: Tab)
  }

  fun changeCounts(left: Int, right: Int) {
    twoTabLeftCount.text = left.toString()
    twoTabRightCount.text = right.toString()
    // A zero count hides its badge. Any other value, including a negative one, is shown.
    if (left == 0) twoTabLeftCount.visibility = View.GONE
    else twoTabLeftCount.visibility = View.VISIBLE
    if (right == 0) twoTabRightCount.visibility = View.GONE
    else twoTabRightCount.visibility = View.VISIBLE
  }

  fun changeTexts(left: String, right: String) {
    twoTabLeftText.text = left
    twoTabRightText.text = right
  }

  /**
   * With quiet set to true, currentTab and the views update but no listener is called.
   */
  fun select(tab: Tab, quiet: Boolean = false) {
    currentTab = tab
    twoTabLeftContainer.isSelected = tab == Tab.LEFT
    twoTabRightContainer.isSelected = tab == Tab.RIGHT
    twoTabLeftText.isSelected = tab == Tab.LEFT
    twoTabRightText.isSelected = tab == Tab.RIGHT
    if (!quiet) listeners.forEach { it.onTabSelected(tab) }
  }

  fun registerListener(listener: TabClickListener) {
    listeners.add(listener)
  }

  /**
   * Returns false if the listener was not registered.
   */
  fun unregisterListener(listener: TabClickListener): Boolean {
    return listeners.remove(listener)
  }

  override fun onPageScrollStateChanged(state: Int) { }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

  /**
   * Only positions 0 and 1 map to tabs, and other positions are ignored. The currentTab check
   * skips the click when the page already matches the selected tab.
   */
  override fun onPageSelected(position: Int) {
    if (position == 0 && currentTab != Tab.LEFT) twoTabLeftContainer.performClick()
    if (position == 1 && currentTab != Tab.RIGHT) twoTabRightContainer.performClick()
  }
}
