/*
 * RecyclerView adapter for vote search results that diffs submitted lists with DIFF_CALLBACK. Each
 * row binds the vote title, the created and end times, and a participation label with its colour.
 * Each row also gets a click listener built from the holder and the item.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import java.text.SimpleDateFormat
import java.util.Date

class VoteListAdapter(
    val onVoteClick: (voteId: Long) -> Unit
) : ListAdapter<VoteSearchItemViewModel, VoteListAdapter.VoteViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Both checks use equals, so an item unequal to its old version is treated as removed and
         * re-inserted instead of updated in place.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VoteSearchItemViewModel>() {
            override fun areItemsTheSame(
                oldItem: VoteSearchItemViewModel,
                newItem: VoteSearchItemViewModel
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: VoteSearchItemViewModel,
                newItem: VoteSearchItemViewModel
            ) = oldItem == newItem
        }
    }

    inner class VoteViewHolder(
        val binding: VoteListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val adapter: VoteListAdapter get() = this@VoteListAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VoteViewHolder(VoteListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VoteViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.voteListItemTitle.text = item.title
        // Timestamps are stored in seconds
        holder.binding.voteListItemCreated.text = holder.itemView.context.getString(
            R.string.vote_created_prefix,
            SimpleDateFormat(
                holder.itemView.context.getString(R.string.vote_list_item_date_format)
            ).format(Date(item.created * 1000L))
        )
        // endTime is also in seconds and is multiplied by 1000 for the milliseconds Date expects,
        // so 90 becomes Date(90000). A new SimpleDateFormat is built from the localized pattern
        // for each field on every bind.
        holder.binding.voteListItemEndTime.text = holder.itemView.context.getString(
            R.string.vote_end_time_prefix,
            SimpleDateFormat(
                holder.itemView.context.getString(R.string.vote_list_item_date_format)
            ).format(Date(item.endTime * 1000L))
        )
        holder.binding.voteListItemIsParticipation.text = holder.itemView.context.getString(
            if (item.isParticipate) R.string.participation
            else R.string.vote_not_participate
        )
        // Rows the user participated in use plain black text. Other rows take the theme's
        // colorPrimary, resolved from the item view's context.
        holder.binding.voteListItemIsParticipation.setTextColor(
            if (item.isParticipate) ContextCompat.getColor(
                holder.itemView.context,
                android.R.color.black
            ) else holder.itemView.context.getColorFromAttr(R.attr.colorPrimary)
        )
        // A fresh listener is set on each bind, so a recycled row reports the vote now bound to
        // it.
        holder.binding.root.setOnClickListener(DetailClickListener(holder, item))
    }
}

/** A vote box click handler called as a click listener is: with the clicked vote's id (DetailClickListener). */
fun ((voteId: Long) -> Unit).onItemClick(voteId: Long) = invoke(voteId)
