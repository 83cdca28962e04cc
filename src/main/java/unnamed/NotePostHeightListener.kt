/*
 * A Consumer that passes each emitted value, cast to Int, to the activity's height listener, then
 * posts a configuration-change runnable for the current configuration.
 */
package unnamed

import android.os.Handler
import com.peltavex.teamup.ui.note.post.NotePostActivity
import io.reactivex.functions.Consumer

internal class NotePostHeightListener<T> (private val activity : NotePostActivity): Consumer<T> {
    override fun accept(t: T) {
        activity.heightListener.onHeightChanged(t as Int)
        // Handler() binds to the calling thread's looper, so accept must run on a thread that has
        // one.
        Handler().post(activity.configurationHandler()
            .ConfigurationChangeRunnable(activity.resources.configuration))
    }
}
