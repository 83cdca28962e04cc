/*
 * Binds a notification row that has a front layer and a back layer, and routes its clicks to the
 * delegated NotiListener. Clicks on the front layer and on the confirm, delete and more buttons
 * each go through a NotiClickListener, whose mode picks the callback; a long click plays a flip
 * animation. bind fills in the title, time, avatar and read colour, and shows exactly one of the
 * two layers, chosen by item.isLongClicked.
 */
package unnamed

import android.view.View
import android.view.animation.AnimationUtils
import com.peltavex.teamup.rnc.R
import com.bumptech.glide.Glide

open class NotiViewHolder(val notiListener : NotiListener, val notiViewInterface : NotiViewInterface, itemView: View) :
    BaseViewHolder2(itemView), NotiViewInterface by notiViewInterface, NotiListener by notiListener {

    init {
        frontLayer().setOnClickListener(NotiClickListener(0, this))

        // Starts the flip-to-middle animation; its listener is handed the flip-from-middle
        // animation, which in turn gets the position read at long-click time. Returning true
        // consumes the long click.
        frontLayer().setOnLongClickListener {
            val context = this@NotiViewHolder
            val position = absoluteAdapterPosition

            val flipMiddleAnimation = AnimationUtils.loadAnimation(it.context, R.anim.flip_from_middle)
            flipMiddleAnimation.setAnimationListener(FlipFromMiddleListener(context, position))

            val flipFinishAnimation = AnimationUtils.loadAnimation(it.context, R.anim.flip_to_middle)
            flipFinishAnimation.setAnimationListener(FlipToMiddleListener(context, flipMiddleAnimation))
            frontLayer().startAnimation(flipFinishAnimation)
            true
        }

        confirmButton().setOnClickListener(NotiClickListener(1, this))
        delete.setOnClickListener(NotiClickListener(2, this))
        moreButton().setOnClickListener(NotiClickListener(3, this))
    }

    /**
     * Modes 0 to 3 map to item, confirm, delete and more clicks. The position is read at click
     * time, so it follows the row if it has moved.
     */
    class NotiClickListener(private val mode : Int, private val holder: NotiViewHolder) :
        View.OnClickListener{
        override fun onClick(v: View?) {
            when(mode) {
                0 -> {
                    holder.onItemClick(holder.absoluteAdapterPosition)
                }
                1 -> {
                    holder.onConfirmClick(holder.absoluteAdapterPosition)
                }
                2 -> {
                    holder.onDeleteClick(holder.absoluteAdapterPosition)
                }
                3 -> {
                    holder.onMoreClick(holder.absoluteAdapterPosition)
                }
                else -> throw NullPointerException()
            }
        }
    }

    override fun bind(item: NotiItem) {
        val context = itemView.context

        title.setViewString(item.title)
        time.text = item.created

        // An empty profile loads the default thumbnail directly; otherwise the URL is loaded, with
        // the default thumbnail as both placeholder and error image.
        if (item.userProfile.isEmpty()) {
            Glide.with(context)
                .load(R.drawable.colleague_thumb_default)
                .error(R.drawable.colleague_thumb_default)
                .circleCrop()
                .into(thumbImage())
        } else {
            Glide.with(context)
                .load(item.userProfile)
                .placeholder(R.drawable.colleague_thumb_default)
                .error(R.drawable.colleague_thumb_default)
                .circleCrop()
                .into(thumbImage())
        }

        if (item.status == NotificationStatus.READ) {
            frontLayer().setBackgroundColor(ColorUtils.getColor(context.resources, android.R.color.white))
        } else {
            frontLayer().setBackgroundColor(ColorUtils.getColor(context.resources, R.color._EDEDED))
        }

        // A long-clicked item shows only the back layer; any other item shows only the front
        // layer.
        frontLayer().visibility = if (item.isLongClicked) View.INVISIBLE else View.VISIBLE
        backLayer().visibility = if (!item.isLongClicked) View.INVISIBLE else View.VISIBLE
    }

}
