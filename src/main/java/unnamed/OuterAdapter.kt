/*
 * Joins several list adapters into one adapter, each under a text header. Every position-based
 * call first maps the flat position to a section and an inner position through locate. It then
 * answers from the header title or forwards to that section's adapter. View types are offset per
 * section, so headers and each section's rows are recycled apart.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.BaseAdapter
import android.widget.ListAdapter
import android.widget.TextView

/**
 * A list made of titled sections: each section is a header row followed by the rows of its own
 * adapter. Headers cannot be clicked; an item position maps to its section adapter's item.
 */
class OuterAdapter(private val context: Context) : BaseAdapter() {

    private val sections = mutableListOf<Pair<String, Adapter>>()

    fun addSection(title: String, adapter: Adapter) {
        sections.add(title to adapter)
        notifyDataSetChanged()
    }

    /**
     * Each section counts its adapter's rows plus one header. With no sections the count is 0.
     */
    override fun getCount(): Int = sections.sumOf { it.second.count + 1 }

    /** The section of a position, and the position inside it (-1 for the header). */
    private fun locate(position: Int): Pair<Int, Int> {
        // With sections of 2 and 3 items, position 3 subtracts 3 for section 0 and lands on
        // section 1's header (1, -1). Position 5 leaves 2 after section 0 and maps to (1, 1).
        var rest = position
        sections.forEachIndexed { index, (_, adapter) ->
            if (rest == 0) return index to -1
            if (rest <= adapter.count) return index to rest - 1
            rest -= adapter.count + 1
        }
        throw IndexOutOfBoundsException("position $position")
    }

    override fun getItem(position: Int): Any? {
        val (section, inner) = locate(position)
        return if (inner < 0) sections[section].first else sections[section].second.getItem(inner)
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun areAllItemsEnabled(): Boolean = false

    override fun isEnabled(position: Int): Boolean {
        val (section, inner) = locate(position)
        val adapter = sections[section].second
        // Header rows are never enabled. An inner adapter that is not a ListAdapter has no
        // isEnabled, so its rows count as enabled.
        return inner >= 0 && (adapter !is ListAdapter || adapter.isEnabled(inner))
    }

    /**
     * Type 0 is reserved for headers. Each section then takes a block as wide as its adapter's
     * type count.
     */
    override fun getViewTypeCount(): Int = 1 + sections.sumOf { it.second.viewTypeCount }

    override fun getItemViewType(position: Int): Int {
        val (section, inner) = locate(position)
        if (inner < 0) return 0
        // For sections with 1 and 2 types, an item of section 1 whose inner type is 1 becomes 1 +
        // 1 + 1 = 3.
        val before = sections.take(section).sumOf { it.second.viewTypeCount }
        return 1 + before + sections[section].second.getItemViewType(inner)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val (section, inner) = locate(position)
        if (inner >= 0) return sections[section].second.getView(inner, convertView, parent)
        // Type 0 belongs to headers alone, so a recycled convertView here is a TextView this
        // method built earlier. Padding is applied only when a new header is created.
        val header = convertView as? TextView ?: TextView(context).apply {
            val padding = ViewUtils.dpToPx(context, 16)
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        header.text = sections[section].first
        return header
    }
}
