/*
 * Forwards each observed LiveData value to the activity's event dispatcher as an EventInfo.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity
import androidx.lifecycle.Observer

internal class VoteDetailEventObserver(private val activity: VoteDetailActivity) :
        Observer<Any?> {
    override fun onChanged(t: Any?) {
        // A non-EventInfo value throws ClassCastException.
        val it = t as EventInfo
        // This runs on every change, including repeats of the same event.
        activity.eventsDispatcher.invoke(it)
    }
}
