/*
 * Holds a person row's views, each found once per holder, and reports row taps by adapter
 * position.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R

/**
 * The views of a person row (layout people_list_item); a click on the row goes to listener with
 * the row's position.
 */
class PeopleViewHolder(itemView: View, listener: PeopleViewHolderListener) : RecyclerView.ViewHolder(itemView) {

    interface PeopleViewHolderListener {
        fun onItemClick(position: Int)
    }

    /**
     * These lookups run once when the holder is made; a layout lacking any of the ids fails
     * construction, since every field is non-null.
     */
    val thumbnail: JRCircleImageView = itemView.findViewById(R.id.people_list_item_thumbnail)
    val nameText: TextView = itemView.findViewById(R.id.people_list_item_name)
    val departmentText: TextView = itemView.findViewById(R.id.people_list_item_department)
    val positionText: TextView = itemView.findViewById(R.id.people_list_item_position)
    val statusText: TextView = itemView.findViewById(R.id.people_list_item_status)
    val isAdmin: View = itemView.findViewById(R.id.people_list_item_admin)
    val isMe: View = itemView.findViewById(R.id.people_list_item_me)
    val dutyText: TextView = itemView.findViewById(R.id.people_list_item_duty)

    init {
        // The position is read at tap time, so it follows later moves; it is
        // RecyclerView.NO_POSITION (-1) while the holder has no position.
        itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
    }
}
