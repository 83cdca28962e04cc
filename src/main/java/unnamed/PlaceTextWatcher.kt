/*
 * Mirrors the place field into the schedule view model after each edit, storing the text in place
 * and emitting it on placeEvent; the before and on-change hooks do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity

class PlaceTextWatcher(val activity: PostScheduleActivity) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        with(activity) {
            viewModel.apply {
                val next = s.toString()
                place = next
                placeEvent.setValue(next)
            }
        }
    }
}
