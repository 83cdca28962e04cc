package unnamed

import android.content.res.Configuration
import android.view.View
import com.peltavex.teamup.ui.post.PostFeedActivity

/**
 * The attachment area of the post screen (attachScrollView): it shows while something is attached
 * and the keyboard is down, and gives way to the keyboard, to the vote editor (close) and to a
 * configuration change.
 */
class AttachPanelController(private val activity: PostFeedActivity) {
    @JvmField var hasAttachment = false
    private var keyboardShown = false

    fun init() {
        update()
    }

    fun setHasAttachment(has: Boolean) {
        hasAttachment = has
        update()
    }

    fun close() {
        activity.attachScrollView.visibility = View.GONE
    }

    fun onKeyboardHeightChanged(height: Int) {
        keyboardShown = height > 0
        update()
    }

    fun onConfigurationChanged(configuration: Configuration) {
        close()
    }

    private fun update() {
        activity.attachScrollView.visibility = if (hasAttachment && !keyboardShown) View.VISIBLE else View.GONE
    }
}
