/*
 * Gives a notification row's views behind one interface. The holder reads the title, time and
 * delete views as properties, and the layers, buttons and thumbnail through methods. Views answers
 * both kinds from fields it fills when it is built.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.rnc.R

/** The views of one notification row (noti_item.xml, noti_todo.xml) that NotiViewHolder fills. */
interface NotiViewInterface {
    val title: TextView
    val time: TextView
    val delete: View
    fun frontLayer(): View
    fun backLayer(): View
    fun confirmButton(): View
    fun moreButton(): View
    fun thumbImage(): ImageView

    /** Looks the views up in a row's root once. */
    class Views(root: View) : NotiViewInterface {
        /**
         * Every lookup runs once, in the constructor. The accessors below only return the stored
         * views, so a holder can call them on each bind without searching the tree again.
         */
        override val title: TextView = root.findViewById(R.id.noti_title)
        override val time: TextView = root.findViewById(R.id.noti_time)
        override val delete: View = root.findViewById(R.id.noti_delete)
        private val front: View = root.findViewById(R.id.noti_front_layer)
        private val back: View = root.findViewById(R.id.noti_back_layer)
        private val confirm: View = root.findViewById(R.id.noti_confirm)
        private val more: View = root.findViewById(R.id.noti_more)
        private val thumb: ImageView = root.findViewById(R.id.noti_thumb)

        override fun frontLayer() = front
        override fun backLayer() = back
        override fun confirmButton() = confirm
        override fun moreButton() = more
        override fun thumbImage() = thumb
    }
}
