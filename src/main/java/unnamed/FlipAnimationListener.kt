package unnamed

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.peltavex.teamup.rnc.R

/**
 * At the end of the first half of a user row's flip, records the row's action, hides the front,
 * shows the back with its action button and plays the second half on it.
 */
class FlipAnimationListener(
    private val adapter: UserListAdapter,
    private val holder: UserListAdapter.UserHolder,
    private val context: Context,
    private val action: UserListAdapter.BookmarkAction,
    private val item: UserGroupItem.GroupUser
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        adapter.userActions[item.index] = action
        holder.itemView.findViewById<LinearLayout>(R.id.organization_user_item_frontlayout).visibility = View.INVISIBLE
        val backLayout = holder.itemView.findViewById<RelativeLayout>(R.id.organization_user_item_backlayout)
        backLayout.visibility = View.VISIBLE
        backLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.flip_from_middle))
    }
}
