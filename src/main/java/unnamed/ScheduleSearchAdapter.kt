/*
 * Binds ScheduleSearchItem results into item_schedule_search rows. Each row shows the title and
 * date specs, the writer's name and a marker tinted with the item's colour. The caller fills the
 * public items list and has to notify the adapter after changing it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R

/** The results of the schedule search; a tap on a row hands its position to onItemClick. */
class ScheduleSearchAdapter(private val onItemClick: (Int) -> Unit) :
    RecyclerView.Adapter<ScheduleSearchAdapter.ResultHolder>() {

    val items: MutableList<ScheduleSearchItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder =
        ResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_search, parent, false))

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        val item = items[position]
        holder.title.setViewString(item.title)
        holder.date.setViewString(item.date)
        holder.writer.text = item.name
        // colorRes is a colour resource id, and it is resolved against the row's context on every
        // bind.
        holder.color.setColorFilter(ContextCompat.getColor(holder.itemView.context, item.colorRes))
        // adapterPosition is read when the tap happens, not when the row is bound, so a row that
        // has moved reports where it is now. During a layout change it can be
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener { onItemClick(holder.adapterPosition) }
    }

    class ResultHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.scheduleTitle)
        val date: TextView = view.findViewById(R.id.scheduleDate)
        val writer: TextView = view.findViewById(R.id.scheduleWriter)
        val color: ImageView = view.findViewById(R.id.scheduleColorIcon)
    }
}
