package unnamed

import android.view.View
import com.peltavex.teamup.ui.main.MainViewActivity

/** A tap on a main screen tab shows its page. */
class TabClickListener(private val activity: MainViewActivity, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.pager.currentItem = position
    }
}
