package unnamed

import android.view.View

/** A tap on the profile image of a retrieved message opens the sender's profile. */
class RetrievedMessageClickAction(private val owner: RetrievedMessageViewHolder2, private val item: RetrieveViewModel) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onClickListener.onProfileClick(item.userIndex)
    }
}
