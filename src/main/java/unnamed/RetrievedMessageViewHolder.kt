/*
 * Binds a retrieved own-message cell by filling its time and read-count text views from a
 * RetrieveSelfViewModel.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.peltavex.teamup.rnc.R

class RetrievedMessageViewHolder(view: View):
    BaseViewHolder<Any>(view){

    private val selfTimeView: TextView =
        view.findViewById<View>(R.id.chat_cell_retrieved_message_self_time) as TextView
    private val selfCountView: TextView =
        view.findViewById<View>(R.id.chat_cell_retrieved_message_self_count) as TextView

    override fun bind(item: Any) {
        // Any other item type throws ClassCastException here.
        val locItem = item as RetrieveSelfViewModel
        selfTimeView.text = locItem.created
        selfCountView.text = locItem.readCount
    }
}
