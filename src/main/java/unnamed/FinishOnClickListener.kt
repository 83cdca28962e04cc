/*
 * A click listener that finishes the given SelectEmoticonActivity whenever the view is clicked.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.image.SelectEmoticonActivity

class FinishOnClickListener(val activity: SelectEmoticonActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}
