package unnamed

import android.view.View

/**
 * Forwards clicks to the owner's onCheckClick; does nothing when it is null.
 */
class ClickDelegate(private val owner: VoteDetailItemView) : View.OnClickListener {

    // The callback receives the item view itself, not the clicked child view.
    override fun onClick(view: View) {
        owner.onCheckClick?.invoke(owner)
    }
}
