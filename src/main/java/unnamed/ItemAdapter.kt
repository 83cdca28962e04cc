package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the items of a paged list, each in the binder's layout and bound by the binder; the
 * differ decides which rows change when a page arrives.
 */
class ItemAdapter<T : ViewModelBase>(
    private val binder: ItemBinder<T>,
    private val differ: ItemDiffer<T>
) : PagingAdapter<T, ItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** The list shown; null until the first list is set. */
    var pagingList: PagedList<T>? = null
        set(value) {
            field = value
            if (value != null) currentPagingList = value
        }

    override val diffCallback = object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = differ.areItemsTheSame(oldItem, newItem)

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = differ.areContentsTheSame(oldItem, newItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(binder.layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        binder.bindView(holder.itemView, items[position])
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        binder.bindView(holder.itemView, items[position])
    }
}
