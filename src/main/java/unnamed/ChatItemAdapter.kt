/*
 * Shows chat buttons in a RecyclerView, one inflated item view per button, and reports taps to the
 * given listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R

class ChatItemAdapter(
        private val clickListener: (ChatButtonBase) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField var items: List<ChatButtonBase> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as ItemViewHolder).itemView.let {
            // The label is set only when the inflated root view is a TextView.
            if (it is TextView)
                it.setText(item.buttonText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_scroll_button, parent, false)
        val viewHolder = ItemViewHolder(itemView)
        // The item is looked up at click time from the holder's current position, not captured at
        // creation.
        itemView.setOnClickListener { clickListener(items[viewHolder.adapterPosition]) }
        return viewHolder
    }

}
