package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.peltavex.teamup.data.model.TagUserInfo
import com.peltavex.teamup.rnc.R

/**
 * The users an "@" tag can name, for the tag list under the editor of a post or reply. The owner
 * fills items and sets keyword (the typed name, highlighted in each row) before notifying.
 */
class UserTagAdapter(private val context: Context, @JvmField val items: List<TagUserInfo>) : BaseAdapter() {
    @JvmField var keyword: String? = null

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): TagUserInfo = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.tag_user_item_layout, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.tag_user_name).text =
            if (TextUtils.isEmpty(keyword)) item.name else ViewUtils.highlight(context, item.name, keyword)
        view.findViewById<TextView>(R.id.tag_user_position).text = item.memo
        return view
    }
}
