/*
 * Click listener that hands the stored tag user to the supplied callback on every tap.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.data.model.TagUserInfo

class TagClickListener(
    text: String,
    sequence: CharSequence?,
    label: String,
    private val tagUser: TagUserInfo,
    private val listener: ((TagUserInfo) -> Unit)
) : View.OnClickListener {

    override fun onClick(view: View) {
        this.listener(tagUser)
    }
}
