/*
 * Shows the vote search results: setItems swaps in the whole list, each row gets a
 * VoteListItemBinding, and binding fills the row's texts and click listener. The listener reaches
 * this adapter through the holder's outer and calls onItemClick, which passes the view's context
 * and the item's seq to the launcher given at construction.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import com.peltavex.teamup.rnc.R

/** The vote search results: each vote's title and times; a click opens the vote ([onItemClick]). */
class VoteSearchAdapter(private val launcher: (Context, Long) -> Unit) :
    RecyclerView.Adapter<VoteSearchAdapter.ItemViewHolder>() {

    private var items: List<VoteSearchItemViewModel> = emptyList()

    inner class ItemViewHolder(val binding: VoteListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // Exposes the enclosing adapter to VoteSearchItemClickListener, which holds only the
        // holder.
        val outer: VoteSearchAdapter get() = this@VoteSearchAdapter
    }

    fun setItems(items: List<VoteSearchItemViewModel>) {
        this.items = items
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    fun onItemClick(context: Context, voteId: Long) = launcher(context, voteId)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(VoteListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        val format = SimpleDateFormat(context.getString(R.string.vote_list_item_date_format))
        holder.binding.voteListItemTitle.text = item.title
        holder.binding.voteListItemCreated.text =
            context.getString(R.string.vote_created_prefix, format.format(Date(item.created * 1000L)))
        holder.binding.voteListItemEndTime.text =
            context.getString(R.string.vote_end_time_prefix, format.format(Date(item.endTime * 1000L)))
        holder.binding.voteListItemIsParticipation.text =
            context.getString(if (item.isParticipate) R.string.participation else R.string.vote_not_participate)
        // A new listener on each bind, so a recycled row opens the item it now shows.
        holder.binding.root.setOnClickListener(VoteSearchItemClickListener(holder, item))
    }
}
