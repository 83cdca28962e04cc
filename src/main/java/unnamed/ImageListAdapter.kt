/*
 * RecyclerView adapter that shows each element of items in an item_simple_image row. It loads each
 * element into the row's image view with Glide and reports clicks to an optional listener. Each
 * element is passed to Glide's load unchanged.
 */
package unnamed

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R

class ImageListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnItemClickListener<T>? = null
    /**
     * Assigning a new list does not notify the adapter, so the caller must call a notify method
     * for rows to refresh.
     */
    var items: List<T> = emptyList()

    override fun getItemCount(): Int = items.size

    interface OnItemClickListener<T> {
        fun onClick(item: T)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ImageViewHolder
        // The lambda reads items[position] at click time, so if items changes after binding, the
        // click reports whatever now sits at that index.
        holder.itemView.setOnClickListener { listener?.onClick(items[position]) }
        Glide.with(holder.itemView.context)
            .load(items[position])
            .into(holder.itemView.findViewById<ImageView>(R.id.image))
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_simple_image, parent, false)
        return ImageViewHolder(view)
    }
}
