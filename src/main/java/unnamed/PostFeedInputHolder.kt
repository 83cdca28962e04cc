/*
 * Input holder for the post-feed screen: binds the attach container, keyboard button and content
 * editor from the activity's layout, and reports how tall the bottom panel should be from the
 * keyboard and attachment state.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.post.PostFeedActivity
import com.peltavex.teamup.ui.post.StyleEditText

class PostFeedInputHolder(activity: PostFeedActivity) : PostInputBase(activity) {
    /**
     * The keyboard takes priority over the attachment panel. Screen and additionalActionExpanded
     * are ignored, so with neither shown the result is 0.
     */
    override fun getBottomHeight(keyboardState: KeyboardState, fileState: FileState,
                           screen: ScreenState, additionalActionExpanded: Boolean): Int {
        var resolve = 0
        if (keyboardState == KeyboardState.SHOWN) {
            resolve = keyboardHeight
        } else if (fileState == FileState.ATTACHED) {
            resolve = attachedHeight
        }

        return resolve
    }

    override val fileLayout: View = activity.findViewById<LinearLayout>(R.id.timeline_newfeed_attach_container)
    override val keyboardButton: ImageView = activity.findViewById<ImageButton>(R.id.timeline_newfeed_keyboard_btn)
    override val inputView: EditText = activity.findViewById<StyleEditText>(R.id.timeline_newfeed_content_edit)
}
