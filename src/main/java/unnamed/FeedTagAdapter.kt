package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.peltavex.teamup.rnc.R

/**
 * The posts a "#" tag can point at, for the tag list under the editor of a post or reply. The
 * owner fills items and sets keyword (the typed number, highlighted in each row) before notifying.
 */
class FeedTagAdapter(private val context: Context, @JvmField val items: List<ListItem>) : BaseAdapter() {
    @JvmField var keyword: String? = null

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ListItem = items[position]

    override fun getItemId(position: Int): Long = items[position].feed.id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.tag_feed_item_layout, parent, false)
        val item = items[position]
        val number = "#${item.feed.number}"
        view.findViewById<TextView>(R.id.tag_feed_item_number).text =
            if (TextUtils.isEmpty(keyword)) number else ViewUtils.highlight(context, number, "#$keyword")
        view.findViewById<TextView>(R.id.tag_feed_item_name).text = item.userName
        view.findViewById<TextView>(R.id.tag_feed_item_groupname).text = item.department
        view.findViewById<TextView>(R.id.tag_feed_item_content).text = item.feed.content
        return view
    }
}
