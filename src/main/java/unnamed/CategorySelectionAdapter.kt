/*
 * Shows selectable categories in a RecyclerView, with one inflated history menu row per entry.
 * Callers fill the public items list, and the adapter reads it by position on bind. Each row
 * forwards a click, with its category, to the callback given at construction.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.filecollection.search.adapter.CategorySelectionView
import kotlinx.android.synthetic.main.history_menu_item.view.*

class CategorySelectionAdapter(
    private val itemClickCallback: (CategorySelectionView.Category) -> Unit
) : RecyclerView.Adapter<CategorySelectionAdapter.CategoryViewHolder>() {

    // Entries are read directly by position. After changing this list the caller must notify the
    // adapter, because nothing here does so.
    val items = ArrayList<CategorySelectionView.Category>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position], itemClickCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.history_menu_item, parent, false
        )
        return CategoryViewHolder(view)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: CategorySelectionView.Category, itemClickCallback: (CategorySelectionView.Category) -> Unit) {
            with(itemView) {
                history_menu_title.text = item.title
                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout stays
                // the same whether or not a row is checked.
                history_menu_check.visibility = if (item.checked) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                // A new listener is set on each bind. It replaces the listener from the previous
                // item when the holder is recycled.
                setOnClickListener(CategoryClickListener(item, itemClickCallback))
            }
        }

    }
}
