/*
 * Runs the second half of a card flip for one feed group item. When the first animation ends, the
 * front layout is hidden and the back layout is shown and rotated in. Once that rotation ends, the
 * adapter records this item as the swiped one and redraws every row.
 */
package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.peltavex.teamup.rnc.R

class FeedGroupFlipListener(
    val adapter: RecyclerFeedGroupAdapter,
    val binding: OrganizationFeedgroupItemBinding,
    val view: View,
    val index: Int,
    val id: Long
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        binding.organizationFeedgroupFrontLayout.visibility = View.GONE
        binding.organizationFeedgroupBackLayout.visibility = View.VISIBLE

        val rotation = AnimationUtils.loadAnimation(view.context, R.anim.flip_from_middle)
        rotation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Clearing first leaves this item's index and id as the only entry, dropping any
                // earlier one.
                adapter.swipedPositions.clear()
                adapter.swipedPositions.put(index, id)
                adapter.notifyDataSetChanged()
            }
        })
        binding.organizationFeedgroupBackLayout.startAnimation(rotation)
    }
}
