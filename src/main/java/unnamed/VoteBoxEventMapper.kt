/*
 * RxJava mapping step that casts its input to EventInfo and converts it into a vote model with the
 * view model's converter.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.vote.box.VoteBoxAndroidViewModel
import io.reactivex.functions.Function

class VoteBoxEventMapper<T, R>(
        private val viewModel: VoteBoxAndroidViewModel
) : Function<T, R> {

    override fun apply(t: T): R {
        val eventInfo = t as EventInfo
        return viewModel.eventInfoConverter.toVoteModel(eventInfo) as R
    }
}
