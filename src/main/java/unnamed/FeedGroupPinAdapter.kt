/*
 * Lists feed group pins for an AdapterView. Callers fill the public items list. Each row shows a
 * pin's content, and the shared click listener is attached to the row's container, which holds
 * that pin as its tag.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.peltavex.teamup.data.model.FeedGroupPin
import com.peltavex.teamup.rnc.R

class FeedGroupPinAdapter(
    private val context: Context,
    private val clickListener: View.OnClickListener
) : BaseAdapter() {
    @JvmField val items = mutableListOf<FeedGroupPin>()

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so item ids cannot tell pins apart.
        return 0
    }

    override fun getItem(position: Int): Any? {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(index: Int, convertView: View?, parent: ViewGroup?): View {
        val convertView = LayoutInflater.from(context).inflate(R.layout.item_group_feed_pin, null)

        val container = convertView.findViewById<ViewGroup>(R.id.item_group_feed_pin_container)
        val pinTitle = convertView.findViewById<TextView>(R.id.pinTitle)

        val pin = items[index]
        // With the pin stored as the container's tag, the one listener shared by all rows can find
        // the pin that belongs to the clicked view.
        container.tag = pin
        container.setOnClickListener(clickListener)
        pinTitle.text = pin.content

        return convertView
    }

}
