/*
 * Text watcher that copies the schedule title field into the view model after every edit; only
 * afterTextChanged does work.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity

//제목감지
class ScheduleTitleWatcher(
    private val activity: PostScheduleActivity
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, st: Int, be: Int, c: Int) {
        /* unused */
    }

    override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, af: Int) {
        /* unused */
    }

    override fun afterTextChanged(s: Editable?) {
        with(activity.viewModel) {
            val text = s.toString()
            // Both the plain title property and scheduleTitleLiveData get the same text, so code
            // reading either one sees the current title.
            title = text
            scheduleTitleLiveData.value = text
        }
    }
}
