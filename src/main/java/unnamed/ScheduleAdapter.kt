package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/**
 * onScheduleClicked receives the absolute adapter position read at click time, which can be
 * RecyclerView.NO_POSITION (-1) if the holder has lost its row.
 */
class ScheduleAdapter(val onScheduleClicked: (Int) -> Unit) :
    RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {

    /**
     * Assigning a new list sends no notify call, so the view redraws only after one of the
     * adapter's notify methods is called.
     */
    var items: List<ScheduleItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These numbers must match what getItemViewType returns, because any other view type
        // throws here.
        return when (viewType) {
            0 -> {
                val binding = ItemScheduleAlldayBinding.inflate(inflater, parent, false)
                AllDayViewHolder(binding)
            }
            1 -> {
                val binding = ItemScheduleContinueBinding.inflate(inflater, parent, false)
                ContinueViewHolder(binding)
            }
            2 -> {
                val binding = ItemScheduleTodayBinding.inflate(inflater, parent, false)
                TodayViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Illegal schedule view type")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Exhaustive over TodoScheduleType, so a new type fails to compile until mapped here and in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].type) {
        TodoScheduleType.ALLDAY -> 0
        TodoScheduleType.CONTINUE -> 1
        TodoScheduleType.TODAY -> 2
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Views are found by id on the inflated root, so every layout must contain scheduleRootView,
     * scheduleTitle and schedulePlace, or the non-null properties fail when the holder is created.
     */
    open inner class ScheduleViewHolder(view: ViewBinding) :
        RecyclerView.ViewHolder(view.root) {
        val rootView: CardView = itemView.findViewById(R.id.scheduleRootView)
        val titleView: TextView = itemView.findViewById(R.id.scheduleTitle)
        val placeView: TextView = itemView.findViewById(R.id.schedulePlace)

        /**
         * The listener is set once per holder, and the position is read at click time, so a
         * recycled holder reports its current row.
         */
        init {
            rootView.setOnClickListener {
                onScheduleClicked(absoluteAdapterPosition)
            }
        }

        open fun bind(item: ScheduleItem) {
            titleView.setViewString(item.title)
            placeView.text = item.place
        }
    }

    inner class AllDayViewHolder(val binding: ItemScheduleAlldayBinding) :
        ScheduleViewHolder(binding) {
        override fun bind(item: ScheduleItem) {
            super.bind(item)
            // typeColor and textColor are color resource ids, resolved against the item view's
            // context.
            this.binding.scheduleRootView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, item.typeColor))
            val textColor = ContextCompat.getColor(itemView.context, item.textColor)
            binding.schedulePlace.setTextColor(textColor)
            binding.scheduleTitle.setTextColor(textColor)
        }
    }

    inner class TodayViewHolder(val binding: ItemScheduleTodayBinding) :
        ScheduleViewHolder(binding) {
        override fun bind(item: ScheduleItem) {
            super.bind(item)
            binding.scheduleStartDate.text = item.date
            // Today rows tint the scheduleBelonging view with the type color instead of coloring
            // the card background.
            binding.scheduleBelonging.setColorFilter(ContextCompat.getColor(itemView.context, item.typeColor))
            val textColor = ContextCompat.getColor(itemView.context, item.textColor)
            binding.schedulePlace.setTextColor(textColor)
            binding.scheduleStartDate.setTextColor(textColor)
            binding.scheduleTitle.setTextColor(textColor)
        }
    }

    inner class ContinueViewHolder(val binding: ItemScheduleContinueBinding) :
        ScheduleViewHolder(binding) {
        override fun bind(item: ScheduleItem) {
            super.bind(item)
            binding.scheduleRootView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, item.typeColor))
            // When a date is present, isEndDay must not be null. True shows the date only in
            // scheduleEndDate, and false shows it only in scheduleStartDate and hides
            // scheduleEndDate.
            if (item.date != null) {
                if (item.isEndDay == true) {
                    binding.scheduleEndDate.text = item.date
                } else {
                    binding.scheduleStartDate.text = item.date
                }
                binding.scheduleStartDate.isGone = item.isEndDay!!
                binding.scheduleEndDate.isGone = !item.isEndDay!!
            } else {
                // With no date, both date fields are hidden and isEndDay is never read.
                binding.scheduleStartDate.isGone = true
                binding.scheduleEndDate.isGone = true
            }

            // The text color is applied to all four text fields, including any date field that is
            // hidden.
            val textColor = ContextCompat.getColor(itemView.context, item.textColor)
            binding.scheduleStartDate.setTextColor(textColor)
            binding.scheduleEndDate.setTextColor(textColor)
            binding.schedulePlace.setTextColor(textColor)
            binding.scheduleTitle.setTextColor(textColor)
        }
    }
}
