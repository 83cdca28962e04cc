package unnamed

import android.os.Handler
import com.peltavex.teamup.ui.note.post.NotePostActivity

internal class NotePostHeightListener<T> (private val activity : NotePostActivity): ek4<T> {
    /**
     * t must be an Int, or the cast throws. The configuration update runs later via post.
     */
    override fun b(t: T) {
        activity.heightListener.onHeightChanged(t as Int)
        Handler().post(activity.configurationHandler()
            .ConfigurationChangeRunnable(activity.resources.configuration))
    }
}
