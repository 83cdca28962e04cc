/*
 * Adapts a fixed list of label and alert type pairs to a list, drawing each label in the
 * platform's one-line row.
 */
package unnamed

import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** The rows of FeedGroupSettingAlertActivity: each pair is a row's label and its alert type. */
class AlertTypeAdapter(private val context: Context, private val items: List<Pair<String, Int>>) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Pair<String, Int> = items[position]

    /**
     * The alert type doubles as the row id, so a click listener's id is the type itself: type 2
     * gives id 2.
     */
    override fun getItemId(position: Int): Long = items[position].second.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is reused when offered. simple_list_item_1's root is a TextView, which the
        // cast relies on.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        (view as TextView).text = items[position].first
        return view
    }
}
