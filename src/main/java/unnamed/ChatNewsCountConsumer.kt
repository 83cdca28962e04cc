/*
 * An Rx consumer that casts each value to InitNewsCountInfo and sets the app badge to chatCount
 * plus informFeedCount, using the presenter's view as the ChatActivity.
 */
package unnamed

import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.model.InitNewsCountInfo
import com.peltavex.teamup.ui.chat.ChatActivity
import io.reactivex.functions.Consumer

class ChatNewsCountConsumer<T>(private val presenter: ChatPresenter) : Consumer<T> {

    override fun accept(t: T) {
        val innc = t as InitNewsCountInfo
        TeamUPApplication.updateBadgeCount(
            presenter.view as ChatActivity,
            innc.chatCount + innc.informFeedCount
        )
    }
}
