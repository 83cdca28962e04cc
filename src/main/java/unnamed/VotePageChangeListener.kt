/*
 * Mirrors the ViewPager2 selection into the activity's position repository, so each selected page
 * index updates currentPosition.
 */
package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.peltavex.teamup.ui.vote.box.VoteBoxActivity

class VotePageChangeListener(private val activity: VoteBoxActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.positionRepository.currentPosition.updateValue(position)
    }
}
