package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity
import androidx.lifecycle.Observer

internal class VoteDetailEventObserver(private val activity: VoteDetailActivity) :
        Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Unchecked cast: a non-EventInfo value throws, but the VoteDetailEvents type argument is
        // not checked.
        val it = t as EventInfo<VoteDetailEvents>
        activity.eventsDispatcher.invoke(it)
    }
}
