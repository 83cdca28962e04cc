/*
 * Opens a date picker that starts at the vote item's current date. The chosen date is written back
 * to the item's view model and shown on the item.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.peltavex.teamup.ui.vote.item.VoteDateItemView
import java.text.ParseException

class VoteDatePickClickListener(private val  itemView: VoteDateItemView) : View.OnClickListener {

    override fun onClick(v: View) {
        var time: Long
        try {
            // The title is expected in dateFormatForServer's format. If it does not parse, the
            // picker starts from the current time.
            val date = itemView.dateFormatForServer.parse(itemView.viewModel.itemTitle)
            time = date.time
        } catch (e: ParseException) {
            time = System.currentTimeMillis()
        }

        val fragment = DateTimePickerDialog.buildInstance(0, null, time, 1, pickMode = DateTimePickerDialog.PickMode.DATE_PICK)
        fragment.setListener(object : DateTimePickerDialog.TimeSelectionListener {

            override fun isStartAllowed(selectedTime: Long): Boolean {
                return true
            }

            // The selection is applied here; isStartAllowed accepts any time and changes nothing.
            override fun isEndAllowed(selectedTime: Long): Boolean {
                // The date is stored in server format first, and the display is then refreshed
                // from that stored title.
                itemView.viewModel.itemTitle = itemView.dateFormatForServer.format(selectedTime)
                itemView.showDate(itemView.viewModel.itemTitle)
                return true
            }
        })
        // The context is cast to AppCompatActivity to reach its fragment manager. The dialog is
        // shown without a tag.
        fragment.show((itemView.context as AppCompatActivity).supportFragmentManager, null)
    }
}
