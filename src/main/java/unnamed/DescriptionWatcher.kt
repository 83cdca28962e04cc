/*
 * Mirrors the description field into the view model after every edit, both as a plain property and
 * as observable data.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity

class DescriptionWatcher(val activity: PostScheduleActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val model = activity.viewModel
        // A null Editable becomes the text "null" here, since Kotlin's toString accepts a null
        // receiver.
        val text = s.toString()
        model.description = text
        model.descriptionData.value = text
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
