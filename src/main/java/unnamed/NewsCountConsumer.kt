package unnamed

import com.peltavex.teamup.data.model.InitNewsCountInfo
import io.reactivex.functions.Consumer

class NewsCountConsumer(private val presenter: EventInfoHolder) : Consumer<Any> {
    override fun accept(newsInfo: Any) {
        (newsInfo as InitNewsCountInfo).run {
            // A count of zero or less hides the badge rather than showing "0".
            if (chatCount > 0) {
                presenter.view.run {
                    setBadge(2, chatCount.toString())
                    showBadge(2)
                }
            } else {
                presenter.view.hideBadge(2)
            }

            if (informFeedCount > 0) {
                presenter.view.run {
                    setBadge(4, informFeedCount.toString())
                    showBadge(4)
                }
            } else {
                presenter.view.hideBadge(4)
            }

            EventInfoHolder.lastInformFeedCount = informFeedCount
            presenter.updateBadges()
            // The total is the plain sum, e.g. 3 chats plus 2 feeds shows 5.
            presenter.view.setTotalBadge(chatCount + informFeedCount)
        }
    }
}
